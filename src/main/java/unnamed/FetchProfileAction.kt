/*
 * Posts an empty JSON body with the token and, when success is true, shows the returned balance
 * with a rupee prefix and caches it through Util.
 */
package unnamed

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun fetchProfileAction(token: String, balance: MutableState<String>): Unit {
    val result = ApiClient.post("https://backend.example/api/secure/get-profile", "{}", token)
    result.onSuccess { body ->
        try {
            val response = JSONObject(body)
            if (response.getBoolean("success")) {
                val data: JSONObject = response.getJSONObject("data")
                // A missing balance field shows as the rupee sign with 0.
                balance.value = "₹" + data.optString("balance", "0")
                Util.setBalance(balance.value)
            }
        } catch (exception: java.lang.Exception) {
        }
    }
}
