/*
 * Declares a provider with two boolean checks, each taking an Android Context, about required
 * splits of the installed package.
 */
package com.common.route.packagecheck;

import android.content.Context;

import app.util.IProvider;

public interface IPackageCompleteCheckProvider extends IProvider {

    boolean isMissingRequiredSplits(Context context);

    boolean disableAppIfMissingRequiredSplits(Context context);
}
