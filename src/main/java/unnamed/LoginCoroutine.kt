/*
 * Signs a user in with a mobile number and password, then loads app-wide data for the session. The
 * login result picks the path. A failed call, or a false success flag, clears the loading flag and
 * shows a toast. On success it stores the token and the user fields from the response in
 * SessionStore and AppState. It then launches a background job that sends the push token, fetches
 * master data one request after another, and only then clears loading, shows a toast and calls
 * onLogin.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * isLoading is set back to false on each handled branch below. The password is read through its
 * state, so onLogin gets the value it holds when the background work finishes.
 */
suspend fun LoginCoroutine(
    mobile:String,
    password:MutableState<String>,
    context:Context,
    coroutineScope:CoroutineScope,
    onLogin:(String, String) -> Unit,
    isLoading:MutableState<Boolean>,
    language:String,
){
    ApiClient.login(mobile, password.value)
        .onFailure { exception ->
            isLoading.value = false
            // The toast text is the localized prefix, a colon, then the exception's message.
            Toast.makeText(
                context, "${Localizer.get("network_error", language)}: ${exception.localizedMessage}",
                Toast.LENGTH_LONG
            ).show()
        }
        .onSuccess { jsonObject ->
            val success = jsonObject.optBoolean("success", false)
            // The server's message wins, and the default text appears only when the key is
            // missing. This message is shown both on success and on rejection.
            val msg = jsonObject.optString("message", "Login successful")

            if (success) {
                val sessionStore = SessionStore(context)
                // A missing token is stored as an empty string rather than being skipped.
                val token = jsonObject.optString("token", "")
                sessionStore.prefs.edit().putString("login_token", token).apply()

                // Local data save karein jo response mein aa chuka hai
                try {
                    // These response fields are written before the background fetch, so screens
                    // have values at once, and the later profile fetch overwrites them. Any
                    // exception here silently abandons the remaining fields, and login still
                    // continues.
                    if (jsonObject.has("data")) {
                        val dataStr = jsonObject.toString()
                        val root = org.json.JSONObject(dataStr)
                        val data = root.getJSONObject("data")
                        
                        // Falls back to "name" and then to empty. For example, {"name":"a1"} gives
                        // "a1".
                        val username = data.optString("username", data.optString("name", ""))
                        sessionStore.prefs.edit().putString("username", username).apply()
                        AppState.setUsername(username)
                        
                        val phone = data.optString("mobile", "")
                        sessionStore.prefs.edit().putString("phone", phone).apply()
                        AppState.setMobile(phone)
                        
                        // A missing betting_status defaults to "1".
                        val loginBettingStatus = data.optString("betting_status", "1")
                        sessionStore.saveBettingStatus(loginBettingStatus)
                        AppState.bettingStatus.value = loginBettingStatus
                        
                        val balance = data.optString("balance", "0")
                        sessionStore.saveBalance(balance)
                        AppState.setBalance(balance)
                    }
                } catch (e: Exception) {}

                // Baaki master data background mein fetch karein
                coroutineScope.launch {
                    // The session token is read again here, for both the push-token upload and the
                    // authenticated profile request.
                    val tokenForFcm = jsonObject.optString("token", "")
                    // The listener runs as a task callback, outside this coroutine. The upload is
                    // launched as a separate job in the same scope, so it does not hold up the
                    // fetches below. A failed or null push token skips the upload.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { fcmTask ->
                        if (fcmTask.isSuccessful && fcmTask.result != null) {
                            coroutineScope.launch {
                                updateFcmTokenOnServer(fcmTask.result!!, tokenForFcm)
                            }
                        }
                    }

                    // The games Result is kept whole so that its success can be checked later. The
                    // other responses become null on failure.
                    val resGames = ApiClient.get("https://app.example/api/secure/get-games")

                    // Fetch All Master Data (Settings, Contacts, etc.)
                    val resSettings = ApiClient.get("https://app.example/api/secure/get-settings").getOrNull()
                    val resContacts = ApiClient.get("https://app.example/api/secure/get-contacts").getOrNull()
                    val resSlider = ApiClient.get("https://app.example/api/secure/get-slider").getOrNull()
                    val resNotice = ApiClient.get("https://app.example/api/secure/get-notice").getOrNull()
                    val resMerchant = ApiClient.get("https://app.example/api/secure/get-merchant-info").getOrNull()

                    val resProfile = ApiClient.post("https://app.example/api/secure/get-profile", "{}", tokenForFcm).getOrNull()

                    // A failed request stores null and clears any earlier value.
                    // appSettingsOrEmpty gets "" in that case instead.
                    AppState.appSettings.value = resSettings
                    AppState.appSettingsOrEmpty.value = resSettings ?: ""
                    AppState.contacts.value = resContacts
                    AppState.slider.value = resSlider
                    AppState.notice.value = resNotice
                    AppState.merchant.value = resMerchant
                    
                    // Settings are persisted only when fetched, so a failed request keeps the
                    // previously cached settings.
                    resSettings?.let {
                         sessionStore.prefs.edit().putString("app_settings", it).apply()
                    }
                    
                    if (resProfile != null) {
                        AppState.profile.value = resProfile
                        try {
                            val p = JSONObject(resProfile)
                            // getBoolean throws if "success" is missing, and the catch below then
                            // keeps the values set from the login response.
                            if (p.getBoolean("success")) {
                                val d = p.getJSONObject("data")
                                // The balance gets the rupee sign: "250.00" becomes "₹250.00", and
                                // saveBalance stores that prefixed form.
                                AppState.setBalance("\u20B9" + d.optString("balance", "0.00"))
                                AppState.setUsername(d.optString("username", d.optString("name", "User")).uppercase())
                                // A mobile of "9876543210" is shown as "+91 9876543210", and a
                                // blank one stays empty.
                                AppState.setMobile(if (!d.optString("mobile", "").isBlank()) "+91 " + d.optString("mobile", "") else "")
                                AppState.bettingStatus.value = d.optString("betting_status", "1")
                                sessionStore.saveBalance(AppState.getBalance())
                                sessionStore.saveBettingStatus(AppState.bettingStatus.value)
                            }
                        } catch (_: Exception) {}
                    }

                    resGames.onSuccess { res ->
                        try {
                            val gamesList = mutableListOf<GameItem>()
                            val jsonResponse = JSONObject(res)
                            // The list and the cached JSON are replaced only when success is true.
                            // Otherwise the previous games stay.
                            if (jsonResponse.getBoolean("success")) {
                                val gamesArray = jsonResponse.getJSONArray("data")
                                for (i in 0 until gamesArray.length()) {
                                    val obj = gamesArray.getJSONObject(i)
                                    gamesList.add(
                                        GameItem(
                                            id = obj.optInt("id"),
                                            name = obj.optString("gameName"),
                                            open = obj.optString("openTime"),
                                            close = obj.optString("closeTime"),
                                            result = obj.optString("result"),
                                            isBettingOpen = obj.optString("bettingStatus") == "1" || obj.optInt("bettingStatus") == 1,
                                            isResultDeclared = obj.optString("status") == "1" || obj.optInt("status") == 1,
                                            msg = obj.optString("msg", "")
                                        )
                                    )
                                }
                                AppState.games.value = gamesList
                                // The raw response is cached under "dashboard_games".
                                sessionStore.prefs.edit().putString("dashboard_games", res).apply()
                            }
                        } catch (e: Exception) { e.printStackTrace() }
                    }

                    // This runs only after every request above has returned, so the loading
                    // indicator covers the whole master-data load.
                    isLoading.value = false
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    onLogin(mobile, password.value)
                }
            } else {
                // A rejected login saves nothing and stays on this path.
                isLoading.value = false
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }
}
