/*
 * Shows a tutorial screen with a header (back button, translated title, wallet balance) above a
 * translated heading, description and a 16:9 web player. On first composition an effect reads the
 * auth token and requests the profile, which updates the balance both locally and in AppState.
 * Only after that does it launch the video-list fetch. The first entry's video_link is turned into
 * an embed URL during composition, so the player reloads once that state is set.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.regex.Pattern
import org.json.JSONObject
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color

@Composable
fun HowToPlayScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Preferences are read on every recomposition, not remembered; a missing value falls back to
    // English for each Translations lookup.
    val prefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
    val language = prefs.getString("language", "English") ?: "English"

    val sessionStore = remember { SessionStore(context) }
    // Starts from the balance cached in AppState, so the header is not blank while the profile
    // request runs; an empty cache shows ₹0.00.
    var balance by remember { mutableStateOf(if (AppState.getBalance().isNotEmpty()) AppState.getBalance() else "₹0.00") }
    // Null until the video request succeeds with a non-empty list; the embed logic below treats
    // null like an empty string and shows the default video.
    var videoLink by remember { mutableStateOf<String?>(null) }

    // Keyed on a constant, so this runs once per entry into composition and is cancelled when the
    // screen leaves it.
    LaunchedEffect(true) {
        // Without a stored token the whole effect returns, so neither the profile nor the video
        // request is made and the defaults stay shown.
        val token = sessionStore.getAuthToken() ?: return@LaunchedEffect
        val profileRes = ApiClient.postWithAuth(
            "https://api.example/api/v1/get-profile",
            "{}",
            token
        )
        // A parse failure, such as a missing success or data key, is caught and printed, leaving
        // the previous balance in place.
        if (profileRes.isSuccess) {
            try {
                val json = JSONObject(profileRes.getOrThrow())
                if (json.getBoolean("success")) {
                    // A missing balance becomes "₹0"; the prefixed string is written back to
                    // AppState so the next composition starts from it.
                    balance = "₹" + json.getJSONObject("data").optString("balance", "0")
                    AppState.setBalance(balance)
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
        // A child of the effect, started only after the profile request returns, so it is
        // cancelled together with the effect.
        launch {
            val videoRes = ApiClient.fetch("https://api.example/api/v1/get-videos")
            if (videoRes.isSuccess) {
                try {
                    val json = JSONObject(videoRes.getOrThrow())
                    if (json.getBoolean("success")) {
                        val dataArray = json.getJSONArray("data")
                        // Only the first entry is used; an empty array leaves videoLink null,
                        // while a missing video_link sets it to an empty string.
                        if (dataArray.length() > 0) videoLink = dataArray.getJSONObject(0).optString("video_link", "")
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The background comes before statusBarsPadding, so the colour extends under the
            // status bar while the content sits below it.
            Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .background(HeaderBackground)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .statusBarsPadding(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = Translations.get("how_to_play_title", language),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = 0.2f))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.AccountBalanceWallet, "Wallet", tint = Color.White, modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = balance,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // weight(1f) gives this scrollable body all height left under the header, so the
            // header stays fixed while the body scrolls.
            Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                Spacer(modifier = Modifier.height(16.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = Translations.get("how_to_play_heading", language), color = Color.Black, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = Translations.get("watch_tutorial_desc", language), color = Color.Gray, fontSize = 14.sp, textAlign = TextAlign.Center)
                }
                Spacer(modifier = Modifier.height(24.dp))

                // Embed URL from an iframe's src, else built from a YouTube link, else a default video
                val htmlContent = videoLink ?: ""
                val matcher = Pattern.compile("src=\"([^\"]+)\"").matcher(htmlContent)
                // find() runs only for iframe content; an iframe without src falls to the link
                // parsing, and any null result becomes the default embed URL.
                val embedId = if (htmlContent.contains("<iframe", ignoreCase = true) && matcher.find()) {
                    matcher.group(1)
                } else {
                    try {
                        val vId = when {
                            // Short links keep the path up to any query, e.g. youtu.be/abc?t=5
                            // gives abc.
                            htmlContent.contains("youtu.be/") -> htmlContent.substringAfter("youtu.be/").substringBefore("?").substringBefore("&")
                            // Watch links keep what follows the first v=, e.g.
                            // youtube.com/watch?v=abc&t=5 gives abc.
                            htmlContent.contains("youtube.com/watch") -> htmlContent.substringAfter("v=").substringBefore("&")
                            htmlContent.contains("youtube.com/embed/") -> htmlContent.substringAfter("youtube.com/embed/").substringBefore("?").substringBefore("&")
                            else -> null
                        }
                        // A blank id yields null and so the default video; for example youtu.be/?x
                        // leaves an empty id after cutting at "?".
                        if (vId != null && vId.isNotBlank()) "https://www.youtube-nocookie.com/embed/$vId" else null
                    } catch (e: Exception) { null }
                } ?: "https://www.youtube-nocookie.com/embed/cjSnJwNH5wE"

                androidx.compose.material3.Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
                    elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    // The embed URL is the player's page, so a WebView plays it; a new URL is loaded in place.
                    androidx.compose.ui.viewinterop.AndroidView(
                        factory = { android.webkit.WebView(it).apply { settings.javaScriptEnabled = true } },
                        update = { if (it.url != embedId) it.loadUrl(embedId) },
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
