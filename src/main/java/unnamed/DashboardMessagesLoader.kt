/*
 * Fills the maintenance and welcome text states, first from cached session settings, then, when
 * the profile has a token, from a fresh settings request. Cached values appear at once. The
 * network result overwrites them only with non-blank strings, so an empty or absent server field
 * keeps the cached text.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class DashboardMessagesLoader(
    private val profile: DashboardProfile,
    private val maintenanceState: MutableState<String>,
    private val welcomeState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Session cache se turant message dikhao — fetch ka wait na karo
        val cachedMaintenance = AppSession.getSetting("app_maintainence_msg")
        val cachedNotice = AppSession.getSetting("welcome_notice")

        // A null cache entry leaves the state's current value untouched.
        if (cachedMaintenance != null) maintenanceState.value = cachedMaintenance
        if (cachedNotice != null) welcomeState.value = cachedNotice

        // User login nahi hai toh yahi ruk jao
        if (profile.getToken() == null) return

        // Tab background mein fetch karo — latest data ke liye
        ApiClient.get("https://portal.example/api/secure/get-settings").onSuccess { result ->
            AppSession.settingsJson.value = result
            // The raw body is stored in the session before parsing, so a malformed or unsuccessful
            // reply still replaces it. Parse errors are silently ignored.
            try {
                val json = JSONObject(result)
                if (json.getBoolean("success")) {
                    val data = json.getJSONObject("data")
                    val newMaintenance = data.optString("app_maintainence_msg", "")
                    val newNotice = data.optString("welcome_notice", "")
                    if (newMaintenance.isNotBlank()) maintenanceState.value = newMaintenance
                    if (newNotice.isNotBlank()) welcomeState.value = newNotice
                }
            } catch (e: Exception) { }
        }
    }
}
