/*
 * Both functions ignore their argument and return the float value of a zero Dp, so spacing is
 * always 0.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

object ArrangementDefaults {
    fun zeroSpacing(min: Arrangement.HorizontalOrVertical): Float {
        return Dp(0f).value
    }

    fun defaultSpacing(min: Arrangement.HorizontalOrVertical): Float {
        return zeroSpacing(min)
    }
}
