package unnamed

internal class ChartClickAction(private val onChart: (String) -> Unit, private val game: StarlineGame) : Function0<Unit> {
    override fun invoke() {
        // Values are joined unencoded, so id 7 and "Noon" give chart/starline/7/Noon.
        onChart("chart/starline/" + game.id + "/" + game.name)
    }
}
