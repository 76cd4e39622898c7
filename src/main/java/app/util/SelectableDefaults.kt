/*
 * Forwards every argument unchanged to Selectable.updateSelection and returns its result. It
 * supplies defaults for isStartHandle (true) and previousSelection (null), so callers may omit
 * them.
 */
package app.util

import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

object SelectableDefaults {
    fun updateSelectionDefault(
        selectable: Selectable,
        selectionCoordinates: Offset,
        previousSelectionCoordinates: Offset,
        lastSelectionCoordinates: Offset?,
        isStartHandle: Boolean = true,
        containerLayoutCoordinates: LayoutCoordinates,
        adjustment: SelectionAdjustment,
        previousSelection: Selection? = null
    ): Pair<Selection?, Boolean> {
        // Arguments are passed by position, so their order must match the parameter list of
        // updateSelection.
        return selectable.updateSelection(selectionCoordinates, previousSelectionCoordinates, lastSelectionCoordinates, isStartHandle, containerLayoutCoordinates, adjustment, previousSelection)
    }
}
