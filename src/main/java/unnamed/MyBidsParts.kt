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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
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
    MyBidsScreenKt.MyBidsContent(td1(onBack), vd1(onNavigate), qe0(currentComposer), 0)

/** One action card's content: its icon (tinted when a tint is given), title and subtitle; a tap runs [onClick]. */
class gk2(
    private val onClick: td1<rg4>, private val iconRes: Int, private val title: String, private val tint: v60?, private val subtitle: String
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.call {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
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
class ck2(
    private val modifier: yf2, private val title: String, private val subtitle: String, private val iconRes: Int, private val tint: v60?,
    private val onClick: td1<rg4>, private val changed: Int, private val defaults: Int
) : (qe0, Int) -> Unit {
    override fun invoke(composer: qe0, ignored: Int) =
        MyBidsScreenKt.MyBidsActionCard(modifier, title, subtitle, iconRes, tint, onClick, composer, rs1.p(changed or 1), defaults)
}

class fk2(private val onBack: td1<rg4>, private val onNavigate: vd1<in String, rg4>, private val changed: Int) : (qe0, Int) -> Unit {
    override fun invoke(composer: qe0, ignored: Int) = MyBidsScreenKt.MyBidsContent(onBack, onNavigate, composer, rs1.p(changed or 1))
}

/** The screen's click wrappers, each sending onNavigate to its route: the header's bell and wallet, then the six cards. */
open class NavigateTo(private val onNavigate: vd1<in String, rg4>, private val route: String) : td1<rg4> {
    override fun invoke() = onNavigate(route)
}
class t90(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "notifications")
class l4(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "wallet")
class dk2(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "bid_history")
class zg(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "win_history")
class ah(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "starline_bid_history")
class ca0(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "starline_win_history")
class da0(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "gali_bid_history")
class ek2(onNavigate: vd1<in String, rg4>, index: Int) : NavigateTo(onNavigate, "gali_win_history")
