package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The past results of a market ("main", "starline" or "gali" by gameId), newest first as the server sends them. */
@Composable
fun ChartScreen(market_id: String, market_name: String, gameId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val language = context.getSharedPreferences("laksh365_prefs", 0).getString("language", null) ?: "English"
    val balance = headerBalance(SessionStore(context), "₹0")
    var rows by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }

    LaunchedEffect(market_id, gameId) {
        val request = JSONObject().put("kind", gameId).put("market_id", market_id).toString()
        // A failed request or a refused one leaves the list empty.
        rows = withContext(Dispatchers.IO) {
            ApiClient.post("https://api.example/api/app/get-chart", request).mapCatching { body ->
                val json = JSONObject(body)
                val data = json.optJSONArray("data")
                if (!json.optBoolean("success") || data == null) emptyList()
                else (0 until data.length()).map { data.getJSONObject(it).let { o -> o.optString("date") to o.optString("result") } }
            }.getOrDefault(emptyList())
        }
        loading = false
    }

    Column(Modifier.fillMaxSize().background(ScreenBackground)) {
        FigmaHeader("$market_name ${Localizer.get("chart_label", language)}", balance, onBack, {}, {})
        if (loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = BrandPrimary) }
        } else if (rows.isEmpty()) {
            Text(Localizer.get("no_results", language), Modifier.padding(16.dp), color = TextSecondary)
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(rows) { (date, result) ->
                    Row(
                        Modifier.fillMaxWidth().background(LightSurface, RoundedCornerShape(8.dp)).padding(14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(date, color = TextSecondary, fontSize = 14.sp)
                        Text(result, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
                    }
                }
            }
        }
    }
}
