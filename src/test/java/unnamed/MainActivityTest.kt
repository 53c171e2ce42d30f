/*
 * Boots the whole MainActivity against the server, with the language and token preset in the
 * shared prefs file. It checks which first screen appears, back handling, restoring after
 * recreation, logout and language switching. start writes the prefs before building the activity,
 * because the splash chooses its route from them, and end tears the activity down and idles. Texts
 * are awaited with a longer 15 second limit, since startup passes through the splash.
 */
package unnamed

import com.ixsato.matka.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val backend = BackendRule()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("laksh365_prefs", 0)
    private lateinit var controller: ActivityController<MainActivity>

    private fun start(language: String? = null, token: String? = null) {
        // putString with null removes the key, so the default call starts with no language and no
        // token.
        prefs.edit().putString("language", language).putString("login_token", token).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun see(text: String) = Ui.waitUntil(15_000) { Ui.has(text) }

    /**
     * Also called inside a test between starts; each start replaces controller, so JUnit's call
     * here ends the last one.
     */
    @After fun end() = controller.pause().stop().destroy().let { Ui.idle(300) }

    @Test
    fun splashChoosesLanguagePhoneInputOrDashboard() {
        // Three starts in one test: with nothing set, the language chooser; with a language only,
        // phone input; with both, the dashboard showing a market.
        start()
        see("Choose Language")
        end()
        start(language = "English")
        see("Enter your mobile number")
        end()
        start(language = "English", token = "token-9876543210")
        see("Sunrise Day")
    }

    @Test
    fun backFromARootOpensTheQuitDialog() {
        start()
        see("Choose Language")
        Ui.back()
        see("Do you want to exit the app?")
    }

    @Test
    fun aRestoredDeepRouteWithoutATokenGoesToPhoneInput() {
        start(language = "English", token = "token-9876543210")
        see("Sunrise Day")
        Ui.tap("Passbook")
        // The token is removed while a deep screen is open; recreate restores that route, and the
        // app must fall back to phone input.
        prefs.edit().remove("login_token").commit()
        controller.recreate()
        see("Enter your mobile number")
    }

    @Test
    fun logoutFromProfileLeavesNoSignedInScreenBehind() {
        start(language = "English", token = "token-9876543210")
        see("Sunrise Day")
        Ui.tap("Profile")
        see("RAVI KUMAR")
        Ui.tap("Logout")
        see("Enter your mobile number")
        // Back from phone input must reach the quit dialog, which shows no signed-in screen stayed
        // on the back stack.
        Ui.back()
        see("Do you want to exit the app?")
    }

    @Test
    fun changingTheLanguageTwiceGivesTheResourceTextsInTheLastOne() {
        start(language = "English", token = "token-9876543210")
        see("Matka")
        Ui.tap("Back")
        Ui.tap("Change Language")
        // Switches to Hindi and then back; the title must follow both switches, and the last toast
        // must be in English.
        Ui.tap("हिंदी")
        see("मटका")
        Ui.tap("Back")
        Ui.tap("भाषा बदलें")
        Ui.tap("English")
        see("Matka")
        assertEquals("Language changed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chartRouteTakesBothFormats() {
        start(language = "English", token = "token-9876543210")
        see("Sunrise Day")
        Ui.tap("Chart")
        see("Chart")
        Ui.waitUntil { Ui.texts().any { it.matches(Regex("\\d{3}-\\d{2}-\\d{3}")) } }
        Ui.back()
        Ui.tap("Jackpot")
        see("Play")
        // From the jackpot list, Chart opens the gali chart, the second route format.
        Ui.tap("Chart")
        see("Gali Chart")
    }
}
