/*
 * Runs single screens in a plain activity against the BackendServer and its seeded user
 * 9876543210: splash prefetch, login, jackpot, starline, contact, game rates and how-to-play. show
 * clears the shared prefs file and the in-memory balance before each screen and stores a token
 * only when one is given. Each test therefore starts from a known signed-out or signed-in state.
 * Assertions look at the texts on screen, at the shared AppState, and at the server's request log,
 * read through requested.
 */
package unnamed

import android.content.Intent
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Issue 4's screens against the backend replacement, with the seeded user 9876543210. */
@RunWith(RobolectricTestRunner::class)
class PlainScreensTest {
    @get:Rule val backend = BackendRule()

    /**
     * The controller is built but not yet set up; show calls setup, so a test calls show only once
     * and swaps content with setContent after that.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)

    /** Ends the screen and lets the main looper settle, so no dispatch of this test is dropped at reset. */
    @After fun close() {
        controller.pause().stop().destroy()
        Ui.idle(300)
    }

    private fun show(token: String? = null, content: @Composable () -> Unit): ComponentActivity {
        val activity = controller.setup().get()
        // AppState is shared, so a balance from an earlier test is cleared first.
        AppState.setBalance("")
        val prefs = activity.getSharedPreferences("laksh365_prefs", 0).edit().clear()
        // Without a token, the prefs are left empty, which is the signed-out state.
        if (token != null) prefs.putString("login_token", token)
        prefs.commit()
        activity.setContent { AppTheme { content() } }
        return activity
    }

    /**
     * True if any request so far named this endpoint, whatever its result was.
     */
    private fun requested(endpoint: String) = backend.server.requests().any { it.getString("endpoint") == endpoint }

    @Test
    fun splashPrefetchesIntoStateThenFinishes() {
        var finished = false
        // Both are emptied so the asserts below prove that the splash filled them.
        AppState.settingsJson.value = null
        AppState.games.value = emptyList()
        val activity = show("token-9876543210") { SplashScreen { finished = true } }
        Ui.waitUntil(15_000) { finished }
        assertTrue(AppState.settingsJson.value!!.contains("chart_status"))
        // Five games are expected, the same count the dashboard test lists for the main kind.
        assertEquals(5, AppState.games.value.size)
        assertEquals("₹1000", AppState.getBalance())
        // The splash also caches the games in prefs under dashboard_games, and Noon Star is one of
        // the names it holds.
        assertTrue(activity.getSharedPreferences("laksh365_prefs", 0).getString("dashboard_games", "")!!.contains("Noon Star"))
    }

    @Test
    fun loginWithRightPasswordSavesTokenAndCallsOnLogin() {
        var loggedIn: Pair<String, String>? = null
        // The mobile number is passed in, so only the password is typed; the three trailing
        // callbacks are not used here.
        val activity = show { LoginScreen("9876543210", { m, p -> loggedIn = m to p }, {}, {}, {}) }
        Ui.waitUntil { Ui.has("9876543210") }
        Ui.type("Password", "secret12")
        Ui.tap("Login")
        Ui.waitUntil { loggedIn != null }
        assertEquals("9876543210" to "secret12", loggedIn)
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.getSharedPreferences("laksh365_prefs", 0).getString("login_token", "")!!.isNotEmpty())
        // A successful login also triggers a get-games request.
        assertTrue(requested("get-games"))
    }

    @Test
    fun loginWithWrongPasswordShowsTheServersMessage() {
        var loggedIn = false
        val activity = show { LoginScreen("9876543210", { _, _ -> loggedIn = true }, {}, {}, {}) }
        Ui.waitUntil { Ui.has("9876543210") }
        Ui.type("Password", "wrong")
        Ui.tap("Login")
        Ui.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast())
        assertFalse(loggedIn)
        // A refused login stores no token.
        assertNull(activity.getSharedPreferences("laksh365_prefs", 0).getString("login_token", null))
    }

    @Test
    fun jackpotSearchNarrowsTheListAndClosedCardsRefuse() {
        val routes = mutableListOf<String>()
        show { JackpotScreen({}, { routes += it }) }
        Ui.waitUntil { Ui.has("Night Gali") }
        // The search field has an empty label, so it is found by "".
        Ui.type("", "dawn")
        Ui.waitUntil { !Ui.has("Night Gali") }
        assertTrue(Ui.has("Dawn Gali"))
        // Only Dawn Gali is left after the search, so Chart belongs to its card and gives
        // chart/gali/1/Dawn Gali.
        Ui.tap("Chart")
        assertEquals(listOf("chart/gali/1/Dawn Gali"), routes)
        // Tapping the closed card's name gives a toast rather than a route.
        Ui.tap("Dawn Gali")
        assertEquals("Betting is closed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun jackpotAndStarlineWithNoCacheAndNoServerStopLoading() {
        // Both caches are cleared and the server is stopped, so neither screen has data; the test
        // only needs loading to end.
        AppState.jackpotGamesCache = null
        AppState.starlineJson.value = null
        backend.server.stop()
        // Frames only on the clock, or idling spins for as long as a spinner turns.
        ShadowChoreographer.setPaused(true)
        val activity = show { JackpotScreen({}, {}) }
        Ui.waitUntil { Ui.has("Search Game") }
        Ui.waitUntil { !Ui.busy() }
        // A second screen in the same activity replaces the first one's content.
        activity.setContent { StarlineScreen({}, {}) }
        Ui.waitUntil { Ui.has("Starline") }
        Ui.waitUntil { !Ui.busy() }
    }

    @Test
    fun contactUsShowsTheServersContactsAndDials() {
        val activity = show("token-9876543210") { ContactUsScreen {} }
        // Waits for the contact number and the balance, both of which come from the server.
        Ui.waitUntil { Ui.has("9000000001") && Ui.has("₹1000") }
        assertTrue(Ui.has("@help_desk") && Ui.has("help@app.example"))
        Ui.tap("Call Us")
        // Robolectric records the dial intent instead of starting another app.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:9000000001", intent.dataString)
    }

    @Test
    fun gameRatesTabsLoadTheirOwnRates() {
        show { GameRatesScreen {} }
        Ui.waitUntil { Ui.has("Jodi Digit") }
        assertTrue(Ui.has("₹10 / ₹950"))
        // The single digit row has no tint of its own: its rates take the primary colour, not the card's white.
        assertEquals(PrimaryColor, Ui.textColor("₹10 / ₹95"))
        // Each tab loads its own rates: the Starline tab drops the jodi row and shows single panna
        // at 10 / 1500.
        Ui.tap("Starline")
        Ui.waitUntil { !Ui.has("Jodi Digit") && Ui.has("Single Panna") }
        assertTrue(Ui.has("₹10 / ₹1500"))
        Ui.tap("Galidisawer")
        Ui.waitUntil { Ui.has("Left Digit") }
        // The Galidisawer tab's rates come from the get-gali-game-rate endpoint.
        assertTrue(requested("get-gali-game-rate"))
    }

    @Test
    fun howToPlayShowsTheServersBalanceAndAsksForTheVideo() {
        val activity = show("token-9876543210") { HowToPlayScreen {} }
        // Waits for both the balance and the video request, so the player below is built from the
        // server's answer.
        Ui.waitUntil { Ui.has("₹1000") && requested("get-videos") }
        assertTrue(Ui.has("How to Play"))
        // The seeded link is no YouTube link, so the default embed page plays in a WebView.
        val player = Ui.viewsOf(activity.window.decorView, WebView::class.java).single()
        assertEquals("https://www.youtube-nocookie.com/embed/cjSnJwNH5wE", shadowOf(player).lastLoadedUrl)
    }
}
