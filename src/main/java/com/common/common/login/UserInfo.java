package com.common.common.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user a login signed in: its id, and the JSON text the game is handed for it.
 */
public class UserInfo {

    public String userId;

    /**
     * The user as a JSON object text ({"userId": ...}), the form the game's login callback takes.
     */
    public String toString(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            // put only fails on a null key or a non-finite number, neither of which occurs here.
        }
        return json.toString();
    }
}
