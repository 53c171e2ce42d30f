/*
 * Submits a list of digit bets for one game as a single token-authorized POST. When the server
 * reports success, it lowers the shown balance and clears the bets. Messages go through Toast and
 * ToastHelper in the given language, and isSubmitting is reset at the end on every path.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun galiBidSubmitter(
    bettingContext: SessionStore,
    bets: MutableList<Bet>,
    gameId: String,
    gameType: String,
    context: Context,
    language: String,
    balanceField: MutableState<String>,
    pointsBalance: State<Int>,
    isSubmitting: MutableState<Boolean>
) {
    val url = "https://api.games-portal.example/api/appsecure/gali-digit-bid"
    val token = bettingContext.token() ?: ""

    // Each bet becomes {"ank": digit, "point": points as string}, and the whole list goes in one
    // request under "data".
    val dataArray = JSONArray()
    for (bet in bets) {
        val obj = JSONObject()
        obj.put("ank", bet.digit)
        obj.put("point", bet.points.toString())
        dataArray.put(obj)
    }

    val payload = JSONObject()
    payload.put("gameId", gameId)
    // BetTypes.typeCode maps the game type to the code sent as "type".
    payload.put("type", BetTypes.typeCode(gameType))
    payload.put("data", dataArray)

    val payloadString = payload.toString()
    val result = ApiClient.postWithToken(url, payloadString, token)

    if (result.isSuccess) {
        val response = result.getOrNull() ?: ""
        try {
            val json = JSONObject(response)
            // The server message is shown whether success is true or false; the localized success
            // text appears only when "message" is absent.
            val msg = json.optString("message", Localizer.get("success_message", language))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            if (json.getBoolean("success")) {
                val balanceString = balanceField.value
                // Strips every non-digit so the currency symbol and separators go. For example,
                // "₹1,250" becomes 1250, and with pointsBalance 200 the field becomes "₹1050"; a
                // string with no digits gives 0.
                val numericPart = Pattern.compile("[^0-9]").matcher(balanceString).replaceAll("")
                val parsedBalance = numericPart.toIntOrNull() ?: 0
                val updatedBalance = parsedBalance - pointsBalance.value
                balanceField.value = "₹$updatedBalance"
                DashboardCache.saveBalance(balanceField.value)
                // Clearing the caller's mutable list empties the bet slip only after a confirmed
                // success.
                bets.clear()
            }
        } catch (e: Exception) {
            ToastHelper.show("parse_error", language, context, Toast.LENGTH_SHORT)
        }
    }

    result.onFailure {
        ToastHelper.show("network_error_default", language, context, Toast.LENGTH_SHORT)
    }

    // Reached after success, parse error and network failure alike, so the submit control is
    // re-enabled in each case.
    isSubmitting.value = false
}
