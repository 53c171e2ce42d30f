/*
 * Composes a screen of six navigation cards under a top bar. MyBidsContent reads the language
 * saved in shared preferences and the wallet balance, then lays out a full-size box holding a
 * column with TopBar and a scrollable, padded column of MyBidsActionCard entries. Every label
 * comes from Translations.get with that language, and every card and top-bar action calls
 * onNavigate through a small wrapper kept in the composer's slots. Both functions pack
 * per-parameter change bits into $dirty, run the body or skip to the group end, then register a
 * restart object carrying the original arguments.
 */
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.material3.CardDefaults;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.sara777online.matka1.result.R;

public final class MyBidsScreenKt {

    /**
     * Draws one card; bit 0x10 of $default marks iconTint as defaulted, and the card is then drawn
     * with a null tint. Each parameter after modifier owns three bits of $dirty, starting at bit 4
     * for title.
     */
    public static final void MyBidsActionCard(Modifier modifier, String title, String subtitle, int iconRes, BoxedColor iconTint, Function0<Unit> onClick, Composer composer, int $changed, int $default) {
        Composer $composer = composer.startRestartGroup(634168819);
        // The caller's $changed bits are kept, and each changed() result adds the slot's
        // 'different' or 'same' bit: 32 or 16 for title, 256 or 128 for subtitle, 2048 or 1024 for
        // iconRes.
        int $dirty = ($composer.changed(title) ? 32 : 16) | $changed | ($composer.changed(subtitle) ? 256 : 128) | ($composer.changed(iconRes) ? 2048 : 1024);
        int tintDefaulted = $default & 0x10;
        BoxedColor tint;
        if (tintDefaulted != 0) {
            // Both tint bits are set for a defaulted tint, so changed(iconTint) is not consulted.
            $dirty |= 0x6000;
            tint = iconTint;
        } else if (($changed & 0x6000) == 0) {
            tint = iconTint;
            $dirty |= $composer.changed(iconTint) ? 16384 : 8192;
        } else {
            tint = iconTint;
        }
        int $dirty2 = $dirty | ($composer.changedInstance(onClick) ? 131072 : 65536);
        // Mask 0x12493 keeps bit 0 plus the 'same' bit of slots 0 to 5; the second argument is
        // false only when every kept 'same' bit is set and bit 0 is clear. Example: a changed
        // title stores 32 instead of 16, bit 4 is missing, and the comparison with 74898 makes the
        // second argument true.
        if ($composer.shouldExecute($dirty2 & 1, (0x12493 & $dirty2) != 74898)) {
            if (tintDefaulted != 0) {
                // With a defaulted tint the body uses null, and ActionCardRestart below then
                // captures that null instead of iconTint.
                tint = null;
            }
            // The card gets a 12 rounded corner shape and white container colors; its content is a
            // remembered composable lambda built from ActionCardContent, which receives onClick,
            // the icon, both texts and the tint.
            CardKt.Card(modifier, RoundedCornerShapeKt.RoundedCornerShape(12),
                    ComposeLayerKt.cardColors(CardDefaults.INSTANCE, Colors.WHITE, $composer, 6), ComposeLayerKt.cardElevation(CardDefaults.INSTANCE, 62, 1), null,
                    ComposableLambdaKt.rememberComposableLambda(-1452656027, new ActionCardContent(onClick, iconRes, title, tint, subtitle), $composer), $composer, 196614, 16);
        } else {
            // When the body is not run, skipToGroupEnd moves the composer past the card's group.
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart object gets the caller's $changed and $default rather than $dirty, so a
            // rerun recomputes the change bits from scratch.
            endRestartGroup.updateScope(new ActionCardRestart(modifier, title, subtitle, iconRes, tint, onClick, $changed, $default));
        }
    }

    /**
     * Composes the whole screen; onBackClick goes only to the top bar, and onNavigate only into
     * the remembered wrapper objects.
     */
    public static final void MyBidsContent(Function0<Unit> onBackClick, Function1<? super String, Unit> onNavigate, Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(-196152469);
        // onBackClick owns bits 1 to 3 (4 changed, 2 same) and onNavigate bits 4 to 6 (32 changed,
        // 16 same).
        int $dirty = $changed | ($composer.changedInstance(onBackClick) ? 4 : 2) | ($composer.changedInstance(onNavigate) ? 32 : 16);
        // Mask 0x13 keeps bit 0 and both 'same' bits; the second argument is false only for 18,
        // meaning both lambdas are the same instances and bit 0 is clear.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            CompositionLocal<Context> localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            // The language is read from shared preferences on every run of this body rather than
            // remembered, so a stored change shows on the next recomposition; a missing key yields
            // null, which falls back to English.
            String entryLang = $composer.consume(localContext).getSharedPreferences("laksh365_prefs", 0).getString("language", null);
            String lang = entryLang == null ? "English" : entryLang;
            Context context = $composer.consume(localContext);
            // A slot holding EMPTY means nothing is stored, and then rememberAppPreferences is
            // called; any other slot value is used as the AppPreferences.
            Object rememberedPreferences = $composer.rememberedValue();
            AppPreferences appPreferences = (AppPreferences) (rememberedPreferences == Composer.Companion.EMPTY
                    ? AppPreferencesKt.rememberAppPreferences(context, $composer)
                    : rememberedPreferences);
            // An empty balance string shows as ₹0.00; WalletBalance.get() is called twice, once
            // for the test and once for the value.
            String walletBalance = WalletBalance.get().length() > 0 ? WalletBalance.get() : "₹0.00";
            Modifier outerModifier = SizeModifiers.FILL_MAX_SIZE;
            // The background covers the whole screen because outerModifier is the fill-max-size
            // modifier.
            Modifier backgroundModifier = Backgrounds.background(outerModifier, Colors.SCREEN, RectangleShapeKt.getRectangleShape());
            MeasurePolicy boxMeasurePolicy = BoxLayout.boxMeasurePolicy(Alignment.Companion.TOP_START, false);
            int compositeKeyHash = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap = $composer.getCompositionLocalMap();
            Modifier boxModifier = ComposedModifiers.materializeModifier($composer, backgroundModifier);
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = ComposeUiNode.Companion.CONSTRUCTOR;
            // Each layout node follows the same order: start a reusable node, create it on first
            // insertion or reuse the existing one, then set measure policy, composition locals,
            // key hash and finally the modifier.
            $composer.startReusableNode();
            if ($composer.isInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updater.set($composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, boxMeasurePolicy);
            Updater.set($composer, ComposeUiNode.Companion.SET_LOCAL_MAP, compositionLocalMap);
            Updater.setCompositeKeyHash($composer, compositeKeyHash, ComposeUiNode.Companion.SET_KEY_HASH);
            Updater.initialize($composer, ComposeUiNode.Companion.APPLY_DEFERRED);
            Updater.set($composer, ComposeUiNode.Companion.SET_MODIFIER, boxModifier);
            // This column holds the top bar and the scrolling content, stacked from the top and
            // aligned to the start.
            ColumnMeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.TOP, Alignment.Companion.START, $composer, 0);
            int compositeKeyHash2 = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap2 = $composer.getCompositionLocalMap();
            Modifier columnModifier = ComposedModifiers.materializeModifier($composer, outerModifier);
            $composer.startReusableNode();
            if ($composer.isInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updater.set($composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, columnMeasurePolicy);
            Updater.set($composer, ComposeUiNode.Companion.SET_LOCAL_MAP, compositionLocalMap2);
            // Sets the key hash and the deferred apply in one call, where the box used two
            // separate Updater calls.
            KeyHashUpdater.update(compositeKeyHash2, $composer, ComposeUiNode.Companion.SET_KEY_HASH, $composer, ComposeUiNode.Companion.APPLY_DEFERRED);
            Updater.set($composer, ComposeUiNode.Companion.SET_MODIFIER, columnModifier);
            String title = Translations.get("my_bids_title", lang);
            // navigateChanged is true when $composer.changedInstance(onNavigate) set bit 32. Each click wrapper
            // is rebuilt then, or when its slot still holds Composer.Companion.EMPTY; otherwise the stored one is
            // reused.
            int onNavigateBits = $dirty & 0x70;
            boolean navigateChanged = onNavigateBits == 32;
            // Each rememberedValue() call reads the next slot in this group, so the wrappers must
            // keep this order; moving one would hand it another wrapper's stored object until
            // onNavigate changes.
            Object barActionValue = $composer.rememberedValue();
            if (navigateChanged || barActionValue == Composer.Companion.EMPTY) {
                barActionValue = new NavigateToNotifications(onNavigate, 2);
                $composer.updateRememberedValue(barActionValue);
            }
            Function0 barAction = (Function0) barActionValue;
            Object barSecondaryAction = $composer.rememberedValue();
            if (navigateChanged || barSecondaryAction == Composer.Companion.EMPTY) {
                barSecondaryAction = new NavigateToWallet(onNavigate, 1);
                $composer.updateRememberedValue(barSecondaryAction);
            }
            // $dirty << 9 & 0x1c00 moves onBackClick's bits 1 to 3 into bits 10 to 12, the slot of
            // TopBar's fourth parameter; 0x36000 fills the slots of the two false arguments after
            // it. barAction and the second wrapper go in as the two trailing callbacks.
            TopBarKt.TopBar(title, walletBalance, null, onBackClick, false, false, 0, false, barAction, (Function0) barSecondaryAction, $composer, $dirty << 9 & 0x1c00 | 0x36000, 196);
            // The scroll state is remembered, so the scroll position survives recomposition; the
            // scrolling column also fills the screen.
            Modifier scrollModifier = Scrolling.verticalScroll(outerModifier, Scrolling.rememberScrollState($composer), true);
            float padding = 16;
            // Padding 16 is passed for both arguments, and spacedBy(12) on the next line puts 12
            // between neighbouring cards.
            Modifier paddedModifier = Padding.paddingWithDefaults(scrollModifier, padding, padding);
            ColumnMeasurePolicy contentMeasurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.spacedBy(12), Alignment.Companion.START, $composer, 6);
            int compositeKeyHash3 = Long.hashCode($composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionLocalMap3 = $composer.getCompositionLocalMap();
            Modifier contentModifier = ComposedModifiers.materializeModifier($composer, paddedModifier);
            $composer.startReusableNode();
            if ($composer.isInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updater.set($composer, ComposeUiNode.Companion.SET_MEASURE_POLICY, contentMeasurePolicy);
            Updater.set($composer, ComposeUiNode.Companion.SET_LOCAL_MAP, compositionLocalMap3);
            KeyHashUpdater.update(compositeKeyHash3, $composer, ComposeUiNode.Companion.SET_KEY_HASH, $composer, ComposeUiNode.Companion.APPLY_DEFERRED);
            Updater.set($composer, ComposeUiNode.Companion.SET_MODIFIER, contentModifier);
            Modifier.Companion baseModifier = Modifier.Companion;

            // Every card spans the full width of the padded column.
            Modifier bidHistoryModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String bidHistoryTitle = Translations.get("bid_history_title", lang);
            String bidHistorySubtitle = Translations.get("view_market_bid", lang);
            Object onBidHistoryClick = $composer.rememberedValue();
            if (navigateChanged || onBidHistoryClick == Composer.Companion.EMPTY) {
                onBidHistoryClick = new NavigateToBidHistory(onNavigate, 0);
                $composer.updateRememberedValue(onBidHistoryClick);
            }
            // Untinted cards pass $default 16, so the card nulls the tint. Result cards pass a BoxedColor
            // with $default 0, and $changed 24582 is 0x6000 | 6, which also sets the tint's change
            // bits.
            MyBidsActionCard(bidHistoryModifier, bidHistoryTitle, bidHistorySubtitle, R.drawable.my_bids_jackpot_bid_history_clean, null, (Function0) onBidHistoryClick, $composer, 6, 16);

            Modifier gameResultModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String gameResultTitle = Translations.get("game_result_title", lang);
            String gameResultSubtitle = Translations.get("view_market_result", lang);
            // The three result cards share this color, each wrapped in its own BoxedColor.
            long resultTintColor = Colors.GREEN;
            BoxedColor gameResultTint = new BoxedColor(resultTintColor);
            Object onGameResultClick = $composer.rememberedValue();
            if (navigateChanged || onGameResultClick == Composer.Companion.EMPTY) {
                onGameResultClick = new NavigateToWinHistory(onNavigate, 1);
                $composer.updateRememberedValue(onGameResultClick);
            }
            // Because the tint bits arrive preset, MyBidsActionCard skips changed(iconTint), so
            // the new BoxedColor made on each run does not by itself mark the tint as changed.
            MyBidsActionCard(gameResultModifier, gameResultTitle, gameResultSubtitle, R.drawable.win, gameResultTint, (Function0) onGameResultClick, $composer, 24582, 0);

            Modifier starlineBidModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String starlineBidTitle = Translations.get("king_starline_bid_title", lang);
            String starlineBidSubtitle = Translations.get("view_starline_bid", lang);
            Object onStarlineBidClick = $composer.rememberedValue();
            if (navigateChanged || onStarlineBidClick == Composer.Companion.EMPTY) {
                onStarlineBidClick = new NavigateToStarlineBidHistory(onNavigate, 1);
                $composer.updateRememberedValue(onStarlineBidClick);
            }
            MyBidsActionCard(starlineBidModifier, starlineBidTitle, starlineBidSubtitle, R.drawable.my_bids_starline_bid_history_clean, null, (Function0) onStarlineBidClick, $composer, 6, 16);

            Modifier starlineResultModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String starlineResultTitle = Translations.get("king_starline_result_title", lang);
            String starlineResultSubtitle = Translations.get("view_starline_result", lang);
            BoxedColor starlineResultTint = new BoxedColor(resultTintColor);
            Object onStarlineResultClick = $composer.rememberedValue();
            if (navigateChanged || onStarlineResultClick == Composer.Companion.EMPTY) {
                onStarlineResultClick = new NavigateToStarlineWinHistory(onNavigate, 2);
                $composer.updateRememberedValue(onStarlineResultClick);
            }
            MyBidsActionCard(starlineResultModifier, starlineResultTitle, starlineResultSubtitle, R.drawable.win, starlineResultTint, (Function0) onStarlineResultClick, $composer, 24582, 0);

            Modifier jackpotBidModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String jackpotBidTitle = Translations.get("king_jackpot_bid_title", lang);
            String jackpotBidSubtitle = Translations.get("view_jackpot_bid", lang);
            Object onJackpotBidClick = $composer.rememberedValue();
            if (navigateChanged || onJackpotBidClick == Composer.Companion.EMPTY) {
                onJackpotBidClick = new NavigateToGaliBidHistory(onNavigate, 2);
                $composer.updateRememberedValue(onJackpotBidClick);
            }
            MyBidsActionCard(jackpotBidModifier, jackpotBidTitle, jackpotBidSubtitle, R.drawable.gali_bid, null, (Function0) onJackpotBidClick, $composer, 6, 16);

            Modifier jackpotResultModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            String jackpotResultTitle = Translations.get("king_jackpot_result_title", lang);
            String jackpotResultSubtitle = Translations.get("view_jackpot_result", lang);
            BoxedColor jackpotResultTint = new BoxedColor(resultTintColor);
            Object onJackpotResultClick = $composer.rememberedValue();
            if (navigateChanged || onJackpotResultClick == Composer.Companion.EMPTY) {
                onJackpotResultClick = new NavigateToGaliWinHistory(onNavigate, 0);
                $composer.updateRememberedValue(onJackpotResultClick);
            }
            MyBidsActionCard(jackpotResultModifier, jackpotResultTitle, jackpotResultSubtitle, R.drawable.win, jackpotResultTint, (Function0) onJackpotResultClick, $composer, 24582, 0);
            // One endNode() for each of the three startReusableNode() calls above, in reverse order.
            $composer.endNode();
            $composer.endNode();
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new MyBidsContentRestart(onBackClick, onNavigate, $changed));
        }
    }

}
