/*
 * Runs DashboardScreen against the server with a token in prefs and checks the markets, the
 * closed-market dialog, menu navigation, logout and the notice badge. One activity controller is
 * built per test instance and torn down in close. signIn also empties AppState's game list and
 * zeroes lastNoticeFetch, so the screen does not start from what an earlier test left in the
 * shared state. Routes and the logout flag are collected through the two callbacks given to the
 * screen.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DashboardTest {
    @get:Rule val backend = BackendRule()
    /**
     * setup() takes the activity to resumed; the controller is kept so that close, and one test,
     * can drive its lifecycle later.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val prefs = controller.get().getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
    private val routes = mutableListOf<String>()
    private var loggedOut = false

    @Before
    fun signIn() {
        prefs.edit().putString("login_token", "token-9876543210").apply()
        AppState.games.value = emptyList()
        AppState.lastNoticeFetch = 0
    }

    @After
    fun close() {
        // Destroying the activity disposes the composition, so its effects end before the next
        // test starts.
        controller.pause().stop().destroy()
        Ui.idle() // the disposal's pending main-thread work, which would otherwise be lost to the next test
    }

    private fun show() = controller.get().setContent {
        AppTheme { DashboardScreen({ loggedOut = true }, { routes += it }) }
    }

    @Test
    fun listsTheMarketsWithTheirResults() {
        show()
        // Markets 1 to 5 of the main kind; each name and result must appear, in any order.
        val markets = (1..5).map { backend.server.game("main", it) }
        Ui.waitUntil { markets.all { Ui.has(it.getString("gameName")) && Ui.has(it.getString("result")) } }
    }

    @Test
    fun playOpensAnOpenMarketAndShowsTheClosedMessageOfAClosedOne() {
        // Market 5 is closed before the screen loads, so its Play opens the dialog.
        backend.server.setOpen("main", 5, false)
        show()
        Ui.waitUntil { Ui.has("Midnight Main") }
        Ui.tap("Play")
        Ui.waitUntil { Ui.has("Betting is closed for today") }
        Ui.tap("OK")
        backend.server.setOpen("main", 5, true)
        // The test relies on this pause and resume to refresh the list, then waits until three
        // markets read Running.
        controller.pause().resume()
        Ui.waitUntil { Ui.texts().count { it == "Running" } == 3 }
        Ui.tap("Play")
        // The route has an empty segment after play_game, followed by the id, the kind and the
        // market name.
        assertEquals(listOf("play_game//5/main/Midnight Main"), routes)
    }

    @Test
    fun aMenuEntryNavigates() {
        show()
        // The control labelled Back opens the side menu that holds Passbook and Logout.
        Ui.tap("Back")
        Ui.tap("Passbook")
        Ui.waitUntil { routes.isNotEmpty() }
        assertEquals(listOf("passbook"), routes)
    }

    @Test
    fun logoutTellsTheServerClearsTheTokenAndCallsOnLogout() {
        show()
        Ui.tap("Back")
        Ui.tap("Logout")
        Ui.waitUntil { loggedOut }
        assertNull(prefs.getString("login_token", null))
        // The server's request log must show a logout that carries the stored token.
        assertTrue(backend.server.requests().any { it.getString("endpoint") == "logout" && it.getString("token") == "token-9876543210" })
    }

    @Test
    fun theBadgeCountsNoticesNewerThanTheLastSeen() {
        // Notices with an id above 1 are counted, including the one added here; the expected 3
        // depends on the notices the server is seeded with.
        prefs.edit().putInt("last_notice_id", 1).apply()
        backend.server.addNotice("Holiday", "Markets rest on Sunday.", "2026-12-18")
        show()
        Ui.waitUntil { "3" in Ui.texts() }
    }
}
