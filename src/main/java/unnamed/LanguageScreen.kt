/*
 * Draws a scrolling language picker: a heading in the saved language, then one card per entry of
 * the language list, with the saved choice highlighted and each tap reported through onSelect.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The languages MainActivity maps to a locale: the English name (what is saved) and the language's own name. */
private val languages = listOf(
    "English" to "English",
    "Hindi" to "हिंदी",
    "Bengali" to "বাংলা",
    "Telugu" to "తెలుగు",
    "Marathi" to "मराठी",
    "Tamil" to "தமிழ்",
    "Gujarati" to "ગુજરાતી",
    "Kannada" to "ಕನ್ನಡ",
)

/**
 * Each language by its own name, the [current] one (saved as either name) marked; a tap calls
 * [onSelect] with the English name. With nothing saved, none is marked.
 */
@Composable
fun LanguageScreen(current: String?, onSelect: (String) -> Unit) {
    // The background is set before the scroll, so it fills the whole screen behind the content;
    // the padding comes after the scroll, so the 24dp margin scrolls with the cards.
    Column(
        modifier = Modifier.fillMaxSize().background(ScreenBackground).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With nothing saved the heading is asked for in English; Localizer gives Hindi text only
        // for the Hindi spellings, so for example "Tamil" also gets the English heading.
        Text(Localizer.get("choose_language", current ?: "English"), color = BrandPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        for ((english, own) in languages) {
            // Only the saved value is trimmed, and the match is exact and case-sensitive: " हिंदी
            // " marks Hindi, but "hindi" or "hi" marks no card.
            val marked = current?.trim() == english || current?.trim() == own
            // The whole card is the tap target, and it always reports the English name, even when
            // the saved value was the language's own name.
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(english) },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = if (marked) BrandPrimary else LightSurface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weight takes the row's free width, which pushes the check icon to the
                    // far end.
                    Text(own, modifier = Modifier.weight(1f), color = if (marked) ColorWhite else TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    // The icon's description is fixed English text and is not looked up through
                    // Localizer.
                    if (marked) Icon(Icons.Default.CheckCircle, contentDescription = "Selected", tint = ColorWhite)
                }
            }
        }
    }
}
