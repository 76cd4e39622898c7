/*
 * Groups five device description strings into an immutable value whose equality compares all five
 * fields.
 */
package com.moloco.sdk.internal.services.bidtoken

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal data class BidTokenDeviceRequestInfo(
    val language: String,
    val osVersion: String,
    val make: String,
    val model: String,
    val hardwareVersion: String,
)
