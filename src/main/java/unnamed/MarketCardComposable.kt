/*
 * Renders one lazy-list row by taking the item at index as GameData and showing it as a padded
 * MarketCard. The play flag is "1" when the session allows play, else "0". Click handlers are
 * remembered by game, context and onPlay, so recomposition reuses them until one of these changes.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MarketCardComposable(
    private val games: List<*>,
    private val holder: StatusHolder,
    private val context: Context,
    private val onPlay: (String) -> Unit,
    private val closedGame: MutableState<GameData?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the list holds any other type at this position.
        val game = games[index] as GameData
        Box(modifier = Modifier.padding(horizontal = 12.dp)) {
            // Read again on every recomposition, so the flag follows the session.
            val playStatus = if (AppSession.canPlay()) "1" else "0"
            val active = holder.status.isActive()
            val onPlayClick = remember(game, context, onPlay) {
                PlayGameAction(game, context, onPlay, closedGame)
            }
            val onChartClick = remember(context, onPlay, game) {
                ChartClickAction(context, onPlay, game)
            }
            MarketCard(
                game,
                playStatus,
                active,
                onPlayClick,
                onChartClick
            )
        }
    }
}
