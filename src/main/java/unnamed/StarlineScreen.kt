/*
 * Shows the starline games: StarlineScreen fills its list first from a cached JSON response in
 * AppState, then from a network request, with a spinner until one of them clears the loading flag.
 * Each row is a StarlineGameCard whose click starts play before the game's daily time of day and
 * otherwise answers with a haptic buzz, a toast and a shake. Routes leave through onNavigate as
 * strings built by the click actions. The language preference and AppState's running flag are read
 * again on each composition.
 */
package unnamed

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.dp
import org.json.JSONObject
import kotlinx.coroutines.launch

/**
 * While AppState reports the app as not running, the card ignores clicks completely; otherwise the
 * cutoff check decides between play and the closed feedback.
 */
@Composable
fun StarlineGameCard(game: StarlineGame, onPlayClick: () -> Unit, onClick: () -> Unit) {
    val context = LocalContext.current
    // Mode 0 is private mode; with no stored language, English is used.
    val prefs = context.getSharedPreferences("laksh365_prefs", 0)
    val language = prefs.getString("language", null) ?: "English"

    // The game can still be played while the current time is before its "HH:mm" time of today.
    val isBeforeCutoff = try {
        // Parsing "HH:mm" gives a date on the epoch day, so only its hour and minute are copied
        // onto today: for time "14:30", 14:29 gives true and 14:30:05 gives false.
        val format = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
        val openTime = format.parse(game.time)
        if (openTime != null) {
            val calT = java.util.Calendar.getInstance()
            calT.time = openTime
            val calNow = java.util.Calendar.getInstance()
            val calCutoff = java.util.Calendar.getInstance()
            calCutoff.set(java.util.Calendar.HOUR_OF_DAY, calT.get(java.util.Calendar.HOUR_OF_DAY))
            calCutoff.set(java.util.Calendar.MINUTE, calT.get(java.util.Calendar.MINUTE))
            // Milliseconds keep the current instant's value; only seconds are cleared.
            calCutoff.set(java.util.Calendar.SECOND, 0)
            calNow.before(calCutoff)
        } else true
    } catch (e: Exception) {
        e.printStackTrace()
        // A time that cannot be parsed leaves the game playable instead of closed.
        true
    }

    // Remembered across recompositions so a shake keeps its progress; its value is the card's x
    // offset in dp.
    val offsetX = remember { Animatable(0f) }
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val isRunning = AppState.isRunning()

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = offsetX.value.dp)
            .clickable(enabled = isRunning) {
                if (isBeforeCutoff) {
                    onPlayClick()
                } else {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    Toast.makeText(context, "This game is closed", Toast.LENGTH_SHORT).show()
                    // Launched because the click handler cannot suspend. A second tap during a
                    // shake starts a new animateTo, which cancels the running one.
                    scope.launch { ShakeAnimationEffect(offsetX) }
                }
            },
        shape = RoundedCornerShape(8),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // onClick opens the chart, while onPlayClick and the cutoff flag go to the content's play
        // part.
        GameCardContent(game, isBeforeCutoff, language, onClick, onPlayClick)
    }
}

@Composable
fun StarlineScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val prefs = context.getSharedPreferences("laksh365_prefs", 0)
    val language = prefs.getString("language", null) ?: "English"

    val coroutineScope = rememberCoroutineScope()
    // Both states are remembered, so recomposition keeps the loaded list and loading flag until
    // the screen leaves composition.
    var starlineGames by remember { mutableStateOf<List<StarlineGame>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }

    // Keyed on Unit, so it runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // Show the cached response first; a broken cache is ignored and replaced by the network result.
        AppState.starlineJson.value?.let { cachedJson ->
            try {
                val json = JSONObject(cachedJson)
                // A cached body with success false leaves loading true until the network step ends
                // it.
                if (json.getBoolean("success")) {
                    val data = json.getJSONArray("data")
                    val list = mutableListOf<StarlineGame>()
                    for (i in 0 until data.length()) {
                        val obj = data.getJSONObject(i)
                        // game_id falls back to id and then 0, time falls back to open_time, and a
                        // missing result gets a fixed default string. This parsing is repeated in
                        // the network step, so both copies must change together.
                        list.add(StarlineGame(obj.optInt("game_id", obj.optInt("id")), obj.optString("game_name"), obj.optString("time", obj.optString("open_time")), obj.optString("result", "***_*")))
                    }
                    starlineGames = list
                    // Ends loading early so cached rows show while the request is still running.
                    loading = false
                }
            } catch (e: Exception) {
            }
        }

        // The raw body is cached before parsing, so a body with success false or bad JSON still
        // replaces the cache. If the request fails, the list stays as the cache step left it and
        // loading ends.
        ApiClient.get("https://games.example/api/secure/get-starline-games").onSuccess { body ->
            AppState.starlineJson.value = body
            try {
                val json = JSONObject(body)
                if (json.getBoolean("success")) {
                    val data = json.getJSONArray("data")
                    val list = mutableListOf<StarlineGame>()
                    for (i in 0 until data.length()) {
                        val obj = data.getJSONObject(i)
                        list.add(StarlineGame(obj.optInt("game_id", obj.optInt("id")), obj.optString("game_name"), obj.optString("time", obj.optString("open_time")), obj.optString("result", "***_*")))
                    }
                    // Replaces the cached list whole; a list that failed to parse keeps whatever
                    // the cache step showed.
                    starlineGames = list
                }
            } catch (e: Exception) { e.printStackTrace() } finally { loading = false }
        }.onFailure { loading = false }
    }

    // Fetched on every composition and passed only to the top bar.
    val sessionStore = SessionStore.get(context)
    Scaffold(
        topBar = { StarlineTopBar(language, sessionStore, onBack, onNavigate) },
    ) { padding ->
        if (loading) {
            // Padding from the Scaffold keeps the spinner and the list clear of the top bar.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // Built again on each composition with the current list, and uses onNavigate as the
            // callback for both play and chart routes.
            val itemContent = GameItemContent(starlineGames, onNavigate)
            LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                // GameIndexer gives every row the same content type, so rows can reuse each
                // other's slots. No keys are given, so rows are tracked by position.
                items(starlineGames.size, contentType = GameIndexer(starlineGames)) { index ->
                    with(itemContent) { Item(index) }
                }
            }
        }
    }
}
