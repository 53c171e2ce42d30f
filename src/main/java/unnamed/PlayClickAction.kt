package unnamed

internal class PlayClickAction(private val onPlay: (String) -> Unit, private val game: StarlineGame?) : Action {
    // GameCardContent.java's play column: runs the card's play action while the game is running.
    constructor(action: Action, running: Boolean) : this({ if (running) action() }, null)

    override fun invoke() {
        // The play column's action takes no route.
        val game = game ?: return onPlay("")
        // Values are joined unencoded as MainActivity reads them (phone/marketId/marketName, no phone
        // here), so id 7 and "Noon" give play_starline//7/Noon.
        onPlay("play_starline//" + game.id + "/" + game.name)
    }
}
