package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** A click callback as GameCardContent.java types it. */
fun interface Action : () -> Unit

/** The chart column's remembered click handler: runs the card's chart action. */
class ActionInvoker(private val action: Action, index: Int) : Action {
    override fun invoke() = action()
}

/** What GameCardContent.java shows of a game: its title, details (the result) and "HH:mm" time. */
class GameInfo(@JvmField val title: String, @JvmField val details: String, @JvmField val time: String)

/** StarlineGameCard's content: GameCardContent.java, run with the game's name, result and time. */
@Composable
fun GameCardContent(game: StarlineGame, running: Boolean, language: String, onClick: () -> Unit, onPlayClick: () -> Unit) {
    val content = GameCardContent(GameInfo(game.name, game.result, game.time), running, language, Action(onClick), Action(onPlayClick))
    BoxWithConstraints { content.invoke(BoxConstraintsScope(this), Composer(currentComposer), 0) }
}
