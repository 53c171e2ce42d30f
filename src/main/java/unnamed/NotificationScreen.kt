/*
 * Draws a notifications screen. NotificationScreen reads the chosen language, remembers a session
 * store, a coroutine scope and three states (balance, notices, loading), and passes
 * notificationLoadEffect to a launched effect that fills them. It then emits a full-size box
 * holding a column with the top bar and one of three bodies: a spinner while loading, a localized
 * empty message, or a lazy list of notices. NoticeItem draws a single notice inside a rounded
 * card. Both functions register a restart block so the runtime can re-run them alone with the same
 * arguments.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

fun NoticeItem(notice: Notice, composer: Composer, changed: Int) {
    val composables = composer.startRestartGroup(1509030449)
    // Adds the notice's change state to the caller's flags: 4 when the composer reports notice
    // changed, 2 when not. With changed = 0, a new notice gives 4, and 4 and 3 = 0 is not 2, so
    // the card is drawn. An unchanged notice gives 2, which makes the second argument false.
    val dirty = (if (composables.changed(notice)) 4 else 2) or changed
    if (composables.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // RoundedCornerShape(50) rounds the corners by 50 percent, and the card's content comes
        // from NoticeCardContent for this notice.
        CardKt.Card(
            SizeKt.fillMaxWidth(Modifier, 1.0f),
            RoundedCornerShapeKt.RoundedCornerShape(50),
            CardDefaults.cardColors(Palette.cardBackground, composables, 6),
            CardDefaults.cardElevation(62, 2),
            null,
            ComposableLambdaKt.rememberComposableLambda(856579619, NoticeCardContent(notice, 0), composables),
            composables,
            196614,
            16
        )
    } else {
        composables.skipToGroupEnd()
    }
    // A non-null scope means the group read state. Its block is what the runtime calls to
    // recompose NoticeItem alone, so it must capture the same notice and flags.
    val endRestartGroup = composables.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = NoticeItemRestart(notice, changed)
    }
}

fun NotificationScreen(onBack: () -> Unit, composer: Composer, changed: Int) {
    val composables = composer.startRestartGroup(1961017769)
    // changedInstance compares the lambda by identity, so a caller that passes a new onBack lambda
    // each time makes the body run.
    val dirty = changed or (if (composables.changedInstance(onBack)) 4 else 2)
    if (composables.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // Reads shared preferences in private mode (0). A missing language entry falls back to
        // English, which then picks every string from LocalizedStrings.
        val localContext = AndroidCompositionLocals_androidKt.LocalContext
        val language = (composables.consume(localContext) as Context)
            .getSharedPreferences("laksh365_prefs", 0)
            .getString("language", null) ?: "English"
        val context = composables.consume(localContext) as Context
        val empty = Composer.Empty

        // Remembered slots are read by position, so every rememberedValue call below must happen
        // in the same order on every composition. Composer.Empty marks a slot that is not filled
        // yet.
        val storedSession = composables.rememberedValue()
        val sessionStore = (if (storedSession == empty) {
            SessionStoreKt.rememberSessionStore(context, composables)
        } else {
            storedSession
        }) as SessionStore

        var storedScope = composables.rememberedValue()
        if (storedScope == empty) {
            storedScope = CompositionScopes.createCompositionCoroutineScope(composables.applyCoroutineContext(), composables)
        }
        val coroutineScope = storedScope as CoroutineScope

        var storedBalance = composables.rememberedValue()
        if (storedBalance == empty) {
            // Starts from the balance cached in Util, so the top bar has a value before the
            // profile request returns. An empty cache shows the rupee sign with 0.00.
            storedBalance = SnapshotStateKt.mutableStateOf(
                if (Util.getBalance().length > 0) Util.getBalance() else "\u20b90.00"
            )
            composables.updateRememberedValue(storedBalance)
        }
        val balance = storedBalance as MutableState<String>

        var storedNotices = composables.rememberedValue()
        if (storedNotices == empty) {
            storedNotices = SnapshotStateKt.mutableStateOf(emptyList<Notice>())
            composables.updateRememberedValue(storedNotices)
        }
        val notices = storedNotices as MutableState<List<Notice>>

        var storedLoading = composables.rememberedValue()
        if (storedLoading == empty) {
            // Starts true, so the first frame shows the spinner until fetchNoticesAction sets it
            // false.
            storedLoading = SnapshotStateKt.mutableStateOf(true)
            composables.updateRememberedValue(storedLoading)
        }
        val loading = storedLoading as MutableState<Boolean>

        // The load effect is rebuilt whenever the session store or the context changes
        val keysChanged = composables.changedInstance(sessionStore) or composables.changedInstance(context)
        var storedEffect = composables.rememberedValue()
        // Kotlin's or on Booleans does not short-circuit, so both changedInstance calls always run
        // and their slots stay in order.
        if (keysChanged || storedEffect == empty) {
            storedEffect = notificationLoadEffect(sessionStore, balance, notices, loading, context)
            composables.updateRememberedValue(storedEffect)
        }
        // The block captures the same state objects that the UI reads below, so writes from the
        // fetches recompose this screen.
        Effects.launchedEffect(composables, storedEffect as Function2<*, *, *>, true)

        // Root box filling the screen
        val fillMaxSize = SizeKt.FillWholeMaxSize
        val boxModifier = BackgroundKt.background(fillMaxSize, AppColors.screenBackground, RectangleShapeKt.RectangleShape)
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxKeyHash = composables.compositeKeyHash.hashCode()
        val boxLocals = composables.currentCompositionLocalMap()
        val boxMaterialized = ComposedModifierKt.materializeModifier(composables, boxModifier)
        val constructor = ComposeUiNode.Constructor
        // Emits the root node with createNode on first composition and useNode afterwards. The
        // updaters that follow set the policy, locals, key hash, initialization and modifier, and
        // the node stays open until its closing end(true).
        composables.startReusableNode()
        if (composables.inserting) {
            composables.createNode(constructor)
        } else {
            composables.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater.set(composables, setMeasurePolicy, boxPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater.set(composables, setLocals, boxLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        Updater.setKeyHash(composables, boxKeyHash, setKeyHash)
        val initNode = ComposeUiNode.InitializeNode
        Updater.initialize(composables, initNode)
        val setModifier = ComposeUiNode.SetModifier
        Updater.set(composables, setModifier, boxMaterialized)

        // Column holding the top bar and the content
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composables, 0)
        val columnKeyHash = composables.compositeKeyHash.hashCode()
        val columnLocals = composables.currentCompositionLocalMap()
        val columnMaterialized = ComposedModifierKt.materializeModifier(composables, fillMaxSize)
        composables.startReusableNode()
        if (composables.inserting) {
            composables.createNode(constructor)
        } else {
            composables.useNode()
        }
        Updater.set(composables, setMeasurePolicy, columnPolicy)
        Updater.set(composables, setLocals, columnLocals)
        NodeUpdates.setKeyHashAndInitialize(columnKeyHash, composables, setKeyHash, composables, initNode)
        Updater.set(composables, setModifier, columnMaterialized)

        val title = LocalizedStrings.get("notifications_title", language)
        val value = balance.value
        var notificationAction = composables.rememberedValue()
        if (notificationAction == empty) {
            notificationAction = NotificationUpdateAction(1)
            composables.updateRememberedValue(notificationAction)
        }
        val onNotificationUpdate = notificationAction as () -> Unit
        var homeAction = composables.rememberedValue()
        if (homeAction == empty) {
            homeAction = HomeClickAction()
            composables.updateRememberedValue(homeAction)
        }
        // Each parameter's change state takes three bits starting at bit 1, so shifting by 9 and
        // masking with 0x1c00 moves onBack's bits to the fourth slot. For example, dirty = 4
        // gives 4 shl 9 = 0x800, which survives the mask.
        TopBarKt.AppTopBar(
            title, value, null, onBack, false, false, 0, false,
            onNotificationUpdate, homeAction as () -> Unit, composables,
            ((dirty shl 9) and 0x1c00) or 0x36036000, 196
        )

        val isLoading = loading.value
        val center = Alignment.Center
        // Each branch opens a replace group with its own key, so switching between spinner, empty
        // text and list discards the old branch's nodes instead of reusing them.
        if (isLoading) {
            composables.startReplaceGroup(966186418)
            val loaderPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
            val loaderKeyHash = composables.compositeKeyHash.hashCode()
            val loaderLocals = composables.currentCompositionLocalMap()
            val loaderMaterialized = ComposedModifierKt.materializeModifier(composables, fillMaxSize)
            composables.startReusableNode()
            if (composables.inserting) {
                composables.createNode(constructor)
            } else {
                composables.useNode()
            }
            Updater.set(composables, setMeasurePolicy, loaderPolicy)
            Updater.set(composables, setLocals, loaderLocals)
            NodeUpdates.setKeyHashAndInitialize(loaderKeyHash, composables, setKeyHash, composables, initNode)
            Updater.set(composables, setModifier, loaderMaterialized)
            ProgressIndicatorKt.CircularProgressIndicator(null, AppColors.accent, 0.0f, 0L, 0, 0.0f, composables, 48, 61)
            // end(true) closes the centering box node and end(false) closes the replace group, in
            // reverse order of opening.
            composables.end(true)
            composables.end(false)
        } else if (notices.value.isEmpty()) {
            composables.startReplaceGroup(966416841)
            val emptyPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
            val emptyKeyHash = composables.compositeKeyHash.hashCode()
            val emptyLocals = composables.currentCompositionLocalMap()
            val emptyMaterialized = ComposedModifierKt.materializeModifier(composables, fillMaxSize)
            composables.startReusableNode()
            if (composables.inserting) {
                composables.createNode(constructor)
            } else {
                composables.useNode()
            }
            Updater.set(composables, setMeasurePolicy, emptyPolicy)
            Updater.set(composables, setLocals, emptyLocals)
            NodeUpdates.setKeyHashAndInitialize(emptyKeyHash, composables, setKeyHash, composables, initNode)
            Updater.set(composables, setModifier, emptyMaterialized)
            TextKt.Text(
                LocalizedStrings.get("no_notifications", language), null, Palette.mutedText, 0L,
                TextWeights.emptyState, 0L, null, 0L, 0, false, 0, 0, null, composables,
                1573248, 0, 262074
            )
            composables.end(true)
            composables.end(false)
        } else {
            composables.startReplaceGroup(966692276)
            // The same 16 is used for the padding on all four sides and for the gap between rows.
            val gap = 16f
            val contentPadding = PaddingValuesImpl(gap, gap, gap, gap)
            val padding = Arrangement.spacedBy(gap)
            var listContent = composables.rememberedValue()
            if (listContent == empty) {
                // Remembered once, and it is given the notices state holder rather than a snapshot
                // of its list.
                listContent = NoticeListContent(notices, 0)
                composables.updateRememberedValue(listContent)
            }
            LazyColumnKt.lazyColumn(
                805331334, 490, null, padding, composables, null,
                listContent as Function1<*, *>, null, fillMaxSize, null, contentPadding, false
            )
            // Only the replace group closes here, because the lazy column emits its own nodes.
            composables.end(false)
        }
        // Closes the column node, then the root box node.
        composables.end(true)
        composables.end(true)
    } else {
        composables.skipToGroupEnd()
    }
    val endRestartGroup = composables.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = NotificationScreenRestart(onBack, changed)
    }
}
