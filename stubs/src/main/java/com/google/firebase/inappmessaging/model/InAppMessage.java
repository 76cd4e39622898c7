// Stand-in for Firebase In-App Messaging: one in-app message of a campaign.
package com.google.firebase.inappmessaging.model;

/**
 * A message shown in the app.
 */
public class InAppMessage {
}
