package unnamed

import android.content.Context
import com.sara777online.matka1.result.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class PlayGameAction(
    private val game: GameData,
    private val context: Context,
    private val onPlay: (String) -> Unit,
    private val closedGame: MutableState<GameData?>
) : () -> Unit {
    override fun invoke() {
        // The closed check comes first, so a closed market plays the notice even when play is not
        // allowed. An open market with canPlay false does nothing.
        if (!isMarketOpen(game.closeTime, game.status)) {
            // Market closed: play the notice and remember which game was tapped
            CoroutineScope(Dispatchers.IO).launch(block = RawSoundPlayer(context, R.raw.market_closed))
            closedGame.value = game
        } else if (AppSession.canPlay()) {
            // As MainActivity reads it (phone/marketId/gameId/marketName): id 7, name X give play_game//7/main/X.
            val route = "play_game//${game.id}/main/${game.name}"
            onPlay(route)
        }
    }
}
