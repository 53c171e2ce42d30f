/*
 * On Android 13 and later, asks for the notification permission if it is missing. It then requests
 * the current FCM token and passes the session token to the completion listener.
 */
package com.ixsato.matka

/**
 * Requests the notification permission when needed and fetches the FCM token.
 */
class TokenRegistrationTask(
    private val context: android.content.Context,
    private val requestPermission: unnamed.ResultLauncher<String, Boolean>,
    private val session: unnamed.Session
) {
    fun run() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    context, android.Manifest.permission.POST_NOTIFICATIONS
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                // Does not wait for the user's answer, so the token fetch below proceeds either
                // way.
                requestPermission.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Read once when the method runs, and becomes an empty string when there is no session.
        val token = session.token() ?: ""
        com.google.firebase.messaging.FirebaseMessaging.getInstance().token
            .addOnCompleteListener(
                unnamed.FcmTokenListener(token)
            )
    }
}
