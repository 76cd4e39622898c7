/*
 * Forwards a value change to a RangeSlider listener, casting the source to RangeSlider, so any
 * other type throws.
 */
package app.util;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderUtils {
    public static void notifyValueChange(RangeSlider.OnChangeListener onChangeListener, @NonNull Object obj, float f, boolean z) {
        onChangeListener.onValueChange((RangeSlider) obj, f, z);
    }
}
