package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.text.font.FontWeight

/** The one screen header: back arrow, title, a wallet chip with the caller's balance, and a bell. */
@Composable
fun FigmaHeader(title: String, balance: String, onBack: () -> Unit, onBell: () -> Unit, onWallet: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(HeaderBackground).padding(horizontal = 8.dp, vertical = 8.dp).statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = LightSurface)
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LightSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(LightSurface.copy(alpha = 0.2f))
                .clickable(onClick = onWallet)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.AccountBalanceWallet, contentDescription = "Wallet", tint = LightSurface, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = balance, color = LightSurface, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
        IconButton(onClick = onBell) {
            Icon(Icons.Default.Notifications, contentDescription = "Notifications", tint = LightSurface)
        }
    }
}

/** The starline list's header: the in-memory balance, else the saved one; the bell and wallet go to their routes. */
@Composable
fun StarlineTopBar(language: String, sessionStore: SessionStore, onBack: () -> Unit, onNavigate: (String) -> Unit) =
    FigmaHeader(
        Localizer.get("Starline", language), headerBalance(sessionStore, "₹0"), onBack,
        { onNavigate("notifications") }, { onNavigate("wallet") }
    )

/**
 * The header as the compiled-form callers reach it, with an explicit composer. The positions the
 * callers fill with defaults (null, false, false, 0, false) have no use here.
 */
object TopBarKt {
    @JvmStatic
    fun AppTopBar(
        title: String, balance: String, p2: Any?, onBack: () -> Unit, p4: Boolean, p5: Boolean, p6: Int, p7: Boolean,
        onBell: () -> Unit, onWallet: () -> Unit, composer: Composer, changed: Int, default: Int
    ) {
        val header: @Composable () -> Unit = { FigmaHeader(title, balance, onBack, onBell, onWallet) }
        @Suppress("UNCHECKED_CAST")
        (header as (Composer, Int) -> Unit)(composer, 0)
    }

    @JvmStatic
    fun TopBar(
        title: String, balance: String, p2: Any?, onBack: () -> Unit, p4: Boolean, p5: Boolean, p6: Int, p7: Boolean,
        onBell: () -> Unit, onWallet: () -> Unit, composer: Composer, changed: Int, default: Int
    ) = AppTopBar(title, balance, p2, onBack, p4, p5, p6, p7, onBell, onWallet, composer, changed, default)
}
