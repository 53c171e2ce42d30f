/*
 * Sends the FCM token as {"fcm_token": ...}. It uses the secure call when a session token is
 * present and the plain call otherwise.
 */
package com.ixsato.matka

import org.json.JSONObject

/**
 * Uploads the FCM device token to the server.
 */
class FcmTokenUploader(
    private val fcmToken: String,
    private val sessionToken: String
) {
    suspend fun run() {
        try {
            val payload = JSONObject().apply { put("fcm_token", fcmToken) }
            // An empty session token selects the unauthenticated request.
            if (sessionToken.isNotEmpty()) {
                unnamed.SecureApi.postSecure(
                    "https://api.example/api/appsecure/update-fcm-token",
                    payload.toString(),
                    sessionToken
                )
            } else {
                unnamed.SecureApi.postPlain(
                    "https://api.example/api/appsecure/update-fcm-token",
                    payload.toString()
                )
            }
        } catch (e: Exception) {
            // Failures are only printed, and the request's returned value is never inspected.
            e.printStackTrace()
        }
    }
}
