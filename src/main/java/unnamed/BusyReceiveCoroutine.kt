/*
 * Suspends until busyChannel delivers one delta, while a child coroutine in scope awaits every
 * frame so frames keep being requested; that loop is cancelled however the receive ends.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun busyReceive(
    scope: CoroutineScope,
    busyChannel: Channel<MouseWheelScrollDelta>
): MouseWheelScrollDelta {
    // Keeps frames ticking while waiting for the next value
    val job = scope.launch {
        while (isActive) {
            withFrameNanos { }
        }
    }
    try {
        return busyChannel.receive()
    } finally {
        job.cancel()
    }
}
