@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** MainActivity's "notifications" route: NotificationScreen.kt's screen. */
@Composable
fun NotificationsScreen(onBack: () -> Unit) = NotificationScreen(onBack, currentComposer, 0)

/** NotificationScreen's restart block: ActionHandler, which restarts the screen with its one action. */
typealias NotificationScreenRestart = ActionHandler

class NoticeItemRestart(private val notice: Notice, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) = NoticeItem(notice, composer, updateChangedFlags(changed or 1))
}

/** A notice card's content: title, message and date. */
class NoticeCardContent(private val notice: Notice, index: Int) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.call {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
            Text(notice.title, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(notice.message, color = TextPrimary, fontSize = 14.sp)
            Text(notice.date, color = TextSecondary, fontSize = 12.sp)
        }
    }
}

/** The notice list: one row per notice, read from the state when the list is laid out. */
class NoticeListContent(private val notices: MutableState<List<Notice>>, index: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = notices.value
        @Suppress("UNCHECKED_CAST")
        scope.items(items.size, itemContent = NoticeItemContent(items) as @Composable LazyItemScope.(Int) -> Unit)
    }
}

/** The header's bell and wallet: this screen can only go back, so they do nothing here. */
class NotificationUpdateAction(index: Int) : () -> Unit {
    override fun invoke() {}
}

class HomeClickAction : () -> Unit {
    override fun invoke() {}
}
