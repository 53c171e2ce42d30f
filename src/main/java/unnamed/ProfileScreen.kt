/*
 * Shows a read-only profile card and a logout button. Name and mobile live in remembered states,
 * and a profile load fills them once after the screen enters composition. The balance is not held
 * here: it is read from AppState on every composition. The profile load and the logout request
 * both take the session store and onLogout. The logout runs on the screen's coroutine scope, and
 * the profile load runs in the effect's scope.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * The user's name, mobile and balance as ProfileLoader gives them (the balance is AppState's, so a
 * refresh elsewhere shows here too). A session the server refuses ends in [onLogout], as does
 * Logout, which goes through LogoutRequester.
 */
@Composable
fun ProfileScreen(onBack: () -> Unit, onLogout: () -> Unit) {
    val context = LocalContext.current
    // Remembered, so the same store serves every recomposition. The context seen on first
    // composition is the one it keeps.
    val session = remember { SessionStore(context) }
    // Unlike the store, the language is read again on each composition.
    val language = session.getLanguage() ?: "English"
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val mobile = remember { mutableStateOf("") }
    // An empty AppState balance is shown as the rupee sign with 0.00.
    val balance = AppState.balance.ifEmpty { "₹0.00" }

    // A constant key, so the load runs once each time the screen enters composition.
    LaunchedEffect(true) {
        // Without a saved token nothing is loaded, and name and mobile stay empty.
        val token = session.token() ?: return@LaunchedEffect
        // The argument order matches ProfileDataLoader: the fourth slot is the balance field and
        // the last is an extra state. Both get fresh, unremembered states that nothing here reads.
        // Only name and mobile reach the card.
        ProfileLoader(token, session, onLogout, mutableStateOf(""), name, mobile, mutableStateOf("")).invoke(this)
    }

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        FigmaHeader(Localizer.get("profile_title", language), balance, onBack, {}, {})
        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = LightSurface)
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each pair is a label key and its value, and the list order is the row order.
                listOf("name_label" to name.value, "mobile_label" to mobile.value, "balance_label" to balance).forEach { (key, value) ->
                    Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                        Text(Localizer.get(key, language), color = TextSecondary, fontSize = 14.sp)
                        Text(value, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
        Button(
            onClick = { scope.launch { LogoutRequester(session.token() ?: "", session, onLogout).invoke(this) } },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ExitButton)
        ) {
            Text(Localizer.get("logout", language), color = ColorWhite, fontWeight = FontWeight.Bold)
        }
    }
}
