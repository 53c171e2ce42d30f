/*
 * Drives the betting, chart, gali and starline screens in a Robolectric activity against the
 * BackendServer that BackendRule starts fresh for each test. Each test calls show first, which
 * stores a login token and sets the content, then enters bids through bet and submits. The checks
 * read both the screen and what the server recorded, and they poll with Ui.waitUntil because the
 * server's state changes only some time after the tap.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BettingScreensTest {
    @get:Rule val backend = BackendRule()

    private fun show(screen: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Signed in as LoginCoroutine leaves it: the token in the one prefs file.
        activity.getSharedPreferences("laksh365_prefs", 0).edit().putString("login_token", "token-9876543210").commit()
        // AppTheme wraps every screen here, and Ui.idle lets the first composition and its
        // launched effects run before anything is typed.
        activity.setContent { AppTheme { screen() } }
        Ui.idle()
    }

    /**
     * Adds one row to the bid list by filling the fields labelled Number and Points and tapping
     * Add; it does not submit.
     */
    private fun bet(number: String, points: String) {
        Ui.type("Number", number)
        Ui.type("Points", points)
        Ui.tap("Add")
    }

    /**
     * Reads the seeded user's balance from the server's record rather than from the screen, so the
     * test sees what the submit actually charged.
     */
    private fun balance() = backend.server.user("9876543210").getLong("balance")

    @Test
    fun aBidOfTwoNumbersTakesTheirTotalAndIsRecorded() {
        show { BettingScreen("", "1", "single_digit", "Sunrise Day", "main", "₹1000") {} }
        bet("5", "10")
        bet("7", "20")
        Ui.tap("Submit")
        // Two bids of 10 and 20 points from the seeded 1000 give 1000 - 30 = 970.
        Ui.waitUntil { balance() == 970L }
        // Bids are recorded in the order they were added.
        assertEquals(listOf("5", "7"), backend.server.bids().map { it.getString("number") })
    }

    @Test
    fun aWrongFormNumberIsRefusedOnTheScreen() {
        show { BettingScreen("", "1", "jodi_digit", "Sunrise Day", "main", "₹1000") {} }
        // A three-digit number for jodi_digit is refused at Add, so no row is added and the total
        // stays at zero.
        bet("123", "10")
        assertEquals("Enter a number of this game's form", ShadowToast.getTextOfLatestToast())
        assertTrue(Ui.has("Total: ₹0"))
    }

    @Test
    fun theChartListsTheMarketsResults() {
        show { ChartScreen("3", "Morning Gold", "main") {} }
        Ui.waitUntil { Ui.has("470-10-127") }
        // Only texts shaped like ddd-dd-ddd are kept, and they must appear in this order.
        assertEquals(listOf("146-15-780", "335-16-448", "470-10-127"), Ui.texts().filter { it.matches(Regex("\\d{3}-\\d{2}-\\d{3}")) })
    }

    @Test
    fun aGaliBidTakesTheBalanceAndClearsTheList() {
        show { GaliBettingScreen("", "2", "Evening Gali", "₹1000") {} }
        // The game type is picked before bidding, and it is sent as game_type, checked below as
        // right_digit.
        Ui.tap("Right Digit")
        bet("4", "50")
        Ui.tap("Submit")
        // 1000 - 50 = 950, and the list is cleared only after the submit succeeds.
        Ui.waitUntil { balance() == 950L }
        Ui.waitUntil { Ui.has("Total: ₹0") }
        assertEquals("right_digit", backend.server.bids().single().getString("game_type"))
    }

    @Test
    fun aStarlineBidIsRecorded() {
        show { StarlineBettingScreen("", "3", "11:30 PM", "₹1000") {} }
        Ui.tap("Single Panna")
        bet("123", "10")
        Ui.tap("Submit")
        // Waits for any bid first; single() then fails if more than one bid was recorded.
        Ui.waitUntil { backend.server.bids().isNotEmpty() }
        val bid = backend.server.bids().single()
        // The screen's Single Panna is sent as single_pana under the starline kind.
        assertEquals(listOf("starline", "single_pana", "123"), listOf(bid.getString("kind"), bid.getString("game_type"), bid.getString("number")))
    }
}
