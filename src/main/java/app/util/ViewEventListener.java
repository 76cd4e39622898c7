/*
 * Callback interface for a view becoming ready, a dismissal and integer state changes.
 */
package app.util;

import android.view.View;

public interface ViewEventListener {

    void onViewReady(View view);

    void onDismiss();

    void onStateChanged(int i);

}
