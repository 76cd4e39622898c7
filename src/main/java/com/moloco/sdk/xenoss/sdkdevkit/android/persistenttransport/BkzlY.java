/*
 * Extends x and declares no members of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

public interface BkzlY extends x {}
