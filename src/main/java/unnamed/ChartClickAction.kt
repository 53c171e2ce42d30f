package unnamed

import android.content.Context
import com.sara777online.matka1.result.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Opens a chart: a starline game's from its card, or a market's from the dashboard's card, after a click sound. */
internal class ChartClickAction private constructor(
    private val context: Context?,
    private val onOpenChart: (String) -> Unit,
    private val route: String
) : () -> Unit {
    // Values are joined unencoded, so id 7 and "Noon" give chart/starline/7/Noon.
    constructor(onChart: (String) -> Unit, game: StarlineGame) : this(null, onChart, "chart/starline/" + game.id + "/" + game.name)

    // Example: id 7 and name X give chart/7/X.
    constructor(context: Context, onOpenChart: (String) -> Unit, game: GameData) : this(context, onOpenChart, "chart/${game.id}/${game.name}")

    override fun invoke() {
        // The sound runs in its own IO scope, and navigation does not wait for it.
        if (context != null) CoroutineScope(Dispatchers.IO).launch(block = RawSoundPlayer(context, R.raw.chart))
       onOpenChart(route)
    }
}
