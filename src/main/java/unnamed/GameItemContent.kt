/*
 * Draws one starline game row of a lazy list by index, and sends both its play route and its chart
 * route to the same callback.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GameItemContent(private val games: List<StarlineGame>, private val onPlay: (String) -> Unit) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val game = games[index]
        StarlineGameCard(game = game, onPlayClick = PlayClickAction(onPlay, game), onClick = ChartClickAction(onPlay, game))
    }
}
