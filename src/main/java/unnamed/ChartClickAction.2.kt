package unnamed

import android.content.Context
import com.sara777online.matka1.result.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChartClickAction(
    private val context: Context,
    private val onOpenChart: (String) -> Unit,
    private val game: GameData
) : () -> Unit {
    override fun invoke() {
        // The sound runs in its own IO scope, and navigation does not wait for it.
        CoroutineScope(Dispatchers.IO).launch(block = RawSoundPlayer(context, R.raw.chart))
        // Example: id 7 and name X give chart/7/X.
        val route = "chart/${game.id}/${game.name}"
       onOpenChart(route)
    }
}
