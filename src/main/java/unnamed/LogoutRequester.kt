/*
 * Posts a logout with the token and ignores the result, so the session is cleared and onLogout
 * runs even when the request fails.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LogoutRequester(
    private val token: String,
    private val profile: DashboardProfile,
    private val onLogout: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiClient.post("https://portal.example/api/secure/logout", "{}", token)
        profile.clearSession()
        onLogout()
    }
}
