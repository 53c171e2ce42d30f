/*
 * Drives a one-time-code check in three steps: an effect keyed on the phone requests a code,
 * Verify posts the typed code, and Resend repeats the request. Three remembered states hold the
 * typed code, the last error text and a loading flag. Each handler clears the error before
 * posting. Each post result goes through onSuccess or onFailure, and a failure becomes a localized
 * message from startupError. Both posts run on the remembered coroutine scope.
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
import androidx.compose.runtime.LaunchedEffect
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
 * Asks the server to send a code to [phone] when it opens (and again on Resend, which also calls
 * [onResend]); Verify sends the typed code: a right one calls [onVerified], a wrong one shows the
 * server's message.
 */
@Composable
fun OtpScreen(phone: String, onVerified: () -> Unit, onResend: () -> Unit, onBack: () -> Unit) {
    val language = SessionStore(LocalContext.current).getLanguage() ?: "English"
    val scope = rememberCoroutineScope()
    var otp by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    // Shared by the effect and Resend. Only a failure changes state, so a successful send leaves
    // the screen as it is.
    val send: suspend () -> Unit = {
        postStartup("send-otp", JSONObject().put("mobile", phone)).onFailure { error = startupError(it, language) }
    }

    // Keyed on phone, so the code is requested once per number and again only if phone changes.
    // Leaving composition cancels a request still running.
    LaunchedEffect(phone) { send() }

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        FigmaHeader(Localizer.get("verify_otp_title", language), AppState.balance, onBack, {}, {})
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("${Localizer.get("otp_sent_to", language)} +91 $phone", color = TextSecondary, fontSize = 14.sp)
            StartupField(otp, { otp = it }, Localizer.get("enter_otp", language), KeyboardType.NumberPassword)
            if (error.isNotEmpty()) Text(error, color = ColorRed, fontSize = 14.sp)
            StartupButton(Localizer.get("verify", language), loading) {
                error = ""
                loading = true
                scope.launch {
                    // The typed code is trimmed, but the phone goes out exactly as passed in.
                    postStartup("verify-otp", JSONObject().put("mobile", phone).put("otp", otp.trim()))
                        .onSuccess { onVerified() }
                        .onFailure { error = startupError(it, language) }
                    // Runs after either branch, so on success the flag is cleared only after
                    // onVerified has already been called.
                    loading = false
                }
            }
            // The send is only launched here, so onResend runs at once, before the request
            // finishes. Resend never sets loading.
            TextButton(onClick = {
                error = ""
                scope.launch { send() }
                onResend()
            }) { Text(Localizer.get("resend_otp", language), color = BrandPrimary) }
        }
    }
}
