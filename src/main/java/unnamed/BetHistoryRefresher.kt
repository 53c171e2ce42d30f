/*
 * Coroutine block whose only step is calling close on the given controller.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class BetHistoryRefresher(
    private val controller: MarketController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.close()
    }
}
