/*
 * Every 3 seconds, scrolls the rotation to the next item and wraps past the last one, so with 3
 * items, index 2 leads to (2+1)%3 = 0. It runs until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResultsRotationLoop(
    private val rotation: ResultsRotation
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (rotation.size() <= 1) return  // At most one item — no rotation needed
        delay(3000)
        while (true) {
            val next = (rotation.currentIndex() + 1) % rotation.size()
            RotationHelper.scrollTo(rotation, next)
            delay(3000)
        }
    }
}
