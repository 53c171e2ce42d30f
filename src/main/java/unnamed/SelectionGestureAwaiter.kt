/*
 * Reads one pointer event, updates a click count kept in the shared gesture state, and routes the
 * event to one of the xp3 helpers. The choice depends on whether isPrecisePointer holds for the event
 * and how many clicks have built up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.gestures.pointerSlop
import androidx.compose.foundation.text.TextDragObserver as z54
import androidx.compose.foundation.text.selection.MouseSelectionObserver as dh2
import androidx.compose.foundation.text.selection.isPrecisePointer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as up
import androidx.compose.ui.input.pointer.isPrimaryPressed

class SelectionGestureAwaiter(
    private val gestureState: t50,
    private val focusManager: dh2?,
    private val selectionAdjuster: z54
) {
    suspend fun awaitGestures(scope: up) {
        val event = xp3.a(scope)
        val state = gestureState
        val view = state.a
        val prev = state.c
        val pointer = event.changes.get(0)
        
        // Count repeated clicks that come within the timeout and the distance threshold
        if (prev != null && pointer.uptimeMillis - prev.uptimeMillis < view.doubleTapTimeoutMillis) {
            val threshold = view.pointerSlop(prev.type)
            val distance = (prev.position - pointer.position).getDistance()
            if (distance < threshold) {
                // Two presses close in time and place make the count 2, which sends the event to
                // the multi-click branch below.
                state.b++
            } else {
                state.b = 1
            }
        } else {
            state.b = 1
        }
        state.c = pointer
        
        val consumed = event.isPrecisePointer
        if (consumed && event.buttons.isPrimaryPressed && !event.changes.any { it.isConsumed }) {
            xp3.c(scope, focusManager, state, event)
            return
        }
        
        if (!consumed) {
            val clicks = state.b
            if (clicks == 1) {
                xp3.d(scope, selectionAdjuster, event)
            } else {
                xp3.b(scope, selectionAdjuster, event, clicks)
            }
        }
    }
}
