package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// The app's one palette: a deep blue brand with white text on it, dark text on light surfaces.
val BrandPrimary = Color(0xFF1A3C8F)
val LightSurface = Color(0xFFFFFFFF)
val TextPrimary = Color(0xFF1F2937)
val TextSecondary = Color(0xFF5F6B7A)
val SecondaryButton = Color(0xFF5F6B7A)
val ExitButton = Color(0xFFC62828)
val MaintenanceBackground = Color(0xFFF4F6FB)
val ColorWhite = Color.White
val ColorRed = Color(0xFFC62828)
val ColorGreen = Color(0xFF2E7D32)
val PrimaryColor = BrandPrimary
val BackgroundColor = MaintenanceBackground
val ScreenBackground = MaintenanceBackground
// Lighter than the brand, so both white text and the default dark icon tint stay readable on it.
val HeaderBackground = Color(0xFF1A73E8)

object AppColors {
    val accent = BrandPrimary
    val screenBackground = ScreenBackground
}

object Palette {
    val cardBackground = LightSurface
    val mutedText = TextSecondary
}

object TextWeights {
    val emptyState = FontWeight.Medium
}

/** A boxed colour: Java code builds one from a colour's packed value. */
class BoxedColor(val value: Long) {
    val color get() = Color(value.toULong())
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = BrandPrimary,
            onPrimary = LightSurface,
            background = ScreenBackground,
            onBackground = TextPrimary,
            surface = LightSurface,
            onSurface = TextPrimary
        ),
        content = content
    )
}
