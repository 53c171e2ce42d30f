/*
 * Settles a bottom sheet after a drag ends: it picks the anchor that the offset, current value and
 * velocity point to, checks it with the sheet's confirm check, and animates either there or back
 * to the current anchor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.internal.animateTo

internal suspend fun SettleToDismissEffect(sheetState: SheetState, velocity: Float) {
    val draggableState = sheetState.anchoredDraggableState
    val currentValue = draggableState.currentValue
    val offset = draggableState.offset
    // The target follows from the current drag offset, the current value and the fling velocity.
    val targetValue = draggableState.computeTarget(offset, currentValue, velocity)
    // A rejected target still animates: the sheet returns to currentValue with the same fling
    // velocity.
    val shouldSettle = draggableState.confirmValueChange.invoke(targetValue)
    if (shouldSettle) {
        draggableState.animateTo(targetValue, velocity)
    } else {
        draggableState.animateTo(currentValue, velocity)
    }
}
