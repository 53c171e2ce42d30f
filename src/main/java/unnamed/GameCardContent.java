/*
 * Draws one game's card body: a padded full-width column holding a header row with the upper-cased
 * title and an open or closed status, the details line, and a footer row that pairs a time column
 * with optional chart and play actions. invoke builds this tree by opening layout nodes on the
 * Composer and closing each with endNode in strict nesting order, so every node must be closed
 * before its parent. The running flag drives the status text, colours, the play icon and the play
 * click handler, and gameId is passed to each LocalizedStrings lookup. The chart and play actions
 * appear only when AppConfig allows them.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GameCardContent implements ComposableFunction3 {
    /**
     * Supplies the title, the details line and the time text; the time is reformatted before
     * display.
     */
    public final GameInfo info;
    public final boolean isRunning;
    public final String gameId;
    /**
     * Wrapped by the chart action's remembered ActionInvoker.
     */
    public final Action onClick;
    /**
     * Captured together with isRunning by the play action's remembered PlayClickAction.
     */
    public final Action onPlayClick;

    public GameCardContent(GameInfo info, boolean isRunning, String gameId, Action onClick, Action onPlayClick) {
        this.info = info;
        this.isRunning = isRunning;
        this.gameId = gameId;
        this.onClick = onClick;
        this.onPlayClick = onPlayClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxConstraintsScope boxWithConstraints = (BoxConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // shouldExecute gets bit 0 and whether the bits under mask 0x11 are anything other than
        // 16; when it returns false the whole card is skipped and nothing is emitted.
        if (!composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        GameInfo gameInfo = this.info;
        boolean running = this.isRunning;
        String id = this.gameId;
        Action click = this.onClick;
        Action playClick = this.onPlayClick;
        Modifier.Companion modifier = Modifier.Companion;
        Modifier fillWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f);
        // The value 10 is reused for the spacer above the footer row, so changing it moves both
        // the padding argument and that gap.
        float f = 10;
        Modifier padded = Padding.paddingWithDefaults(fillWidth, f, 6);
        Arrangement.Vertical top = Arrangement.TOP;
        BiasAlignment.Horizontal start = Alignment.Companion.START;
        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        // Long.hashCode folds the 64-bit composite key into an int by XOR-ing its high and low
        // halves.
        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap localMap = composer.getCompositionLocalMap();
        Function0<androidx.compose.ui.node.ComposeUiNode> constructor = ComposeUiNode.Companion.CONSTRUCTOR;
        Modifier materialized = ComposedModifiers.materializeModifier(composer, padded);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        // Outer column node: created on first composition and reused afterwards; it stays open
        // until the last endNode at the end of invoke.
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, columnPolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, localMap);
        ComposeUiNode.Companion.KeyHashSetter setKeyHash = ComposeUiNode.Companion.SET_KEY_HASH;
        // Here the key hash and the APPLY_DEFERRED init are applied directly before the modifier;
        // the nested nodes below pass the same setter and applier to KeyHashUpdater.update
        // instead.
        Updater.setCompositeKeyHash(composer, Integer.valueOf(keyHash), setKeyHash);
        ComposeUiNode.Companion.DeferredAttachApplier applyDeferred = ComposeUiNode.Companion.APPLY_DEFERRED;
        Updater.applyInit(composer, applyDeferred);
        ComposeUiNode.Companion.ModifierSetter setModifier = ComposeUiNode.Companion.SET_MODIFIER;
        Updater.set(composer, setModifier, materialized);
        Modifier headerModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f);
        // SPACE_BETWEEN pushes the title and the status text to opposite ends of the full-width
        // header.
        RowMeasurePolicy headerPolicy = RowLayout.rowMeasurePolicy(Arrangement.SPACE_BETWEEN, Alignment.Companion.CENTER_VERTICALLY, composer, 54);
        int headerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap headerLocalMap = composer.getCompositionLocalMap();
        Modifier headerMaterialized = ComposedModifiers.materializeModifier(composer, headerModifier);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, headerPolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, headerLocalMap);
        KeyHashUpdater.update(headerKeyHash, composer, setKeyHash, composer, applyDeferred);
        Updater.set(composer, setModifier, headerMaterialized);
        // Locale.ROOT keeps upper-casing independent of the device language, so a title such as
        // "wild" becomes "WILD" on every device.
        TextComposable.text(gameInfo.title.toUpperCase(Locale.ROOT), null, Colors.DARK, TextUnits.sp(15), FontWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
        // Both the string key and the colour follow running: true picks status_running with the
        // first ARGB value, false picks status_closed with the second.
        TextComposable.text(LocalizedStrings.get(running ? "status_running" : "status_closed", id), null, ColorFactory.fromArgb(running ? 4280468830L : 4289014314L), TextUnits.sp(12), FontWeight.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
        // Closes the header row; the following children go back into the outer column.
        composer.endNode();
        SpacerLayout.spacer(composer, SizeModifiers.height(modifier, 4));
        TextComposable.text(gameInfo.details, null, ThemeColors.ACCENT, TextUnits.sp(15), FontWeight.EXTRA_BOLD, TextUnits.sp(1), null, 0L, 0, false, 0, 0, null, composer, 102261120, 0, 261802);
        SpacerLayout.spacer(composer, SizeModifiers.height(modifier, f));
        Modifier footerModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f);
        // BOTTOM alignment gives the time block on the left and the actions on the right a shared
        // lower edge.
        RowMeasurePolicy footerPolicy = RowLayout.rowMeasurePolicy(Arrangement.SPACE_BETWEEN, Alignment.Companion.BOTTOM, composer, 54);
        int footerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap footerLocalMap = composer.getCompositionLocalMap();
        Modifier footerMaterialized = ComposedModifiers.materializeModifier(composer, footerModifier);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, footerPolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, footerLocalMap);
        KeyHashUpdater.update(footerKeyHash, composer, setKeyHash, composer, applyDeferred);
        Updater.set(composer, setModifier, footerMaterialized);
        // Info row with gaps of 24; its only child is the time column.
        RowMeasurePolicy infoPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(24), Alignment.Companion.TOP, composer, 6);
        int infoKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap infoLocalMap = composer.getCompositionLocalMap();
        Modifier infoMaterialized = ComposedModifiers.materializeModifier(composer, modifier);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, infoPolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, infoLocalMap);
        KeyHashUpdater.update(infoKeyHash, composer, setKeyHash, composer, applyDeferred);
        Updater.set(composer, setModifier, infoMaterialized);
        // Time column stacks the localized label, a spacer of height 2, then the formatted time.
        ColumnMeasurePolicy timePolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int timeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap timeLocalMap = composer.getCompositionLocalMap();
        Modifier timeMaterialized = ComposedModifiers.materializeModifier(composer, modifier);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, timePolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, timeLocalMap);
        KeyHashUpdater.update(timeKeyHash, composer, setKeyHash, composer, applyDeferred);
        Updater.set(composer, setModifier, timeMaterialized);
        TextComposable.text(LocalizedStrings.get("time_label", id), null, Colors.DARK, TextUnits.sp(11), FontWeight.NORMAL, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
        SpacerLayout.spacer(composer, SizeModifiers.height(modifier, 2));
        String time = gameInfo.time;
        // Show the 24-hour time in 12-hour form; keep the raw text if it cannot be parsed
        try {
            // Both formats use the default locale, so the AM/PM marker follows the device
            // language; for example "14:30" is shown as "02:30 PM" in an English locale.
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            // Text that does not start with an HH:mm value makes parse throw ParseException, which
            // the empty catch swallows, so time keeps its raw value.
            Date parsed = inputFormat.parse(time);
            if (parsed != null) {
                time = outputFormat.format(parsed);
            }
        } catch (Exception e) {
        }
        TextComposable.text(time, null, ColorFactory.fromArgb(4281811281L), TextUnits.sp(12), FontWeight.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
        // Closes the time column; the next endNode closes the info row, so the actions row that
        // follows becomes the footer's second child.
        composer.endNode();
        composer.endNode();
        // Actions row puts gaps of 8 between its children and centres them vertically.
        RowMeasurePolicy actionsPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(8), Alignment.Companion.CENTER_VERTICALLY, composer, 54);
        int actionsKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        CompositionLocalMap actionsLocalMap = composer.getCompositionLocalMap();
        Modifier actionsMaterialized = ComposedModifiers.materializeModifier(composer, modifier);
        if (composer.getApplier() == null) {
            Composables.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.isInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, actionsPolicy);
        Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, actionsLocalMap);
        Updater.setCompositeKeyHash(composer, Integer.valueOf(actionsKeyHash), setKeyHash);
        Updater.applyInit(composer, applyDeferred);
        Updater.set(composer, setModifier, actionsMaterialized);
        // The chart action shows only when the config value equals the string "1"; any other
        // value, null included, hides it.
        boolean chartEnabled = Intrinsics.areEqual(AppConfig.getValue("chart_status"), "1");
        BiasAlignment center = Alignment.Companion.CENTER;
        // Sentinel that rememberedValue returns when nothing has been stored in that slot yet,
        // which marks a first composition.
        Object empty = Composer.Companion.EMPTY;
        BiasAlignment.Horizontal centerHorizontally = Alignment.Companion.CENTER_HORIZONTALLY;
        if (chartEnabled) {
            // Each branch opens a replace group with its own key, and the empty else groups keep
            // the group structure matched, so toggling the flag swaps this subtree instead of
            // reusing slots laid out for the other branch.
            composer.startReplaceGroup(-271542706);
            // changed and rememberedValue each consume the next slot, so they must be called in
            // this same order on every composition.
            boolean changed = composer.changed(click);
            Object remembered = composer.rememberedValue();
            // Reuse the remembered click handler unless the callback changed
            if (changed || remembered == empty) {
                remembered = new ActionInvoker(click, 1);
                composer.updateRememberedValue(remembered);
            }
            Modifier chartModifier = Clickables.clickable(modifier, false, null, (Action) remembered, 15);
            ColumnMeasurePolicy chartPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composer, 48);
            int chartKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap chartLocalMap = composer.getCompositionLocalMap();
            Modifier chartMaterialized = ComposedModifiers.materializeModifier(composer, chartModifier);
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, chartPolicy);
            Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, chartLocalMap);
            KeyHashUpdater.update(chartKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updater.set(composer, setModifier, chartMaterialized);
            // A fixed box of size 32 centres the chart image, which fills it through
            // FILL_MAX_SIZE.
            Modifier iconBoxModifier = SizeModifiers.size(modifier, 32);
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocalMap = composer.getCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifiers.materializeModifier(composer, iconBoxModifier);
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, boxPolicy);
            Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, boxLocalMap);
            KeyHashUpdater.update(boxKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updater.set(composer, setModifier, boxMaterialized);
            ImageComposable.image(Painters.painterResource(com.sara777online.matka1.result.R.drawable.chart, 0, composer), "Chart", SizeModifiers.FILL_MAX_SIZE, null, null, 0.0f, null, composer, 440, 120);
            composer.endNode();
            // The label sits under the icon box because the chart column stacks from TOP and
            // centres its children horizontally.
            TextComposable.text(LocalizedStrings.get("chart_label", id), null, Colors.DARK, TextUnits.sp(10), FontWeight.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            composer.endNode();
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-270581985);
            composer.endReplaceGroup();
        }
        // The play action depends only on isPlayEnabled, not on the chart flag, so the actions row
        // can hold zero, one or two action columns.
        if (AppConfig.isPlayEnabled()) {
            composer.startReplaceGroup(-270387553);
            // The spacer is itself a row child, so with both actions shown the gap between them is
            // 8 + 12 + 8; with the chart hidden the spacer still leads the row.
            SpacerLayout.spacer(composer, SizeModifiers.width(modifier, 12));
            // Non-short-circuit | makes both changed calls run on every pass and keeps their slots
            // aligned; with || a true first result would skip the second call.
            boolean changed = composer.changedBoolean(running) | composer.changed(playClick);
            Object remembered = composer.rememberedValue();
            // Reuse the remembered click handler unless the state or callback changed
            if (changed || remembered == empty) {
                // PlayClickAction receives running when it is built, so rebuilding it on a running
                // change keeps the captured value current.
                remembered = new PlayClickAction(playClick, running);
                composer.updateRememberedValue(remembered);
            }
            Modifier playModifier = Clickables.clickable(modifier, running, null, (Action) remembered, 14);
            ColumnMeasurePolicy playPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composer, 48);
            int playKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap playLocalMap = composer.getCompositionLocalMap();
            Modifier playMaterialized = ComposedModifiers.materializeModifier(composer, playModifier);
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, playPolicy);
            Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, playLocalMap);
            KeyHashUpdater.update(playKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updater.set(composer, setModifier, playMaterialized);
            // The icon background follows running: the accent colour while running, otherwise a
            // fixed ARGB colour, drawn in Shapes.ICON.
            Modifier iconBoxModifier = Backgrounds.background(SizeModifiers.size(modifier, 32), running ? ThemeColors.ACCENT : ColorFactory.fromArgb(4292927712L), Shapes.ICON);
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap boxLocalMap = composer.getCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifiers.materializeModifier(composer, iconBoxModifier);
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, boxPolicy);
            Updater.set(composer, ComposeUiNode.Companion.SET_LOCAL_MAP, boxLocalMap);
            KeyHashUpdater.update(boxKeyHash, composer, setKeyHash, composer, applyDeferred);
            Updater.set(composer, setModifier, boxMaterialized);
            // Separate replace-group keys let a running change replace the icon group; both
            // branches draw the same PlayIcon and differ only in tint and content description.
            if (running) {
                composer.startReplaceGroup(472867434);
                IconComposable.icon(PlayIcon.get(), "Play Game", SizeModifiers.size(modifier, 20), Colors.DARK, composer, 3504, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(473269070);
                IconComposable.icon(PlayIcon.get(), "Closed", SizeModifiers.size(modifier, 20), Colors.MUTED, composer, 3504, 0);
                composer.endReplaceGroup();
            }
            composer.endNode();
            // The label colour tracks the icon tint: DARK when running, MUTED when closed.
            TextComposable.text(LocalizedStrings.get("play_game_label", id), null, running ? Colors.DARK : Colors.MUTED, TextUnits.sp(10), FontWeight.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            composer.endNode();
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-268634689);
            composer.endReplaceGroup();
        }
        // Closes the actions row, then the footer row, then the outer column opened at the top of
        // invoke; removing any one of them would leave the node tree unbalanced.
        composer.endNode();
        composer.endNode();
        composer.endNode();
        return Unit.INSTANCE;
    }
}
