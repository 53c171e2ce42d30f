/*
 * Polls the profile endpoint every five seconds while the scope is active and updates the cached
 * AppState balance when the server value changes. Each pass reads the session token and current
 * route first. A missing token only redirects on protected routes. A rejected or expired session
 * also clears the session and redirects through onRoute.
 */
package com.ixsato.matka

import kotlinx.coroutines.isActive
import org.json.JSONObject

/**
 * Polls the profile every five seconds to keep the balance current. Without a session token on a
 * protected route, or when the session is rejected, the cached user data is cleared and the user
 * is sent back to phone input.
 */
class BalanceRefreshTask(
    private val session: unnamed.Session,
    private val route: unnamed.StateHolder<String>,
    private val onRoute: (List<String>) -> Unit
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // Matched by equality against the route root, while any root with a play_, betting or
        // chart/ prefix also counts as protected.
        val protectedRoots = listOf(
            "dashboard", "profile", "wallet", "withdraw",
            "add_fund", "add_bank", "add_phonepe", "add_gpay", "add_paytm", "my_bids",
            "bid_history", "win_history", "withdraw_history", "add_fund_history",
            "gali_bid_history", "gali_win_history",
            "starline_bid_history", "starline_win_history",
            "passbook", "game_rates", "contact_us", "how_to_play",
            "notifications", "starline", "jackpot"
        )
        while (scope.isActive) {
            // The wait comes before each check, so the first request is sent five seconds after
            // run starts.
            kotlinx.coroutines.delay(5000)
            val token = session.token()
            val currentRoute = MainActivity.getRoute(route)
            // Arguments follow the first comma, so "chart/12,x" is reduced to "chart/12", which
            // the chart/ prefix matches.
            val currentRouteRoot = currentRoute.split(",").first()
            if (token.isNullOrBlank()) {
                val needsAuth = protectedRoots.any {
                    currentRouteRoot == it || currentRouteRoot.startsWith("play_") ||
                        currentRouteRoot.startsWith("betting") || currentRouteRoot.startsWith("chart/")
                }
                if (needsAuth) {
                    unnamed.AppState.setBalance("")
                    unnamed.AppState.setUserName("")
                    unnamed.AppState.setUserMobile("")
                    MainActivity.setRoute(route, "phone_input")
                }
                // With no token, no request is made and the loop waits for the next tick.
                continue
            }
            try {
                val result = unnamed.SecureApi.postSecure("https://api.example/api/appsecure/get-profile", "{}", token)
                if (result.isSuccess) {
                    val json = JSONObject(result.getOrThrow())
                    if (json.getBoolean("success")) {
                        val balance = "₹" + json.getJSONObject("data").optString("balance", "0.00")
                        // Comparing the ₹-prefixed strings means showBalance runs only on a
                        // change, such as "₹10.00" to "₹12.50".
                        if (unnamed.AppState.balance() != balance) {
                            unnamed.AppState.setBalance(balance)
                            session.showBalance(balance)
                        }
                    } else {
                        session.clear()
                        unnamed.AppState.setBalance("")
                        unnamed.AppState.setUserName("")
                        unnamed.AppState.setUserMobile("")
                        onRoute(listOf("phone_input"))
                    }
                }
                // An expired session arrives as a failed Result rather than a reply, so it is
                // checked separately from isSuccess.
                if (result.exceptionOrNull() is unnamed.SessionExpiredException) {
                    session.clear()
                    unnamed.AppState.setBalance("")
                    unnamed.AppState.setUserName("")
                    unnamed.AppState.setUserMobile("")
                    onRoute(listOf("phone_input"))
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
