package unnamed

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class SettingsLoader(
    private val profile: DashboardProfile
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiClient.get("https://portal.example/api/secure/get-settings")
        if (result.isSuccess) {
            val response = result.getOrThrow()
            try {
                val json = JSONObject(response)
                if (json.getBoolean("success")) {
                    json.getJSONObject("data")
                    // Only a body with success and data is stored, in the session and in prefs;
                    // apply() writes the prefs in the background.
                    AppSession.settingsJson.value = response
                    AppSession.appSettings.value = response
                    profile.prefs.edit().putString("app_settings", response).apply()
                }
            } catch (e: Exception) {
            }
        }
    }
}
