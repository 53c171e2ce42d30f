package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function0;

import com.sara777online.matka1.result.R;

public final class MyBidsScreenKt {

    public static final void MyBidsActionCard(yf2 modifier, String title, String subtitle, int iconRes, v60 iconTint, td1<rg4> onClick, qe0 qe, int $changed, int $default) {
        we0 $composer = qe.q(634168819);
        int $dirty = ($composer.K(title) ? 32 : 16) | $changed | ($composer.K(subtitle) ? 256 : 128) | ($composer.i(iconRes) ? 2048 : 1024);
        int tintDefaulted = $default & 0x10;
        v60 tint;
        // When bit 0x10 of $default is set, the tint's change bits are set without comparing the
        // tint.
        if (tintDefaulted != 0) {
            $dirty |= 0x6000;
            tint = iconTint;
        } else if (($changed & 0x6000) == 0) {
            tint = iconTint;
            $dirty |= $composer.K(iconTint) ? 16384 : 8192;
        } else {
            tint = iconTint;
        }
        int $dirty2 = $dirty | ($composer.l(onClick) ? 131072 : 65536);
        if ($composer.B($dirty2 & 1, (0x12493 & $dirty2) != 74898)) {
            if (tintDefaulted != 0) {
                // A defaulted tint becomes null here, so callers passing 16 as $default get no
                // tint whatever iconTint holds.
                tint = null;
            }
            p20.a(modifier, yg3.a(12), l20.a(v60.f, $composer, 6), l20.b(62, 1), null,
                    ta0.b(-1452656027, new gk2(onClick, iconRes, title, tint, subtitle), $composer), $composer, 196614, 16);
        } else {
            $composer.v();
        }
        mb3 endRestartGroup = $composer.V();
        if (endRestartGroup != null) {
            // Captures the card's arguments, including $changed and $default.
            endRestartGroup.d = new ck2(modifier, title, subtitle, iconRes, tint, onClick, $changed, $default);
        }
    }

    /**
     * Top bar plus six cards; each card's click reaches onNavigate through its own stored wrapper.
     */
    public static final void MyBidsContent(td1<rg4> onBackClick, vd1<? super String, rg4> onNavigate, qe0 qe, int $changed) {
        we0 $composer = qe.q(-196152469);
        int $dirty = $changed | ($composer.l(onBackClick) ? 4 : 2) | ($composer.l(onNavigate) ? 32 : 16);
        if ($composer.B($dirty & 1, ($dirty & 0x13) != 18)) {
            c04 localContext = AndroidCompositionLocals_androidKt.b_3;
            // Language comes from the "language" preference and defaults to "English"; every title
            // and subtitle is looked up with it.
            String entryLang = ((Context) $composer.G(localContext)).getSharedPreferences("laksh365_prefs", 0).getString("language", null);
            String lang = entryLang == null ? "English" : entryLang;
            Context context = (Context) $composer.G(localContext);
            Object rememberedPreferences = $composer.g();
            AppPreferences appPreferences = (AppPreferences) (rememberedPreferences == qe0.a.a
                    ? AppPreferencesKt.rememberAppPreferences(context, $composer)
                    : rememberedPreferences);
            // An empty balance is shown as "₹0.00".
            String walletBalance = WalletBalance.get().length() > 0 ? WalletBalance.get() : "₹0.00";
            k71 outerModifier = mu3.c;
            yf2 backgroundModifier = pq.e(outerModifier, y60.b, hc3.a);
            hc2 boxMeasurePolicy = sw.d(m6.a.a, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            dz2 compositionLocalMap = $composer.O();
            yf2 boxModifier = pe0.c($composer, backgroundModifier);
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = me0.a.b_3;
            $composer.s();
            if ($composer.S) {
                $composer.m(nodeFactory);
            } else {
                $composer.A();
            }
            mb2.d($composer, me0.a.e_2, boxMeasurePolicy);
            mb2.d($composer, me0.a.d_3, compositionLocalMap);
            mb2.b($composer, compositeKeyHash, me0.a.f);
            mb2.c($composer, me0.a.g);
            mb2.d($composer, me0.a.c_3, boxModifier);
            g80 columnMeasurePolicy = e80.a(cm.c, m6.a.m, $composer, 0);
            int compositeKeyHash2 = Long.hashCode($composer.T);
            dz2 compositionLocalMap2 = $composer.O();
            yf2 columnModifier = pe0.c($composer, outerModifier);
            $composer.s();
            if ($composer.S) {
                $composer.m(nodeFactory);
            } else {
                $composer.A();
            }
            mb2.d($composer, me0.a.e_2, columnMeasurePolicy);
            mb2.d($composer, me0.a.d_3, compositionLocalMap2);
            vi0.c(compositeKeyHash2, $composer, me0.a.f, $composer, me0.a.g);
            mb2.d($composer, me0.a.c_3, columnModifier);
            String title = Translations.get("my_bids_title", lang);
            // navigateChanged is true when $composer.l(onNavigate) set bit 32. Each click wrapper
            // is rebuilt then, or when its slot still holds qe0.a.a; otherwise the stored one is
            // reused.
            int onNavigateBits = $dirty & 0x70;
            boolean navigateChanged = onNavigateBits == 32;
            Object barActionValue = $composer.g();
            if (navigateChanged || barActionValue == qe0.a.a) {
                barActionValue = new t90(onNavigate, 2);
                $composer.D(barActionValue);
            }
            td1 barAction = (td1) barActionValue;
            Object barSecondaryAction = $composer.g();
            if (navigateChanged || barSecondaryAction == qe0.a.a) {
                barSecondaryAction = new l4(onNavigate, 1);
                $composer.D(barSecondaryAction);
            }
            // $dirty << 9 & 0x1c00 moves the onBackClick bits (set as 4 or 2 above) to bits 10 to
            // 12, e.g. 4 becomes 0x800.
            TopBarKt.TopBar(title, walletBalance, null, onBackClick, false, false, 0, false, barAction, (td1) barSecondaryAction, $composer, $dirty << 9 & 0x1c00 | 0x36000, 196);
            yf2 scrollModifier = gv1.c(outerModifier, gv1.b($composer), true);
            float padding = 16;
            yf2 paddedModifier = t42.f(scrollModifier, padding, padding);
            g80 contentMeasurePolicy = e80.a(cm.g(12), m6.a.m, $composer, 6);
            int compositeKeyHash3 = Long.hashCode($composer.T);
            dz2 compositionLocalMap3 = $composer.O();
            yf2 contentModifier = pe0.c($composer, paddedModifier);
            $composer.s();
            if ($composer.S) {
                $composer.m(nodeFactory);
            } else {
                $composer.A();
            }
            mb2.d($composer, me0.a.e_2, contentMeasurePolicy);
            mb2.d($composer, me0.a.d_3, compositionLocalMap3);
            vi0.c(compositeKeyHash3, $composer, me0.a.f, $composer, me0.a.g);
            mb2.d($composer, me0.a.c_3, contentModifier);
            yf2.a baseModifier = yf2.a.a;

            yf2 bidHistoryModifier = mu3.b(baseModifier, 1.0F);
            String bidHistoryTitle = Translations.get("bid_history_title", lang);
            String bidHistorySubtitle = Translations.get("view_market_bid", lang);
            Object onBidHistoryClick = $composer.g();
            if (navigateChanged || onBidHistoryClick == qe0.a.a) {
                onBidHistoryClick = new dk2(onNavigate, 0);
                $composer.D(onBidHistoryClick);
            }
            // Untinted cards pass $default 16, so the card nulls the tint. Result cards pass a v60
            // with $default 0, and $changed 24582 is 0x6000 | 6, which also sets the tint's change
            // bits.
            MyBidsActionCard(bidHistoryModifier, bidHistoryTitle, bidHistorySubtitle, R.drawable.my_bids_jackpot_bid_history_clean, null, (td1) onBidHistoryClick, $composer, 6, 16);

            yf2 gameResultModifier = mu3.b(baseModifier, 1.0F);
            String gameResultTitle = Translations.get("game_result_title", lang);
            String gameResultSubtitle = Translations.get("view_market_result", lang);
            // The three result cards share this color, each wrapped in its own v60.
            long resultTintColor = y60.a;
            v60 gameResultTint = new v60(resultTintColor);
            Object onGameResultClick = $composer.g();
            if (navigateChanged || onGameResultClick == qe0.a.a) {
                onGameResultClick = new zg(onNavigate, 1);
                $composer.D(onGameResultClick);
            }
            MyBidsActionCard(gameResultModifier, gameResultTitle, gameResultSubtitle, R.drawable.win, gameResultTint, (td1) onGameResultClick, $composer, 24582, 0);

            yf2 starlineBidModifier = mu3.b(baseModifier, 1.0F);
            String starlineBidTitle = Translations.get("king_starline_bid_title", lang);
            String starlineBidSubtitle = Translations.get("view_starline_bid", lang);
            Object onStarlineBidClick = $composer.g();
            if (navigateChanged || onStarlineBidClick == qe0.a.a) {
                onStarlineBidClick = new ah(onNavigate, 1);
                $composer.D(onStarlineBidClick);
            }
            MyBidsActionCard(starlineBidModifier, starlineBidTitle, starlineBidSubtitle, R.drawable.my_bids_starline_bid_history_clean, null, (td1) onStarlineBidClick, $composer, 6, 16);

            yf2 starlineResultModifier = mu3.b(baseModifier, 1.0F);
            String starlineResultTitle = Translations.get("king_starline_result_title", lang);
            String starlineResultSubtitle = Translations.get("view_starline_result", lang);
            v60 starlineResultTint = new v60(resultTintColor);
            Object onStarlineResultClick = $composer.g();
            if (navigateChanged || onStarlineResultClick == qe0.a.a) {
                onStarlineResultClick = new ca0(onNavigate, 2);
                $composer.D(onStarlineResultClick);
            }
            MyBidsActionCard(starlineResultModifier, starlineResultTitle, starlineResultSubtitle, R.drawable.win, starlineResultTint, (td1) onStarlineResultClick, $composer, 24582, 0);

            yf2 jackpotBidModifier = mu3.b(baseModifier, 1.0F);
            String jackpotBidTitle = Translations.get("king_jackpot_bid_title", lang);
            String jackpotBidSubtitle = Translations.get("view_jackpot_bid", lang);
            Object onJackpotBidClick = $composer.g();
            if (navigateChanged || onJackpotBidClick == qe0.a.a) {
                onJackpotBidClick = new da0(onNavigate, 2);
                $composer.D(onJackpotBidClick);
            }
            MyBidsActionCard(jackpotBidModifier, jackpotBidTitle, jackpotBidSubtitle, R.drawable.gali_bid, null, (td1) onJackpotBidClick, $composer, 6, 16);

            yf2 jackpotResultModifier = mu3.b(baseModifier, 1.0F);
            String jackpotResultTitle = Translations.get("king_jackpot_result_title", lang);
            String jackpotResultSubtitle = Translations.get("view_jackpot_result", lang);
            v60 jackpotResultTint = new v60(resultTintColor);
            Object onJackpotResultClick = $composer.g();
            if (navigateChanged || onJackpotResultClick == qe0.a.a) {
                onJackpotResultClick = new ek2(onNavigate, 0);
                $composer.D(onJackpotResultClick);
            }
            MyBidsActionCard(jackpotResultModifier, jackpotResultTitle, jackpotResultSubtitle, R.drawable.win, jackpotResultTint, (td1) onJackpotResultClick, $composer, 24582, 0);
            // One T(true) for each of the three s() calls above, in reverse order.
            $composer.T(true);
            $composer.T(true);
            $composer.T(true);
        } else {
            $composer.v();
        }
        mb3 endRestartGroup = $composer.V();
        if (endRestartGroup != null) {
            // Captures both callbacks and $changed for the restart group.
            endRestartGroup.d = new fk2(onBackClick, onNavigate, $changed);
        }
    }

}
