/*
 * Reads one pointer event, updates a click count kept in the shared gesture state, and routes the
 * event to one of the xp3 helpers. The choice depends on whether bd.e reports the event consumed
 * and how many clicks have built up.
 */
package unnamed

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
        val pointer = event.a.get(0)
        
        // Count repeated clicks that come within the timeout and the distance threshold
        if (prev != null && pointer.b - prev.b < view.a()) {
            val threshold = qx0.f(view, prev.i)
            val distance = mp2.c(mp2.d(prev.c, pointer.c))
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
        
        val consumed = bd.e(event)
        if (consumed && (event.d and 33) != 0 && !event.a.any { it.b() }) {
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
