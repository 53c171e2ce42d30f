/*
 * Tests ApiClient and the profile action against the backend that BackendRule sets up, whose
 * server records each request it receives. The tests check what the replies hold and, through the
 * last recorded request, which method, endpoint and token a call sent. Each test runs its suspend
 * calls under runBlocking.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun getGoesToTheBaseUrlWithPathKept() = runBlocking {
        // The test expects the request recorded as get-games, whatever host is written in the URL.
        val body = ApiClient.get("https://nowhere.example/api/app/get-games").getOrThrow()
        assertTrue(JSONObject(body).getJSONArray("data").length() > 0)
        val request = backend.server.requests().last()
        assertEquals("GET get-games", request.getString("method") + " " + request.getString("endpoint"))
    }

    @Test
    fun loginThenPostWithTheTokenReachesTheUser() = runBlocking {
        val login = ApiClient.login("9876543210", "secret12").getOrThrow()
        val token = login.getString("token")
        // The login token is passed as the third argument; the test checks that the server saw it
        // and that the profile belongs to the mobile that logged in.
        val profile = JSONObject(ApiClient.post("https://x.example/api/secure/get-profile", "{}", token).getOrThrow())
        assertEquals("9876543210", profile.getJSONObject("data").getString("mobile"))
        assertEquals(token, backend.server.requests().last().getString("token"))
    }

    @Test
    fun refusedTokenFailsWithSessionExpired() = runBlocking {
        // The backend refuses the token "stale", and the failure must be both a
        // SessionExpiredException and an ApiException, carrying the fixed message.
        val error = ApiClient.postSecure("https://x.example/api/secure/get-profile", "{}", "stale").exceptionOrNull()
        assertTrue(error is SessionExpiredException && error is ApiException)
        assertEquals("Session expired, please login again", error!!.message)
    }

    @Test
    fun fetchProfileActionShowsAndCachesTheUsersBalance() = runBlocking {
        val balance = mutableStateOf("")
        fetchProfileAction("token-9876543210", balance)
        // The rupee sign before the user's whole-number balance, the same format showBalance
        // builds.
        val expected = "₹" + backend.server.user("9876543210").getLong("balance")
        assertEquals(expected, balance.value)
        assertEquals(expected, AppState.getBalance())
    }
}
