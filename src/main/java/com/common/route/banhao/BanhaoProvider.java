/*
 * Contract that supplies license and app-filing text in several forms: a list for an Activity,
 * plain strings, a code, an in-game string, and a display through a Context.
 */
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import app.util.IProvider;

import java.util.List;

public interface BanhaoProvider extends IProvider {

    List<String> getBanhaoByPrivacy(Activity activity);

    String getBanhaoString();

    String getAppFilingsString();

    String getBanhaoCode();

    String getBanhaoInGame(Activity activity);

    void showBanhao(Context context);
}
