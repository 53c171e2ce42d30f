/*
 * Tests the version and maintenance check and the balance refresh task against the backend
 * BackendRule provides, with a Robolectric activity as the session store's context. The helper
 * check loads the settings first, then runs the check and collects the five values it passes to
 * its callback: the update flag, the URL, the message, the maintenance flag and the maintenance
 * message.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import com.ixsato.matka.BalanceRefreshTask
import com.ixsato.matka.checkAppVersion
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTasksTest {
    @get:Rule val backend = BackendRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val session = SessionStore(activity)

    /** Caches the replacement's settings as the app does, then runs the check as MainActivity does. */
    private fun check(currentVersion: String): List<Any> {
        // Must finish before the check, which reads the settings this caches.
        runBlocking { SettingsLoader(session).invoke(this) }
        var values = listOf<Any>()
        // The values are returned right after this call, so the tests rely on the callback having
        // run by then.
        AppSession.checkAppVersion(currentVersion) { update, url, message, maintenance, maintenanceMessage ->
            values = listOf(update, url, message, maintenance, maintenanceMessage)
        }
        return values
    }

    @Test
    fun updateValuesOnlyWhenTheSettingsVersionDiffers() {
        backend.server.setSetting("appVersion", "2.0.0")
        val message = "Play the markets with us. Download the app:"
        // "1.0.0" differs from the server's "2.0.0", so the update flag, URL and message are set.
        // The same version gives false and empty values.
        assertEquals(listOf(true, "https://app.example/download", message, false, ""), check("1.0.0"))
        assertEquals(listOf(false, "", "", false, ""), check("2.0.0"))
    }

    @Test
    fun maintenanceIsOnForOne() {
        backend.server.setSetting("maintainence_msg_status", "1")
        // Only the last two values, the maintenance flag and its message, are compared.
        assertEquals(listOf(true, "The app is under maintenance. Please come back later."), check("1.0.0").takeLast(2))
    }

    @Test
    fun balanceTaskSendsARefusedSessionToPhoneInput() = runBlocking {
        // A token the backend refuses is written straight into the preferences, so the task's
        // balance call fails as an expired session.
        session.prefs.edit().putString("login_token", "stale").apply()
        AppState.setBalance("₹5")
        var sentTo: List<String>? = null
        val job = launch { BalanceRefreshTask(session, mutableStateOf("dashboard,wallet")) { sentTo = it }.run(this) }
        // Polls every 100 ms for up to 15 seconds, then cancels the task's coroutine.
        withTimeout(15_000) { while (sentTo == null) delay(100) }
        job.cancel()
        assertEquals(listOf("phone_input"), sentTo)
        // A refused session also removes the stored token and empties the shown balance.
        assertNull(session.getToken())
        assertEquals("", AppState.getBalance())
    }
}
