/*
 * Coroutine block that animates the given controller to Open with the controller's own animation
 * spec.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class MarketOpenStarter(
    private val controller: MarketController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MarketController.animateTo(controller, ControllerValue.Open, controller.animationSpec)
    }
}
