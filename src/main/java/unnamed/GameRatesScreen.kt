/*
 * Shows game rates in three tabs. Each tab's rate table is fetched from a server the first time
 * that tab is selected, then kept in remembered state. GameRatesScreen owns the tab index, a
 * loading flag and one list per tab. A LaunchedEffect keyed on the tab parses the JSON response
 * into GameRateRow entries and stores them, and the body shows the list for the current tab. Each
 * row is drawn by LanguageBanner as a card in a two-column grid. Text comes from Android string
 * resources, from a language preference in shared preferences, and from localizedString.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sara777online.matka1.result.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.filled.AlignHorizontalLeft
import androidx.compose.material.icons.filled.AlignHorizontalRight
import androidx.compose.material.icons.filled.Filter1
import androidx.compose.material.icons.filled.Filter2
import androidx.compose.material.icons.filled.Filter3
import androidx.compose.material.icons.filled.JoinFull
import androidx.compose.material.icons.filled.LooksOne
import androidx.compose.material.icons.filled.LooksTwo

/**
 * Draws one rate row as a white card. On the left is a 50dp rounded tile filled with the row's
 * colour and holding its icon. On the right are the title and the two values joined by a slash.
 * For example, val1 "₹10" and val2 "₹95" show as "₹10 / ₹95".
 */
@Composable
fun LanguageBanner(row: GameRateRow) {
    val currentLang = LocalContext.current.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
        .getString("language", null) ?: "English"

    Card(
        modifier = Modifier.fillMaxWidth().padding(6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon Box
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(row.color),
                contentAlignment = Alignment.Center
            ) {
                // A row without iconTint gets PrimaryColor, so the icon never falls back to the
                // theme's default tint.
                Icon(row.icon, contentDescription = null, tint = row.iconTint ?: PrimaryColor)
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The weight gives the text column all the width left after the 50dp tile and the 16dp
            // spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = row.title,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF202124),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The value text takes the icon's colour: the row's iconTint, else the primary colour.
                Text(
                    text = "${row.val1} / ${row.val2}",
                    style = MaterialTheme.typography.bodyMedium.copy(letterSpacing = 1.5.sp),
                    color = row.iconTint ?: PrimaryColor,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Hosts the tab bar, the header and the rate grid. onRefresh is invoked only by the header's arrow
 * button. Rate lists live in remember, so they survive recomposition and tab switches. They are
 * lost only when this composable leaves the composition.
 */
@Composable
fun GameRatesScreen(
    onRefresh: () -> Unit
) {
    // The preference is read on every recomposition. When no language has been saved it falls back
    // to "English", which getLangText and localizedString receive as the language.
    val currentLang = LocalContext.current.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
        .getString("language", null) ?: "English"
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // Tab selection: 0 = Main Game, 1 = Starline, 2 = Galidisawer
    var selectedTab by remember { mutableStateOf(0) }

    // Starts false, so the very first frame shows an empty grid before the effect sets it to true.
    var isLoading by remember { mutableStateOf(false) }
    // An empty list means "not loaded yet". A failed or unsuccessful fetch leaves it empty, so the
    // tab refetches the next time it is selected.
    var mainRates by remember { mutableStateOf<List<GameRateRow>>(emptyList()) }
    var starlineRates by remember { mutableStateOf<List<GameRateRow>>(emptyList()) }
    var galidisawerRates by remember { mutableStateOf<List<GameRateRow>>(emptyList()) }

    // Runs once on first composition, loading tab 0, and again each time selectedTab changes.
    LaunchedEffect(selectedTab) {
        isLoading = true
        // The work runs in the screen's remembered scope rather than the effect's own scope. A tab
        // switch restarts the effect but does not cancel a fetch already under way, and that fetch
        // still stores its result in its own tab's list.
        coroutineScope.launch {
            // Captures the tab this coroutine serves, so the final check can tell whether the user
            // has switched tabs since.
            val tab = selectedTab
            when (tab) {
                0 -> { // Main Game
                    // This is the cache check. Once the list holds rows, selecting the tab again
                    // skips the network call.
                    if (mainRates.isEmpty()) {
                        val req = ApiClient.fetch("https://api.example/api/app/get-game-rate")
                        // Only the success path is handled. On a failed request nothing is stored
                        // and the list stays empty.
                        req.onSuccess { body ->
                            try {
                                // JSONObject throws on malformed text, and getBoolean and
                                // getJSONObject throw when the key is missing or of the wrong
                                // type. Each of these lands in the catch below.
                                val json = JSONObject(body)
                                // A response whose success flag is false stores nothing, which
                                // leaves the tab empty and eligible for a refetch.
                                if (json.getBoolean("success")) {
                                    val data = json.getJSONObject("data")
                                    val list = mutableListOf<GameRateRow>()
                                    // optString returns an empty string for a missing key, so an
                                    // absent value shows as a bare "₹" rather than failing. The
                                    // main table uses keys ending in _val_1 and _val_2 and yields
                                    // seven rows in a fixed order.
                                    list.add(GameRateRow(context.getString(R.string.single_digit), "₹${data.optString("single_digit_val_1")}", "₹${data.optString("single_digit_val_2")}", Color(0xFFF8FAFC), Icons.Filled.LooksOne))
                                    list.add(GameRateRow(context.getString(R.string.jodi_digit), "₹${data.optString("jodi_digit_val_1")}", "₹${data.optString("jodi_digit_val_2")}", Color(0xFFFEF2F2), Icons.Filled.LooksTwo, iconTint = Color.Red))
                                    list.add(GameRateRow(context.getString(R.string.single_panna), "₹${data.optString("single_pana_val_1")}", "₹${data.optString("single_pana_val_2")}", Color(0xFFF3E8FF), Icons.Filled.Filter1, iconTint = PrimaryColor))
                                    list.add(GameRateRow(context.getString(R.string.double_panna), "₹${data.optString("double_pana_val_1")}", "₹${data.optString("double_pana_val_2")}", Color(0xFFFEF2F2), Icons.Filled.Filter2, iconTint = Color.Red))
                                    list.add(GameRateRow(context.getString(R.string.triple_panna), "₹${data.optString("triple_pana_val_1")}", "₹${data.optString("triple_pana_val_2")}", Color(0xFFECFDF5), Icons.Filled.Filter3, iconTint = Color(0xFF10B981)))
                                    list.add(GameRateRow(context.getString(R.string.half_sangam), "₹${data.optString("half_sangam_val_1")}", "₹${data.optString("half_sangam_val_2")}", Color(0xFFFEF2F2), Icons.Filled.JoinFull, iconTint = Color.Red))
                                    list.add(GameRateRow(context.getString(R.string.full_sangam), "₹${data.optString("full_sangam_val_1")}", "₹${data.optString("full_sangam_val_2")}", Color(0xFFF3E8FF), Icons.Filled.JoinFull, iconTint = PrimaryColor))
                                    // Assigning the state triggers recomposition. If tab 0 is
                                    // still selected, currentRates picks up the new list.
                                    mainRates = list
                                }
                            } catch (e: Exception) {
                                // The exception is only printed. The list keeps its previous empty
                                // value, and the loading flag is still cleared below.
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // The starline table yields four rows and reads keys ending in value1 and value2,
                // without the underscore used by the main table.
                1 -> { // Starline
                    if (starlineRates.isEmpty()) {
                        val req = ApiClient.fetch("https://api.example/api/app/get-starline-game-rate")
                        req.onSuccess { body ->
                            try {
                                val json = JSONObject(body)
                                if (json.getBoolean("success")) {
                                    val data = json.getJSONObject("data")
                                    val list = mutableListOf<GameRateRow>()
                                    // Rows that appear on more than one tab share the same title
                                    // resource, icon and colours, so each game type looks the same
                                    // on every tab.
                                    list.add(GameRateRow(context.getString(R.string.single_digit), "₹${data.optString("single_digit_value1")}", "₹${data.optString("single_digit_value2")}", Color(0xFFF8FAFC), Icons.Filled.LooksOne))
                                    list.add(GameRateRow(context.getString(R.string.single_panna), "₹${data.optString("single_pana_value1")}", "₹${data.optString("single_pana_value2")}", Color(0xFFF3E8FF), Icons.Filled.Filter1, iconTint = PrimaryColor))
                                    list.add(GameRateRow(context.getString(R.string.double_panna), "₹${data.optString("double_pana_value1")}", "₹${data.optString("double_pana_value2")}", Color(0xFFFEF2F2), Icons.Filled.Filter2, iconTint = Color.Red))
                                    list.add(GameRateRow(context.getString(R.string.triple_panna), "₹${data.optString("triple_pana_value1")}", "₹${data.optString("triple_pana_value2")}", Color(0xFFECFDF5), Icons.Filled.Filter3, iconTint = Color(0xFF10B981)))
                                    starlineRates = list
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // This tab yields three rows: left digit, right digit and jodi digit.
                2 -> { // Galidisawer
                    if (galidisawerRates.isEmpty()) {
                        val req = ApiClient.fetch("https://api.example/api/app/get-gali-game-rate")
                        req.onSuccess { body ->
                            try {
                                val json = JSONObject(body)
                                if (json.getBoolean("success")) {
                                    val data = json.getJSONObject("data")
                                    val list = mutableListOf<GameRateRow>()
                                    list.add(GameRateRow(context.getString(R.string.left_digit), "₹${data.optString("left_digit_value1")}", "₹${data.optString("left_digit_value2")}", Color(0xFFFDF2F8), Icons.Filled.AlignHorizontalLeft, iconTint = PrimaryColor))
                                    list.add(GameRateRow(context.getString(R.string.right_digit), "₹${data.optString("right_digit_value1")}", "₹${data.optString("right_digit_value2")}", Color(0xFFFDF2F8), Icons.Filled.AlignHorizontalRight, iconTint = PrimaryColor))
                                    list.add(GameRateRow(context.getString(R.string.jodi_digit), "₹${data.optString("jodi_digit_value1")}", "₹${data.optString("jodi_digit_value2")}", Color(0xFFFEF2F2), Icons.Filled.LooksTwo, iconTint = Color.Red))
                                    // As with the other tabs, the list is stored only when all
                                    // three rows were built without an exception.
                                    galidisawerRates = list
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // This runs after whichever branch ran, including when the list was already cached.
            // For a cached tab the spinner only flashes for one frame. A fetch for a tab left
            // meanwhile leaves the spinner to the selected tab's own fetch.
            if (tab == selectedTab) isLoading = false
        }
    }

    // Recomputed on each recomposition. Any tab index other than 0 or 1 maps to the Galidisawer
    // list.
    val currentRates = when (selectedTab) {
        0 -> mainRates
        1 -> starlineRates
        else -> galidisawerRates
    }

    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().background(BackgroundColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().navigationBarsPadding()
        ) { // Header
            // The background is applied before the padding and statusBarsPadding. So the header
            // colour extends under the status bar while its content sits below it.
            Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .background(PrimaryColor)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .statusBarsPadding(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onRefresh,
                    modifier = Modifier.size(32.dp)
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }

                // Unlike the row titles, which come from Android resources, the header title is
                // looked up by key and the stored language name.
                val titleText = localizedString("game_rates_title", currentLang)

                // The 32dp end padding matches the 32dp arrow button on the left, so the title
                // centres across the full header width.
                Text(
                    text = titleText,
                    modifier = Modifier.weight(1f).padding(end = 32.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Tab selector
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                shape = RoundedCornerShape(50.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // Maps the stored language name to one of three literal strings. Any value other
                // than "Gujarati" or "Hindi", including the "English" default, yields the English
                // text.
                fun getLangText(en: String, gu: String, hi: String): String {
                    return when (currentLang) {
                        "Gujarati" -> gu
                        "Hindi" -> hi
                        else -> en
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each label is paired with the tab index its button sets, so the order of
                    // this list decides the button order and must match the indices used in the
                    // effect.
                    listOf(
                        getLangText("Main", "મુખ્ય", "मुख्य") to 0,
                        getLangText("Starline", "સ્ટારલાઇન", "स्टारलाइन") to 1,
                        getLangText("Galidisawer", "ગાલીડીશાવર", "गालीदिशावर") to 2
                    ).forEach { (label, index) ->
                        val selected = selectedTab == index
                        // The weight gives the three buttons equal widths, with 8dp between them.
                        // The selected button is filled blue with white text, and the others are
                        // white with dark text.
                        Button(
                            onClick = { selectedTab = index },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selected) Color(0xFF1A73E8) else Color.White,
                                contentColor = if (selected) Color.White else Color(0xFF202124)
                            ),
                            shape = RoundedCornerShape(16.dp),
                            elevation = ButtonDefaults.buttonElevation(2.dp)
                        ) {
                            Text(label, fontWeight = FontWeight.Bold, fontSize = 12.sp)
                        }
                    }
                }
            }

            // While loading, the spinner replaces the grid entirely, so a cached tab briefly shows
            // no rows during the flash described above.
            Spacer(modifier = Modifier.height(8.dp))

            if (isLoading) {
                Box(modifier = Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.TopCenter) {
                    CircularProgressIndicator(color = PrimaryColor)
                }
            } else {
                // The weight lets the grid take the column's remaining height so it can scroll.
                // Fixed(2) puts two cards per row; for example, the seven main rows fill four grid
                // rows, the last holding one card.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth().weight(1f).navigationBarsPadding().padding(horizontal = 8.dp),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Items are keyed by position. Replacing the list after a fetch redraws every
                    // card in order.
                    items(currentRates) { row ->
                        LanguageBanner(row)
                    }
                }
            }
        }
    }
}
