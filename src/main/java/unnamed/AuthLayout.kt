package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.text.font.FontWeight

/** The sign-in screens' frame: picture, title and subtitle above the form. */
@Composable
fun AuthLayout(title: String, subtitle: String, imageRes: Int, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(ScreenBackground).statusBarsPadding().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(painterResource(imageRes), contentDescription = null, modifier = Modifier.size(140.dp))
        Text(title, color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(subtitle, color = TextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        content()
    }
}

/** A MutableState whose value is read and written through the caller's state and callback. */
private class Hoisted<T>(private val read: () -> T, private val write: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = read()
        set(v) = write(v)
    override fun component1() = value
    override fun component2() = write
}

/**
 * The login form: the mobile as given, the password field (focused through [focusRequester]) and
 * the button that runs LoginCoroutine; progress shows while [isLoading].
 */
@Composable
fun LoginForm(
    language: String,
    mobile: String,
    focusRequester: FocusRequester,
    password: String,
    onPasswordChange: (String) -> Unit,
    context: Context,
    coroutineScope: CoroutineScope,
    onLogin: (String, String) -> Unit,
    isLoading: Boolean,
    onLoadingChange: (Boolean) -> Unit
) {
    val currentPassword by rememberUpdatedState(password)
    val currentLoading by rememberUpdatedState(isLoading)
    val passwordState = remember { Hoisted({ currentPassword }, onPasswordChange) }
    val loadingState = remember { Hoisted({ currentLoading }, onLoadingChange) }

    OutlinedTextField(
        value = mobile,
        onValueChange = {},
        readOnly = true,
        label = { Text(Localizer.get("Mobile Number", language)) },
        modifier = Modifier.fillMaxWidth()
    )
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        label = { Text(Localizer.get("Password", language)) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
    )
    Button(
        onClick = {
            onLoadingChange(true)
            coroutineScope.launch {
                LoginCoroutine(mobile, passwordState, context, coroutineScope, onLogin, loadingState, language)
            }
        },
        enabled = !isLoading && password.isNotEmpty(),
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
    ) {
        if (isLoading) CircularProgressIndicator(color = LightSurface, modifier = Modifier.size(24.dp))
        else Text(Localizer.get("Login", language), color = LightSurface, fontWeight = FontWeight.Bold)
    }
}
