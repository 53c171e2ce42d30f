/*
 * Collects a mobile number and checks it before asking the server about it. The field writes into
 * remembered state. Continue validates the trimmed text locally and then launches a check-mobile
 * post on the remembered scope. The post's result either reaches the caller or becomes a localized
 * error. The loading flag is set around the post only, never during local validation.
 */
package unnamed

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A mobile number field. Continue checks it has ten digits (else a message, nothing sent), asks the
 * server whether it is registered and calls [onContinue] with the number, the answer, the user's
 * name ("" when not registered) and the server's message. The login link calls [onLogin].
 */
@Composable
fun PhoneInputScreen(onContinue: (String, Boolean, String, String) -> Unit, onLogin: () -> Unit) {
    // Read on every composition through a new SessionStore. No saved language means English.
    val language = SessionStore(LocalContext.current).getLanguage() ?: "English"
    val scope = rememberCoroutineScope()
    var phone by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().background(ScreenBackground).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(Localizer.get("enter_mobile", language), color = BrandPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        StartupField(phone, { phone = it }, Localizer.get("mobile_number", language), KeyboardType.Phone)
        if (error.isNotEmpty()) Text(error, color = ColorRed, fontSize = 14.sp)
        StartupButton(Localizer.get("continue", language), loading) {
            // Trimmed first, so " 9876543210 " passes as "9876543210".
            val mobile = phone.trim()
            // matches must cover the whole string, so "+919876543210" fails because of the plus
            // sign and its 12 digits. Spaces inside the number also fail.
            if (!mobile.matches(Regex("\\d{10}"))) {
                error = Localizer.get("invalid_mobile", language)
                // Leaves only the click handler. Loading stays false and no request is made.
                return@StartupButton
            }
            error = ""
            loading = true
            scope.launch {
                // org.json's optBoolean gives false and optString gives "" for missing keys. An
                // answer without "registered" is therefore passed on as not registered.
                postStartup("check-mobile", JSONObject().put("mobile", mobile))
                    .onSuccess { onContinue(mobile, it.optBoolean("registered"), it.optString("name"), it.optString("message")) }
                    .onFailure { error = startupError(it, language) }
                // Cleared after either outcome, also after onContinue has run.
                loading = false
            }
        }
        TextButton(onClick = onLogin) { Text(Localizer.get("have_account_login", language), color = BrandPrimary) }
    }
}
