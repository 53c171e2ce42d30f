/*
 * Tests the sign-in screens (language, phone entry, registration, OTP) in a Robolectric activity
 * against BackendRule's in-memory server, driving them through Ui by visible text. Each test
 * checks the callback it passes, what the server recorded or what it stored.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupScreensTest {
    @get:Rule val backend = BackendRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * True when the server logged any request to this endpoint, whatever the reply.
     */
    private fun sent(endpoint: String) = backend.server.requests().any { it.optString("endpoint") == endpoint }

    @Test
    fun languageScreenMarksTheCurrentAndSelectsByEnglishName() {
        var chosen = ""
        activity.setContent { AppTheme { LanguageScreen("Hindi") { chosen = it } } }
        Ui.waitUntil { Ui.has("ಕನ್ನಡ") }
        val texts = Ui.texts()
        // The first text is skipped; "Selected" follows the native name of the current language,
        // Hindi.
        assertEquals(listOf("English", "हिंदी", "Selected", "বাংলা", "తెలుగు", "मराठी", "தமிழ்", "ગુજરાતી", "ಕನ್ನಡ"), texts.drop(1))
        Ui.tap("தமிழ்")
        // Tapping a native name hands the callback the English name.
        assertEquals("Tamil", chosen)
    }

    @Test
    fun phoneInputChecksTenDigitsThenAsksTheServer() {
        var answer: List<Any>? = null
        activity.setContent { AppTheme { PhoneInputScreen({ phone, isRegistered, name, _ -> answer = listOf(phone, isRegistered, name) }, {}) } }
        Ui.type("Mobile Number", "98765")
        Ui.tap("Continue")
        Ui.waitUntil { Ui.has("valid 10 digit") }
        // Five digits are refused before any request, so check-mobile never reaches the server.
        assertFalse(sent("check-mobile"))
        Ui.type("Mobile Number", "9876543210")
        Ui.tap("Continue")
        Ui.waitUntil { answer != null }
        // 9876543210 is a seeded user, so check-mobile reports it registered, with its name.
        assertEquals(listOf("9876543210", true, "Ravi Kumar"), answer)
    }

    @Test
    fun registerRefusesAKnownMobileAndSignsInANewOne() {
        activity.setContent { AppTheme { RegisterScreen("9876543210", { _, _, _, _ -> }, {}, {}) } }
        Ui.type("Full Name", "Someone")
        Ui.type("Password", "pw123456")
        Ui.tap("Register")
        // The server's register refuses a mobile it already has.
        Ui.waitUntil { Ui.has("already registered") }

        var registered = false
        activity.setContent { AppTheme { RegisterScreen("9000000001", { _, _, _, _ -> registered = true }, {}, {}) } }
        // Waiting for the new number makes the typing go to the recomposed screen's fields.
        Ui.waitUntil { Ui.has("9000000001") }
        Ui.type("Full Name", "Neha Singh")
        Ui.type("Password", "pw123456")
        Ui.tap("Register")
        Ui.waitUntil { registered }
        assertEquals("Neha Singh", backend.server.user("9000000001").getString("username"))
        // Registering signs the new user in: the token the server issued must be the one saved in
        // SessionStore.
        assertEquals(backend.server.user("9000000001").getString("token"), SessionStore(activity).getToken())
    }

    @Test
    fun otpScreenSendsACodeAndVerifiesIt() {
        var verified = false
        activity.setContent { AppTheme { OtpScreen("9876543210", { verified = true }, {}, {}) } }
        Ui.waitUntil { backend.server.otp("9876543210") != null }
        val code = backend.server.otp("9876543210")
        // Any four-digit code other than the real one; the server keeps the real code until it is
        // verified.
        Ui.type("Enter OTP", if (code == "1111") "2222" else "1111")
        Ui.tap("Verify")
        Ui.waitUntil { Ui.has("Invalid OTP") }
        assertFalse(verified)
        Ui.type("Enter OTP", code)
        Ui.tap("Verify")
        Ui.waitUntil { verified }
    }
}
