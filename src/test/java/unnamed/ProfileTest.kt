/*
 * Checks ProfileScreen's user details and logout, and TokenRegistrationTask's upload of the
 * Firebase messaging token to the server. The SessionStore built for each test instance writes the
 * token to its prefs first, so both tests run signed in. After logout, getToken shows whether the
 * token was cleared.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import com.google.firebase.messaging.FirebaseMessaging
import com.ixsato.matka.TokenRegistrationTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val backend = BackendRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * apply updates the in-memory prefs at once, so the screen can read the token before the disk
     * write finishes.
     */
    private val session = SessionStore(activity).apply { prefs.edit().putString("login_token", "token-9876543210").apply() }

    @Test
    fun profileShowsTheUserAndLogoutClearsTheToken() {
        var loggedOut = false
        activity.setContent { AppTheme { ProfileScreen({}, { loggedOut = true }) } }
        Ui.waitUntil { Ui.has("RAVI KUMAR") && Ui.has("+91 9876543210") && Ui.has("₹1000") }
        Ui.tap("Logout")
        Ui.waitUntil { loggedOut }
        assertNull(session.getToken())
        // last() means the logout must be the final request the server saw.
        val request = backend.server.requests().last()
        assertEquals("logout token-9876543210", request.getString("endpoint") + " " + request.getString("token"))
    }

    @Test
    fun tokenRegistrationSendsTheFcmTokenForTheSignedInUser() {
        activity.setContent {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
            // Runs the task from a launched effect, so it has a launcher for the permission
            // request registered in this composition.
            LaunchedEffect(Unit) { TokenRegistrationTask(activity, launcher, session).run() }
        }
        val fcm = FirebaseMessaging.getInstance().token.result
        // The server must store, for the signed-in user, the same token that FirebaseMessaging
        // returns.
        Ui.waitUntil { backend.server.user("9876543210").getString("fcm_token") == fcm }
    }
}
