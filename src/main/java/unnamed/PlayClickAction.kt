package unnamed

internal class PlayClickAction(private val onPlay: (String) -> Unit, private val game: StarlineGame) : Function0<Unit> {
    override fun invoke() {
        // Values are joined unencoded, so id 7, "Noon" and "14:30" give
        // play_starline/7/Noon/14:30.
        onPlay("play_starline/" + game.id + "/" + game.name + "/" + game.time)
    }
}
