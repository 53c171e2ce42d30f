/*
 * Bridges Compose code to the bids screen written in Java as MyBidsScreenKt. MyBidsScreen calls
 * that screen with the current composer wrapped in this package's Composer type, and the classes
 * below are the function objects built around it. ActionCardContent draws one card's row. The two
 * restart classes call MyBidsActionCard or MyBidsContent again with the arguments they captured.
 * The NavigateTo family turns a tap into a fixed route string for onNavigate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** MainActivity's "my_bids" route: MyBidsScreenKt.java's screen. */
@Composable
fun MyBidsScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) =
    MyBidsScreenKt.MyBidsContent(onBack, onNavigate, Composer(currentComposer), 0)

/** One action card's content: its icon (tinted when a tint is given), title and subtitle; a tap runs [onClick]. */
class ActionCardContent(
    private val onClick: () -> Unit, private val iconRes: Int, private val title: String, private val tint: BoxedColor?, private val subtitle: String
) : (ColumnScope, RealComposer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: RealComposer, changed: Int) = composer.call {
        // Because clickable comes before padding, the tap area covers the 16dp padding as well as
        // the icon and texts.
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // With no tint, the tint is Color.Unspecified, so the drawable keeps its own colors; a
            // BoxedColor supplies a single tint color instead.
            Icon(painterResource(iconRes), null, Modifier.size(40.dp), tint?.color ?: Color.Unspecified)
            Spacer(Modifier.width(16.dp))
            Column {
                Text(title, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = TextSecondary, fontSize = 13.sp)
            }
        }
    }
}

/** The restart blocks of MyBidsActionCard and MyBidsContent. */
class ActionCardRestart(
    private val modifier: Modifier, private val title: String, private val subtitle: String, private val iconRes: Int, private val tint: BoxedColor?,
    private val onClick: () -> Unit, private val changed: Int, private val defaults: Int
) : (RealComposer, Int) -> Unit {
    /**
     * Calls the card composable again with every value captured at construction. The saved changed
     * flags get their lowest bit set and pass through updateChangedFlags, the same way
     * MyBidsContentRestart does; the Int argument that invoke receives is not read.
     */
    override fun invoke(composer: RealComposer, ignored: Int) =
        MyBidsScreenKt.MyBidsActionCard(modifier, title, subtitle, iconRes, tint, onClick, Composer(composer), updateChangedFlags(changed or 1), defaults)
}

class MyBidsContentRestart(private val onBack: () -> Unit, private val onNavigate: (String) -> Unit, private val changed: Int) : (RealComposer, Int) -> Unit {
    /**
     * Calls the whole screen again with the captured callbacks; its flags are handled as in
     * ActionCardRestart.
     */
    override fun invoke(composer: RealComposer, ignored: Int) = MyBidsScreenKt.MyBidsContent(onBack, onNavigate, Composer(composer), updateChangedFlags(changed or 1))
}

/** The screen's click wrappers, each sending onNavigate to its route: the header's bell and wallet, then the six cards. */
open class NavigateTo(private val onNavigate: (String) -> Unit, private val route: String) : () -> Unit {
    /**
     * Each tap forwards only a route string; the route names are fixed by the subclasses below,
     * and what a route opens is decided by whoever supplied onNavigate.
     */
    override fun invoke() = onNavigate(route)
}
/**
 * Each subclass only fixes its route, for example a tap on this one calls
 * onNavigate("notifications").
 */
class NavigateToNotifications(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "notifications")
class NavigateToWallet(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "wallet")
class NavigateToBidHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "bid_history")
class NavigateToWinHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "win_history")
class NavigateToStarlineBidHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "starline_bid_history")
class NavigateToStarlineWinHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "starline_win_history")
class NavigateToGaliBidHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "gali_bid_history")
class NavigateToGaliWinHistory(onNavigate: (String) -> Unit, index: Int) : NavigateTo(onNavigate, "gali_win_history")
