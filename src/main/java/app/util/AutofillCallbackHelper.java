/*
 * Casts any object to AutofillManager.AutofillCallback; an object of another type throws
 * ClassCastException.
 */
package app.util;

import android.view.autofill.AutofillManager;

public final class AutofillCallbackHelper {

  public static AutofillManager.AutofillCallback asAutofillCallback(Object obj) {
    return (AutofillManager.AutofillCallback) obj;
  }
}
