/*
 * Single-method callback that receives an AdDataHolder and a View.
 */
package app.util;

import android.view.View;

public interface ViewReadyListener {

    void onViewReady(AdDataHolder adDataHolder, View ad);
}
