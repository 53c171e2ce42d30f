/*
 * Fetches the settings and caches the raw reply in AppState and in shared preferences. It then
 * opens a chooser to share the app message and link. onDone runs after every success or failure
 * path.
 */
package com.ixsato.matka

import android.content.Intent
import org.json.JSONObject

/**
 * Launches a share intent with the app link and message.
 */
class SettingsShareTask(
    private val onDone: () -> Unit,
    private val activity: MainActivity
) {
    suspend fun run() {
        val settingsResult = unnamed.SecureApi.get("https://api.example/api/appsecure/get-settings")
        if (settingsResult.isSuccess) {
            val json = settingsResult.getOrThrow()
            try {
                unnamed.AppState.settingsState.value = json
                // The reply is cached before it is parsed, so a body that fails to parse is still
                // stored.
                activity.getSharedPreferences("laksh365_prefs", android.content.Context.MODE_PRIVATE)
                    .edit().putString("app_settings", json).apply()

                val obj = JSONObject(json)
                // With success false, no chooser or toast is shown.
                if (obj.getBoolean("success")) {
                    val data = obj.getJSONObject("data")
                    val msg = data.optString("appMessage", activity.getString(com.sara777online.matka1.result.R.string.share_default_msg))
                    val link = data.optString("appLink", "")

                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, "$msg\n$link")
                    }
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(com.sara777online.matka1.result.R.string.share_app_title)))
                }
            } catch (e: Exception) {
                // Catches parse errors and failures to start the chooser.
                android.widget.Toast.makeText(activity, activity.getString(com.sara777online.matka1.result.R.string.share_settings_failed), android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        if (settingsResult.isFailure) {
            android.widget.Toast.makeText(activity, activity.getString(com.sara777online.matka1.result.R.string.network_error), android.widget.Toast.LENGTH_SHORT).show()
        }
        // Runs whether sharing succeeded or not, so the caller can reset its pending state.
        onDone()
    }
}
