/*
 * Sends the device push token to the server under the session token, printing any thrown exception
 * instead of propagating it.
 */
package unnamed

suspend fun updateFcmTokenOnServer(fcmToken: String, sessionToken: String?) {
    try {
        val body = org.json.JSONObject().apply {
            put("fcm_token", fcmToken)
        }
        ApiClient.post("https://app.example/api/secure/update-fcm-token", body.toString(), sessionToken)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
