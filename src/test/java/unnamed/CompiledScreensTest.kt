/*
 * Exercises the starline, notifications and my-bids screens on a tall 400x1200 dp window, so more
 * cards fit on screen at once. The navigation callbacks append their route strings to routes, and
 * the tests compare that list in full, so both the order and the exact format of each route are
 * checked. Shared AppSession and AppState values are set before setContent so the first
 * composition already sees them.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens written in compiled form, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class CompiledScreensTest {
    @get:Rule val backend = BackendRule()
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val routes = mutableListOf<String>()

    /**
     * Stores the token in the prefs file the screens read; only the notification tests call it.
     */
    private fun signIn() = activity.getSharedPreferences("laksh365_prefs", 0).edit().putString("login_token", "token-9876543210").commit()

    @Test
    fun starlineCardShowsItsGameAndPlayOpensItsRoute() {
        // Renames starline game 4 on the server before the screen loads it, so its card can be
        // found by this name.
        backend.server.game("starline", 4).put("game_name", "Night Star")
        // A bid wrote the in-memory balance only; the header shows it over the saved one.
        activity.getSharedPreferences("laksh365_prefs", 0).edit().putString("balance", "₹1000").commit()
        AppSession.saveBalance("₹970")
        activity.setContent { StarlineScreen({}, { routes += it }) }
        Ui.waitUntil { Ui.has("NIGHT STAR") }
        assertTrue(Ui.has("₹970"))
        // Clears the shared in-memory balance again so it does not carry into later tests.
        AppSession.saveBalance("")
        // The last card is this game's: running until 23:59 today, its time in 12-hour form.
        val card = Ui.texts().dropWhile { it != "NIGHT STAR" }.filter { it != "Chart" }.take(6)
        assertEquals(listOf("NIGHT STAR", "Running", "***-*", "Time", "11:59 PM", "Play Game"), card)
        Ui.tap("Play Game")
        // The route has an empty segment after the prefix, seen as the double slash, followed by
        // the id 4 and the unchanged game name.
        assertEquals(listOf("play_starline//4/Night Star"), routes)
    }

    @Test
    fun notificationsListTheNoticesAndClearTheUnreadState() {
        signIn()
        // Set before showing, so the final assert proves that the screen cleared it.
        AppState.hasNewNotice.value = true
        activity.setContent { NotificationsScreen {} }
        Ui.waitUntil { Ui.has("Withdrawal timings") }
        assertTrue(Ui.has("Welcome") && Ui.has("Midnight Main is now open every day.") && Ui.has("15 DEC 2026"))
        assertFalse(AppState.hasNewNotice.value)
    }

    @Test
    fun notificationsWithNoneShowTheEmptyText() {
        signIn()
        // Removes every notice on the server, so the screen takes its empty branch.
        backend.server.clearNotices()
        activity.setContent { NotificationsScreen {} }
        Ui.waitUntil { Ui.has("No notifications yet") }
    }

    @Test
    fun eachMyBidsCardAndHeaderActionNavigatesToItsRoute() {
        activity.setContent { MyBidsScreen({}, { routes += it }) }
        Ui.waitUntil { Ui.has("My Bids") }
        // Each card's label is "View your" plus its name, and the taps run in this order so the
        // routes can be matched one to one.
        for (card in listOf("market bids", "market results", "starline bids", "starline results", "jackpot bids", "jackpot results")) {
            Ui.tap("View your $card")
        }
        Ui.tap("Notifications")
        Ui.tap("Wallet")
        // The jackpot cards map to the gali routes, and the two header actions come after the six
        // cards.
        val expected = listOf(
            "bid_history", "win_history", "starline_bid_history", "starline_win_history", "gali_bid_history", "gali_win_history",
            "notifications", "wallet"
        )
        assertEquals(expected, routes)
    }
}
