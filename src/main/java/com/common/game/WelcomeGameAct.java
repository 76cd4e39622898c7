/*
 * Declares an empty activity type whose behavior all comes from FinishableActivity.
 */
package com.common.game;

import app.util.FinishableActivity;

public class WelcomeGameAct extends FinishableActivity
{
}
