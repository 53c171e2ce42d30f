package unnamed

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlignHorizontalLeft
import androidx.compose.material.icons.filled.AlignHorizontalRight
import androidx.compose.material.icons.filled.Filter1
import androidx.compose.material.icons.filled.Filter2
import androidx.compose.material.icons.filled.Filter3
import androidx.compose.material.icons.filled.JoinFull
import androidx.compose.material.icons.filled.LooksOne
import androidx.compose.material.icons.filled.LooksTwo
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.Modifier

// Short names of Compose easings, icons and modifiers, each the real library thing.

object m01 {
    val a = FastOutSlowInEasing
    val b = LinearOutSlowInEasing
    val c = FastOutLinearInEasing
}

/** Single digit. */
object q82 { fun a() = Icons.Filled.LooksOne }
/** Jodi (two digits). */
object r82 { fun a() = Icons.Filled.LooksTwo }
/** Single panna. */
object a14 { fun a() = Icons.Filled.Filter1 }
/** Double panna. */
object b14 { fun a() = Icons.Filled.Filter2 }
/** Triple panna. */
object s3 { fun a() = Icons.Filled.Filter3 }
/** Half and full sangam (joined numbers). */
object jg1 { fun a() = Icons.Filled.JoinFull }
/** Left digit. */
object w40 { fun a() = Icons.Filled.AlignHorizontalLeft }
/** Right digit. */
object x40 { fun a() = Icons.Filled.AlignHorizontalRight }
/** The quit dialog's and maintenance screen's icon. */
object yu0 { fun a() = Icons.Filled.Warning }

object fn0 { fun a(modifier: Modifier) = modifier.navigationBarsPadding() }
object d31 { fun h(modifier: Modifier) = modifier.statusBarsPadding() }
