/*
 * Pointer input handler that reads events in an endless loop and acts only on those whose first
 * pointer has i equal to 2. When event.f is 4 it launches a coroutine that calls tooltipState.c
 * with UserInput, and when it is 5 it calls tooltipState.a directly. Wrapping the work in
 * coroutineScope makes those launched coroutines children of the handler's own coroutine.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BasicTooltipGestureHandler(private val tooltipState: vb4) : PointerInputEventHandler {
    override suspend fun q43.invoke() {
        val scope = this
        coroutineScope {
            TooltipGestureScope(scope, tooltipState).awaitGestures(this)
        }
    }

    private class TooltipGestureScope(
        private val scope: q43,
        private val tooltipState: vb4
    ) {
        suspend fun awaitGestures(coroutineScope: CoroutineScope) {
            scope.M0 {
                with(TooltipGestureLoop(coroutineScope, tooltipState)) {
                    loop()
                }
            }
        }

        private class TooltipGestureLoop(
            private val coroutineScope: CoroutineScope,
            private val tooltipState: vb4
        ) {
            suspend fun up.loop() {
                // The loop has no exit and ends only when the suspending read is cancelled.
                while (true) {
                    val event = f1(a43.Main)
                    val pointer = event.a.get(0)
                    
                    if (pointer.i == 2) {
                        when (event.f) {
                            4 -> {
                                // Launching lets the loop keep reading events instead of waiting
                                // on the call, and the child is cancelled together with the
                                // enclosing coroutineScope.
                                coroutineScope.launch {
                                    TooltipUserInputWaiter(tooltipState).awaitUserInput()
                                }
                            }
                            5 -> {
                                tooltipState.a()
                            }
                        }
                    }
                }
            }
        }

        private class TooltipUserInputWaiter(private val tooltipState: vb4) {
            suspend fun awaitUserInput() {
                tooltipState.c(qj2.UserInput)
            }
        }
    }
}
