/*
 * Loads the profile with the token and copies it into the Compose states, the stored profile and
 * the shared session. A reply with success true updates balance, name, mobile and betting status.
 * A reply with success false, or an ApiException, clears the session and calls onLogout. Other
 * failures leave everything unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.Locale

class ProfileLoader(
    private val token: String,
    private val profile: DashboardProfile,
    private val onLogout: () -> Unit,
    private val balanceState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val mobileState: MutableState<String>,
    private val bettingState: MutableState<String>) : suspend (CoroutineScope) -> Unit
 {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiClient.post("https://portal.example/api/secure/get-profile", "{}", token)
        if (result.isSuccess) {
            val response = result.getOrThrow()
            try {
                val json = JSONObject(response)
                if (json.getBoolean("success")) {
                    val data = json.getJSONObject("data")
                    val balance = data.optString("balance", "0.00")
                    // When username is absent, name is used, and "User" if both are absent.
                    val username = data.optString("username", data.optString("name", "User"))
                    val mobile = data.optString("mobile", "")
                    val bettingStatus = data.optString("betting_status", "1")
                    // For example, balance 150.5 and mobile 9876543210 become ₹150.5 and +91
                    // 9876543210. A blank mobile stays empty.
                    val balanceText = "₹$balance"
                    val usernameText = username.uppercase(Locale.ROOT)
                    val mobileText = if (mobile.isNotBlank()) "+91 $mobile" else ""

                    balanceState.value = balanceText
                    // The stored balance keeps the ₹ prefix.
                    profile.saveBalance(
                        balanceState.value
                    )
                    profile.saveBettingStatus(
                        bettingStatus
                    )
                    usernameState.value = usernameText
                    mobileState.value = mobileText
                    bettingState.value = bettingStatus

                    AppSession.setBalance(balanceText)
                    AppSession.setUsername(usernameText)
                    AppSession.setMobile(mobileText)
                    AppSession.bettingStatus.value = bettingStatus
                } else {
                    profile.clearSession()
                    AppSession.setBalance("")
                    AppSession.setUsername("")
                    AppSession.setMobile("")
                    onLogout()
                }
            } catch (e: Exception) {
                // Parsing fails before any state is written, so a bad body is only logged.
                e.printStackTrace()
            }
        }
        // This is null on success. Other exception types do not log out.
        val error = result.exceptionOrNull()
        if (error != null && error is ApiException) {
            profile.clearSession()
            AppSession.setBalance("")
            AppSession.setUsername("")
            AppSession.setMobile("")
            onLogout()
        }
    }

}
