package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composer

typealias SessionStore = AppPreferences
typealias SessionManager = AppPreferences
typealias DashboardProfile = AppPreferences
typealias Session = AppPreferences

/**
 * The saved session and choices, in the one prefs file the app uses: the token under "login_token"
 * (LoginCoroutine writes it), "username", "phone", "language", "balance" and "betting_status".
 */
class AppPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)

    /** The token, or null when none is saved (an empty token counts as none). */
    fun getToken(): String? = prefs.getString("login_token", null)?.takeIf { it.isNotBlank() }
    fun token() = getToken()
    fun getAuthToken() = getToken()

    fun getLanguage(): String? = prefs.getString("language", null)
    fun getBalance(): String? = prefs.getString("balance", null)
    fun saveBalance(balance: String) = prefs.edit().putString("balance", balance).apply()
    fun showBalance(balance: String) = saveBalance(balance)
    fun saveBettingStatus(status: String) = prefs.edit().putString("betting_status", status).apply()

    /** Forgets the session; the language and cached app data stay. */
    fun clearSession() = prefs.edit()
        .remove("login_token").remove("username").remove("phone").remove("balance").remove("betting_status")
        .apply()
    fun clear() = clearSession()

    companion object {
        fun get(context: Context) = AppPreferences(context)
    }
}

/** Called from composables written in compiled form: makes the store and fills the remembered slot. */
object SessionStoreKt {
    fun rememberSessionStore(context: Context, composer: Composer): SessionStore =
        AppPreferences(context).also { composer.updateRememberedValue(it) }
}

fun rememberAppPreferences(context: Context, composer: Composer): AppPreferences =
    SessionStoreKt.rememberSessionStore(context, composer)
