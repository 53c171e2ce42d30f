/*
 * Jackpot list screen that shows games taken first from a shared cache and then from the server,
 * with a search filter over game names. Each card works out on its own whether betting is open
 * from its status flag and close time. That result decides whether the card plays a game or shakes
 * and shows a toast. Labels go through TranslationManager using a language read from shared
 * preferences. Every navigation action is passed to the caller as a route string through onSelect.
 */
package unnamed

import android.content.Context
import android.widget.Toast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Works out isOpen on every recomposition. If open, tapping the card or Play calls onPlay. If
 * closed, tapping the card shakes it with haptic feedback and a toast, and Play is disabled and
 * shows a lock. Because isOpen is not remembered or timed, a card shown before its close time
 * still reads open until something recomposes it.
 */
@Composable
fun JackpotGameCard(game: JackpotGame, onPlay: () -> Unit, onChart: () -> Unit) {
    val context = LocalContext.current
    val prefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
    // Read on each recomposition and falls back to "English" when the key is absent. It selects
    // the TranslationManager label language.
    val lang = prefs.getString("language", "English") ?: "English"
    // Betting is open while the game's time has not passed yet
    val isOpen = if (!game.bettingStatus) {
        false
    } else {
        // A closeTime that does not match the full date-time pattern makes parse throw, and the
        // catch turns that into null so the time-only path below is tried.
        val closeDate = try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            format.parse(game.closeTime)
        } catch (e: Exception) {
            null
        }
        if (closeDate != null) {
            val now = Calendar.getInstance()
            val closeCal = Calendar.getInstance()
            // Because the parsed value carries its own date, a close time on an earlier day counts
            // as closed whatever the clock time is.
            closeCal.time = closeDate
            now.before(closeCal)
        } else {
            // A closeTime of "14:30:00" fails the full pattern, parses here, and is compared with
            // today at 14:30:00: open at 14:00, closed at 15:00. Text that fits neither pattern
            // ends in the catch and leaves betting open.
            try {
                val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val parsedTime = timeFormat.parse(game.closeTime)
                if (parsedTime != null) {
                    val todayCal = Calendar.getInstance()
                    val tmp = Calendar.getInstance()
                    tmp.time = parsedTime
                    // closeCal starts at the current instant, so copying only hour, minute and
                    // second puts the close time on today's date. Milliseconds keep their current
                    // value.
                    val closeCal = Calendar.getInstance()
                    closeCal.set(Calendar.HOUR_OF_DAY, tmp.get(Calendar.HOUR_OF_DAY))
                    closeCal.set(Calendar.MINUTE, tmp.get(Calendar.MINUTE))
                    closeCal.set(Calendar.SECOND, tmp.get(Calendar.SECOND))
                    todayCal.before(closeCal)
                } else true
            } catch (e: Exception) {
                true
            }
        }
    }

    // Remembered per card and applied as a dp offset, so each animation step recomposes only this
    // card's position.
    val offsetX = remember { Animatable(0f) }
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = offsetX.value.dp)
            .clickable {
                if (isOpen) {
                    onPlay()
                } else {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Each animateTo suspends until it finishes, so the five 50 ms tweens run one
                    // after another for about 250 ms and end at 0, leaving the card where it
                    // started. A second tap starts a new coroutine whose animateTo cancels the
                    // running animation.
                    scope.launch {
                        offsetX.animateTo(15f, animationSpec = tween(50))
                        offsetX.animateTo(-15f, animationSpec = tween(50))
                        offsetX.animateTo(15f, animationSpec = tween(50))
                        offsetX.animateTo(-15f, animationSpec = tween(50))
                        offsetX.animateTo(0f, animationSpec = tween(50))
                    }
                    // Shown at once, because launch returns without waiting for the shake.
                    Toast.makeText(context, "Betting is closed", Toast.LENGTH_SHORT).show()
                }
            },
        shape = RoundedCornerShape(8),
        colors = CardDefaults.cardColors(containerColor = ColorWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(16.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Text(game.gameName, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color.Black)
                Text("Close Time: ${game.closeTime}", fontSize = 13.sp, color = ColorRed, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = game.result,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = Color.Black,
                    letterSpacing = 2.sp
                )
            }
            
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The disabled colour is the same green as the enabled one, so the lock icon is
                // the only visible sign that betting is closed.
                Button(
                    onClick = onPlay,
                    enabled = isOpen,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorGreen,
                        disabledContainerColor = ColorGreen
                    ),
                    shape = RoundedCornerShape(4.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    if (!isOpen) {
                        Icon(Icons.Default.Lock, contentDescription = "Locked", tint = ColorWhite, modifier = Modifier.size(16.dp))
                    } else {
                        Text(TranslationManager.get("Play", lang), color = ColorWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }

                // Chart has no enabled condition and stays usable whether betting is open or
                // closed.
                Button(
                    onClick = onChart,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorGreen,
                        disabledContainerColor = ColorGreen
                    ),
                    shape = RoundedCornerShape(4.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Text(TranslationManager.get("Chart", lang), color = ColorWhite, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JackpotScreen(onBack: () -> Unit, onSelect: (String) -> Unit) {
    val context = LocalContext.current
    val prefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
    val lang = prefs.getString("language", "English") ?: "English"
    
    // Remembered so the same store is kept across recompositions rather than rebuilt on each one.
    val sessionStore = remember { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val games = remember { mutableStateOf<List<JackpotGame>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }

    // Uses AppState.walletBalance when it is non-empty, otherwise the stored session balance, and
    // "₹0" when both are missing. It is read during composition, so it changes only when the
    // screen recomposes.
    val displayBalance = if (AppState.walletBalance.isNotEmpty()) AppState.walletBalance else (sessionStore.getBalance() ?: "₹0")

    // Keyed on Unit, so it runs once when the screen enters composition and is cancelled when the
    // screen leaves.
    LaunchedEffect(Unit) {
        // Load from cache if available
        AppState.jackpotGamesCache?.let { cached ->
            try {
                val obj = org.json.JSONObject(cached)
                if (obj.getBoolean("success")) {
                    val dataArr = obj.getJSONArray("data")
                    val list = mutableListOf<JackpotGame>()
                    for (i in 0 until dataArr.length()) {
                        val item = dataArr.getJSONObject(i)
                        // The item {"id":7,"game_name":"A","open_time":"10:00:00"} maps to id 7,
                        // closeTime "10:00:00", result "**" and bettingStatus true. "game_id" and
                        // "time" win when present, and a missing status key defaults to open.
                        list.add(JackpotGame(
                            id = item.optInt("game_id", item.optInt("id")),
                            gameName = item.optString("game_name"),
                            closeTime = item.optString("time", item.optString("open_time")),
                            result = item.optString("result", "**"),
                            bettingStatus = item.optBoolean("betting_status", true)
                        ))
                    }
                    games.value = list
                    isLoading.value = false
                }
            } catch (e: Exception) {}
        }

        // Refresh from the server
        val api = "https://games-server.example/api/v1/get-gali-games"
        // Returns a Result. When it fails, the games stay as the cache left them and the loader
        // goes away, so a screen without cached games shows an empty list.
        val res = NetworkHelper.get(api)
        if (res.isSuccess) {
            val body = res.getOrThrow()
            // The raw body is stored before parsing, so a body that later fails to parse or
            // reports success false still replaces the cache for the next visit.
            AppState.jackpotGamesCache = body
            try {
                val obj = org.json.JSONObject(body)
                // When success is false, games keeps whatever the cache supplied.
                if (obj.getBoolean("success")) {
                    val dataArr = obj.getJSONArray("data")
                    val list = mutableListOf<JackpotGame>()
                    for (i in 0 until dataArr.length()) {
                        val item = dataArr.getJSONObject(i)
                        list.add(JackpotGame(
                            id = item.optInt("game_id", item.optInt("id")),
                            gameName = item.optString("game_name"),
                            closeTime = item.optString("time", item.optString("open_time")),
                            result = item.optString("result", "**"),
                            bettingStatus = item.optBoolean("betting_status", true)
                        ))
                    }
                    games.value = list
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after any parse outcome, so the loader goes away whenever a response
                // arrived, even if the list stayed empty.
                isLoading.value = false
            }
        } else isLoading.value = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(TranslationManager.get("Jackpot", lang), color = ColorWhite, fontWeight = FontWeight.Bold, fontSize = 18.sp) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = ColorWhite) } },
                actions = {
                    IconButton(onClick = { onSelect("bid_history") }) { Icon(Icons.Default.History, null, tint = ColorWhite) }
                    IconButton(onClick = { onSelect("wallet") }) { Icon(Icons.Default.AccountBalanceWallet, null, tint = ColorWhite) }
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 4.dp)) {
                        Icon(Icons.Default.AccountBalanceWallet, null, tint = ColorWhite, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(displayBalance, color = ColorWhite, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ColorRed)
            )
        }
    ) { padding ->
        var searchQuery by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxSize().padding(padding).background(Color(0xFFF5F5F5))) {
            Row(
                modifier = Modifier.fillMaxWidth().background(ColorRed).padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box(modifier = Modifier.weight(1f).height(32.dp).background(Color.White, RoundedCornerShape(6.dp)).padding(horizontal = 8.dp), contentAlignment = Alignment.CenterStart) {
                    // The placeholder sits under the text field in the same Box and shows only
                    // while the query is empty.
                    if (searchQuery.isEmpty()) Text(TranslationManager.get("Search Game", lang), fontSize = 14.sp, color = Color.Gray)
                    BasicTextField(value = searchQuery, onValueChange = { searchQuery = it }, textStyle = androidx.compose.ui.text.TextStyle(fontSize = 14.sp, color = Color.Black), modifier = Modifier.fillMaxWidth())
                }
            }

            // The spinner shows only while loading with nothing yet loaded. Once loading ends, an
            // empty list shows as an empty LazyColumn.
            if (isLoading.value && games.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = ColorRed)
                }
            } else {
                // Keyed on both the list and the query, so filtering reruns only when either
                // changes. A blank query such as "  " shows every game, and "ab" matches "Cab
                // Night" because case is ignored.
                val filteredGames = remember(games.value, searchQuery) {
                    if (searchQuery.isBlank()) games.value
                    else games.value.filter { it.gameName.contains(searchQuery, ignoreCase = true) }
                }
                LazyColumn(modifier = Modifier.fillMaxSize().padding(10.dp)) {
                    // Rows have no key, so items are tracked by position in the filtered list.
                    items(filteredGames) { game ->
                        JackpotGameCard(game = game, 
                            onPlay = { onSelect("play_gali//${game.id}/${game.gameName}") },
                            onChart = { onSelect("chart/gali/${game.id}/${game.gameName}") }
                        )
                    }
                }
            }
        }
    }
}
