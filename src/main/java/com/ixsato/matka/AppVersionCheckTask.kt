package com.ixsato.matka

import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

/**
 * Runs app version/maintenance checks from cached settings.
 */
class AppVersionCheckTask(
    private val currentVersion: String,
    private val appLink: unnamed.StateHolder<String>,
    private val appMessage: unnamed.StateHolder<String>,
    private val updateAvailable: unnamed.StateHolder<Boolean>,
    private val maintenanceFlag: unnamed.StateHolder<Boolean>,
    private val maintenanceMessage: unnamed.StateHolder<String>
) {
    /**
     * Works only from settings already held in AppState; no request is made here.
     */
    fun run() {
        try {
            val cached = unnamed.AppState.settingsJson()
            if (cached.isNullOrBlank()) return
            val json = JSONObject(unnamed.AppState.settingsJson())
            // A success false reply, or a missing data object, leaves all flags unchanged.
            if (!json.getBoolean("success")) return
            val data = json.getJSONObject("data")
            // A missing appVersion defaults to the current version, so no update is flagged.
            val serverVersion = data.optString("appVersion", currentVersion)
            // Any difference counts, not only a newer one: server "1.0" against current "1.1"
            // still flags an update.
            if (!serverVersion.isNullOrBlank() && serverVersion != currentVersion) {
                MainActivity.setAppLink(appLink, data.optString("appLink", ""))
                MainActivity.setAppMessage(appMessage, data.optString("appMessage", "A new version of the app is available. Please update."))
                // This flag is only ever set to true here, never reset.
                MainActivity.setUpdateAvailable(updateAvailable, true)
            }
            // Maintenance is on only for the value "1"; anything else, or a missing key, turns it
            // off.
            if (data.optString("maintainence_msg_status", "0") == "1") {
                MainActivity.setMaintenance(maintenanceFlag, true)
                MainActivity.setMaintenanceMessage(maintenanceMessage, data.optString("app_maintainence_msg", "App is under maintenance."))
            } else {
                MainActivity.setMaintenance(maintenanceFlag, false)
            }
        } catch (e: Exception) {
            // Unreadable cached settings leave the current state unchanged.
        }
    }
}

/**
 * AppSession.checkAppVersion, as MainActivity calls it: runs the check on the cached settings and
 * hands on its five values (update available, link, message, maintenance, maintenance message).
 * Kept here, next to the task, because the task compiles only with MainActivity.
 */
fun unnamed.AppState.checkAppVersion(currentVersion: String, onResult: (Boolean, String, String, Boolean, String) -> Unit) {
    val update = mutableStateOf(false)
    val link = mutableStateOf("")
    val message = mutableStateOf("")
    val maintenance = mutableStateOf(false)
    val maintenanceMessage = mutableStateOf("")
    AppVersionCheckTask(currentVersion, link, message, update, maintenance, maintenanceMessage).run()
    onResult(update.value, link.value, message.value, maintenance.value, maintenanceMessage.value)
}
