/*
 * Pointer input handler that reads events in an endless loop and acts only on those whose first
 * pointer is a mouse. On Enter it launches a coroutine that calls tooltipState.show
 * with UserInput, and on Exit it calls tooltipState.dismiss directly. Wrapping the work in
 * coroutineScope makes those launched coroutines children of the handler's own coroutine.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BasicTooltipGestureHandler(private val tooltipState: TooltipState) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        coroutineScope {
            TooltipGestureScope(scope, tooltipState).awaitGestures(this)
        }
    }

    private class TooltipGestureScope(
        private val scope: PointerInputScope,
        private val tooltipState: TooltipState
    ) {
        suspend fun awaitGestures(coroutineScope: CoroutineScope) {
            scope.awaitPointerEventScope {
                with(TooltipGestureLoop(coroutineScope, tooltipState)) {
                    loop()
                }
            }
        }

        private class TooltipGestureLoop(
            private val coroutineScope: CoroutineScope,
            private val tooltipState: TooltipState
        ) {
            suspend fun AwaitPointerEventScope.loop() {
                // The loop has no exit and ends only when the suspending read is cancelled.
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    val pointer = event.changes.get(0)
                    
                    if (pointer.type == PointerType.Mouse) {
                        when (event.type) {
                            PointerEventType.Enter -> {
                                // Launching lets the loop keep reading events instead of waiting
                                // on the call, and the child is cancelled together with the
                                // enclosing coroutineScope.
                                coroutineScope.launch {
                                    TooltipUserInputWaiter(tooltipState).awaitUserInput()
                                }
                            }
                            PointerEventType.Exit -> {
                                tooltipState.dismiss()
                            }
                        }
                    }
                }
            }
        }

        private class TooltipUserInputWaiter(private val tooltipState: TooltipState) {
            suspend fun awaitUserInput() {
                tooltipState.show(MutatePriority.UserInput)
            }
        }
    }
}
