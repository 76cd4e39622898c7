/*
 * Contract that initializes ids with a Context and returns the OAID as a String.
 */
package com.common.route.miit;

import android.content.Context;

import app.util.IProvider;

public interface MiitProvider extends IProvider {
    String TAG = "COM-MiitProvider";

    void initIds(Context context);

    String getOAID();
}
