/*
 * Sends the FCM token as a JSON fcm_token field to the update endpoint, with authentication only
 * when an auth token is present; thrown exceptions are printed, not rethrown.
 */
package unnamed

suspend fun sendFcmTokenCoroutine(fcmToken: String, authToken: String?) {
    try {
        val payload = org.json.JSONObject().put("fcm_token", fcmToken).toString()
        val url = "https://api.example/api/v1/update-fcm-token"
        if (!authToken.isNullOrEmpty()) {
            ApiClient.postWithAuth(url, payload, authToken)
        } else {
            ApiClient.post(url, payload)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
