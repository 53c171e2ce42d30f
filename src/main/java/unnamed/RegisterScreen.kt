/*
 * Registers a new account for a phone number already chosen earlier. Remembered states hold the
 * name, the password, the error text and a loading flag. The button launches a register post on
 * the remembered scope. A success is written through saveSignIn to the session store and AppState
 * before the toast and the callback. saveSignIn writes the token first and stops when the reply
 * has no "data" object. Otherwise it copies name, mobile, betting status and balance, with
 * defaults for absent keys, into both places.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Name and password for the given [phone]. The server creates the user and signs it in; the reply
 * is saved as LoginCoroutine saves a login, the server's message toasted, and [onRegistered] gets
 * the mobile, name, password and token. A refusal (e.g. a mobile already registered) shows the
 * server's message.
 */
@Composable
fun RegisterScreen(phone: String, onRegistered: (String, String, String, String) -> Unit, onBack: () -> Unit, onLogin: () -> Unit) {
    val context = LocalContext.current
    // A new SessionStore is read on each composition. No saved language means English.
    val language = SessionStore(context).getLanguage() ?: "English"
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        FigmaHeader(Localizer.get("register_title", language), AppState.balance, onBack, {}, {})
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("+91 $phone", color = TextPrimary, fontSize = 18.sp)
            StartupField(name, { name = it }, Localizer.get("full_name", language), KeyboardType.Text)
            // The password flag is passed to StartupField as well as the Password keyboard type.
            StartupField(password, { password = it }, Localizer.get("password", language), KeyboardType.Password, password = true)
            if (error.isNotEmpty()) Text(error, color = ColorRed, fontSize = 14.sp)
            // The button reuses the title string as its label.
            StartupButton(Localizer.get("register_title", language), loading) {
                error = ""
                loading = true
                scope.launch {
                    // The name is trimmed, but the password and phone are sent exactly as held.
                    postStartup("register", JSONObject().put("name", name.trim()).put("password", password).put("mobile", phone))
                        .onSuccess {
                            // Saved before the toast and the callback, so the new user is in
                            // storage and AppState when onRegistered runs.
                            saveSignIn(context, it)
                            Toast.makeText(context, it.optString("message"), Toast.LENGTH_SHORT).show()
                            // The callback gets the trimmed name and the raw password. A reply
                            // without a token gives "".
                            onRegistered(phone, name.trim(), password, it.optString("token", ""))
                        }
                        .onFailure { error = startupError(it, language) }
                    // Reset after either branch, even after onRegistered has run.
                    loading = false
                }
            }
            TextButton(onClick = onLogin) { Text(Localizer.get("have_account_login", language), color = BrandPrimary) }
        }
    }
}

/** Saves a sign-in reply as LoginCoroutine does: the token (missing: ""), then name, mobile, betting status, balance. */
private fun saveSignIn(context: Context, json: JSONObject) {
    val sessionStore = SessionStore(context)
    // Written even when the reply has no data object.
    sessionStore.prefs.edit().putString("login_token", json.optString("token", "")).apply()
    // Without "data" the function stops here, leaving the stored name, mobile, status and balance
    // unchanged.
    val data = json.optJSONObject("data") ?: return
    // Prefers "username", then "name", then "". For example, data {"name":"Asha"} gives "Asha".
    val username = data.optString("username", data.optString("name", ""))
    val mobile = data.optString("mobile", "")
    sessionStore.prefs.edit().putString("username", username).putString("phone", mobile).apply()
    AppState.setUsername(username)
    AppState.setMobile(mobile)
    // A missing betting status is saved as "1" in both the store and AppState.
    val bettingStatus = data.optString("betting_status", "1")
    sessionStore.saveBettingStatus(bettingStatus)
    AppState.bettingStatus.value = bettingStatus
    // A missing balance is saved as the string "0", unformatted, in the store and in AppState.
    val balance = data.optString("balance", "0")
    sessionStore.saveBalance(balance)
    AppState.setBalance(balance)
}
