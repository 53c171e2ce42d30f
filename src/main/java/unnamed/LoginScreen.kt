/*
 * Shows the login screen for an already known mobile number. It reads the display language from
 * shared preferences and keeps the password and loading flags as remembered state. It passes
 * these, with their setters, the context and a composition-bound coroutine scope, into LoginForm
 * inside AuthLayout. Back presses go to onBackClick, and the first appearance focuses the form and
 * raises the keyboard.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.sara777online.matka1.result.R

@Composable
fun LoginScreen(
    mobile: String,
    onLogin: (phone: String, password: String) -> Unit,
    onRegisterClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    val sharedPrefs = context.getSharedPreferences("laksh365_prefs", Context.MODE_PRIVATE)
    // Falls back to "English" when no language has been saved.
    val language = sharedPrefs.getString("language", null) ?: "English"
    // remember keeps the value across recompositions but not across a configuration change.
    var password by remember { mutableStateOf("") }

    var isLoading by remember { mutableStateOf(false) }
    // Work launched in this scope is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // Route the system back press to the caller
    BackHandler(enabled = true) {
        onBackClick()
    }
    
    // Request focus and show the keyboard when the screen first appears
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    AuthLayout(
        title = Localizer.get("welcome_back", language),
        subtitle = Localizer.get("login_continue", language),
        imageRes = R.drawable.set_password_avatar
    ) {
        LoginForm(
            language = language,
            mobile = mobile,
            focusRequester = focusRequester,
            password = password,
            onPasswordChange = { password = it },
            context = context,
            coroutineScope = coroutineScope,
            onLogin = onLogin,
            isLoading = isLoading,
            onLoadingChange = { isLoading = it }
        )
    }
}
