package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** Posts [fields] to a start-up endpoint: the reply when it reports success, else a failure with its message. */
suspend fun postStartup(endpoint: String, fields: JSONObject): Result<JSONObject> =
    ApiClient.post("https://api.example/api/app/$endpoint", fields.toString()).mapCatching { body ->
        val json = JSONObject(body)
        if (!json.optBoolean("success")) throw ApiException(json.optString("message"))
        json
    }

/** The text to show for a failed start-up call: the server's message, or the network error. */
fun startupError(e: Throwable, language: String): String =
    if (e is ApiException) e.message.orEmpty() else "${Localizer.get("network_error", language)}: ${e.localizedMessage}"

/** The start-up screens' one-line field; a password field hides its text. */
@Composable
fun StartupField(value: String, onValueChange: (String) -> Unit, label: String, keyboardType: KeyboardType, password: Boolean = false) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
}

/** A full-width brand button that shows progress in place of its text while [loading]. */
@Composable
fun StartupButton(text: String, loading: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = !loading,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
    ) {
        if (loading) CircularProgressIndicator(color = ColorWhite, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
        else Text(text, color = ColorWhite, fontWeight = FontWeight.Bold)
    }
}
