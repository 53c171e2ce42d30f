/*
 * Reads one pointer event, updates a click count kept in the shared gesture state, and routes the
 * event to one of the selection gesture helpers. The choice depends on whether isPrecisePointer holds for the event
 * and how many clicks have built up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.gestures.pointerSlop
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.isPrecisePointer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.isPrimaryPressed

class SelectionGestureAwaiter(
    private val gestureState: ClicksCounter,
    private val mouseSelectionObserver: MouseSelectionObserver?,
    private val textDragObserver: TextDragObserver
) {
    suspend fun awaitGestures(scope: AwaitPointerEventScope) {
        val event = awaitDown(scope)
        val state = gestureState
        val view = state.viewConfiguration
        val prev = state.prevClick
        val pointer = event.changes.get(0)
        
        // Count repeated clicks that come within the timeout and the distance threshold
        if (prev != null && pointer.uptimeMillis - prev.uptimeMillis < view.doubleTapTimeoutMillis) {
            val threshold = view.pointerSlop(prev.type)
            val distance = (prev.position - pointer.position).getDistance()
            if (distance < threshold) {
                // Two presses close in time and place make the count 2, which sends the event to
                // the multi-click branch below.
                state.clicks++
            } else {
                state.clicks = 1
            }
        } else {
            state.clicks = 1
        }
        state.prevClick = pointer
        
        val consumed = event.isPrecisePointer
        if (consumed && event.buttons.isPrimaryPressed && !event.changes.any { it.isConsumed }) {
            mouseSelection(scope, mouseSelectionObserver, state, event)
            return
        }
        
        if (!consumed) {
            val clicks = state.clicks
            if (clicks == 1) {
                touchSelectionFirstPress(scope, textDragObserver, event)
            } else {
                touchSelectionSubsequentPress(scope, textDragObserver, event, clicks)
            }
        }
    }
}
