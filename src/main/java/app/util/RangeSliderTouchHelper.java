/*
 * Forwards start and stop touch-tracking calls to a RangeSlider listener. It casts the slider
 * argument, which throws ClassCastException for any other type.
 */
package app.util;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderTouchHelper {

    // === 公开入口 ===
    public static void startTracking(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
        listener.onStartTrackingTouch((RangeSlider) slider);
    }

    public static void stopTracking(RangeSlider.OnSliderTouchListener listener, @NonNull Object slider) {
        listener.onStopTrackingTouch((RangeSlider) slider);
    }
}
