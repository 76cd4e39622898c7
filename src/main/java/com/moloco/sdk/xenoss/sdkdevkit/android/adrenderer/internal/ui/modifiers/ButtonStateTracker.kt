/*
 * Attaches a layout callback that, after each positioning pass, works out the button's visible
 * bounds from the layout coordinates and the saved bounds, then hands them to updateButtonState
 * when they are visible.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.LayoutGeometry
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AdStateStore

@SuppressLint("ModifierFactoryExtensionFunction")
fun trackButtonPosition(
    modifier: Modifier,
    savedStateButton: AdStateStore.Interaction.SavedButtonState,
    updateButtonState: (AdStateStore.Interaction.SavedButtonState) -> Unit
): Modifier {
    return modifier.onGloballyPositioned { coordinates ->
        onPositionChanged(
            savedStateButton = savedStateButton,
            updateButtonState = updateButtonState,
            coordinates = coordinates
        )
    }
}

private fun onPositionChanged(
    savedStateButton: AdStateStore.Interaction.SavedButtonState,
    updateButtonState: (AdStateStore.Interaction.SavedButtonState) -> Unit,
    coordinates: LayoutCoordinates
) {
    val rect = LayoutGeometry.visibleBounds(coordinates, savedStateButton.bounds)
    if (LayoutGeometry.isVisible(rect)) {
        // Only a result that differs from the saved state is reported, so layout passes that leave
        // the button unchanged trigger no update.
        if (rect != savedStateButton) updateButtonState(rect)
    }
}
