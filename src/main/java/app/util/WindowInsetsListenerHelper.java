/*
 * Casts any object to WindowInsetsAnimationControlListener; an object of another type throws
 * ClassCastException at the cast.
 */
package app.util;

import android.view.WindowInsetsAnimationControlListener;

public final class WindowInsetsListenerHelper {

  public static WindowInsetsAnimationControlListener asWindowInsetsListener(Object obj) {
    return (WindowInsetsAnimationControlListener) obj;
  }
}
