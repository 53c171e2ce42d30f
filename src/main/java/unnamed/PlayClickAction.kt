package unnamed

internal class PlayClickAction(private val onPlay: (String) -> Unit, private val game: StarlineGame?) : Action {
    // GameCardContent.java's play column: runs the card's play action while the game is running.
    constructor(action: Action, running: Boolean) : this({ if (running) action() }, null)

    override fun invoke() {
        // The play column's action takes no route.
        val game = game ?: return onPlay("")
        // Values are joined unencoded, so id 7, "Noon" and "14:30" give
        // play_starline/7/Noon/14:30.
        onPlay("play_starline/" + game.id + "/" + game.name + "/" + game.time)
    }
}
