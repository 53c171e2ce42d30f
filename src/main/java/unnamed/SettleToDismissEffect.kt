package unnamed

import androidx.compose.material3.SheetState

internal suspend fun SettleToDismissEffect(sheetState: SheetState, velocity: Float) {
    val draggableState = sheetState.anchoredDraggableState
    val currentValue = draggableState.currentValue
    val offset = draggableState.offset
    // The target follows from the current drag offset and the fling velocity.
    val targetValue = draggableState.computeTarget(offset, velocity, currentValue)
    val shouldSettle = draggableState.confirmValueChange(targetValue)
    // A vetoed target sends the sheet back to its current value instead of leaving it mid-drag.
    if (shouldSettle) {
        draggableState.animateTo(targetValue, velocity)
    } else {
        draggableState.animateTo(currentValue, velocity)
    }
}
