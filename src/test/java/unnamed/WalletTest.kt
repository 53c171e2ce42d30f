/*
 * Tests the wallet screens (bid, win and passbook histories, withdrawal, add-fund, bank details)
 * as a signed-in user whose balance starts at 1000. Each test arranges server state directly or
 * through ApiClient, shows a screen and checks both the screen texts and the server's live user
 * record.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule val backend = BackendRule()

    /**
     * commit writes synchronously, so the seeded token is in place before any screen reads it and
     * protected calls authorize as 9876543210.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
        // Signed in as LoginCoroutine leaves it: the token in the session store.
        SessionStore(it).prefs.edit().putString("login_token", "token-9876543210").commit()
    }

    private fun show(screen: @Composable () -> Unit) = activity.setContent { AppTheme { screen() } }

    private fun balance() = backend.server.user("9876543210").getLong("balance")

    @Test
    fun historiesListBidsWinsAndPassbookDebit() {
        val bids = JSONArray().put(JSONObject().put("number", "6").put("points", 20))
            .put(JSONObject().put("number", "3").put("points", 10))
        runBlocking {
            // Two single-digit open bets on market 1, 20 points on 6 and 10 on 3: 30 leaves the
            // balance at 970.
            ApiClient.post("https://api.example/api/app/place-bid", JSONObject().put("market_id", 1)
                .put("game_type", "single_digit").put("session", "open").put("bids", bids).toString(), "token-9876543210")
        }
        // In 123-68-459 the open digit is the first of 68, so the bet on 6 wins and is paid at
        // once, and the bet on 3 loses.
        backend.server.setResult("main", 1, "123-68-459")

        show { BidHistoryScreen {} }
        Ui.waitUntil { Ui.has("Number: 3") }
        assertTrue(Ui.has("Number: 6") && Ui.has("Sunrise Day") && Ui.has("Single Digit (Open)"))
        show { WinHistoryScreen {} }
        // ₹190 is the seeded rate's pay on 20 points; win history holds only the winning bet.
        Ui.waitUntil { Ui.has("₹190") }
        assertTrue(Ui.has("Number: 6"))
        assertFalse(Ui.has("Number: 3"))
        show { StarlineBidHistoryScreen {} }
        Ui.waitUntil { Ui.has("No records found") }
        show { PassbookScreen {} }
        Ui.waitUntil { Ui.has("Bid placed - Sunrise Day") }
        // The bid's passbook entry carries the debit and the balance right after it, before the
        // win.
        assertTrue(Ui.has("-₹30") && Ui.has("Balance: ₹970"))
    }

    @Test
    fun withdrawalAboveBalanceIsRefusedAndOneWithinLowersItAndShowsInHistory() {
        // Withdraw refuses without saved payout details, so a GPay number goes straight into the
        // live record.
        backend.server.user("9876543210").getJSONObject("payout").put("gpay", "9876543210")
        show { WithdrawScreen({}, {}) }
        Ui.waitUntil { Ui.has("GPay") }
        Ui.type("Amount", "5000")
        Ui.tap("Withdraw Now")
        Ui.waitUntil { Ui.has("Insufficient balance") }
        Ui.type("Amount", "600")
        Ui.tap("Withdraw Now")
        Ui.waitUntil { Ui.has("Withdrawal request submitted") }
        // 600 leaves the balance at once, 1000 - 600 = 400, while the request stays pending.
        assertEquals(400L, balance())
        assertTrue(Ui.has("₹400"))
        show { WithdrawHistoryScreen {} }
        Ui.waitUntil { Ui.has("₹600") }
        assertTrue(Ui.has("GPay") && Ui.has("Pending"))
    }

    @Test
    fun addFundRequestStaysPendingWithTheBalanceUnchanged() {
        show { AddFundScreen("₹1000", {}, null, null) }
        Ui.waitUntil { AppState.getSetting("min_deposit") != null }
        Ui.type("Amount", "50")
        Ui.tap("Pay Now")
        // No wait: the minimum is checked from the settings loaded above.
        assertTrue(Ui.has("Minimum deposit is ₹100"))
        Ui.type("Amount", "200")
        Ui.tap("Pay Now")
        Ui.waitUntil { Ui.has("Payment not completed") }
        // A deposit changes the balance only when approved, which never happens here.
        assertEquals(1000L, balance())
        show { AddFundHistoryScreen {} }
        Ui.waitUntil { Ui.has("₹200") }
        assertTrue(Ui.has("Pending"))
        // Only the 200 request reached the server.
        assertEquals(1, backend.server.requests().count { it.getString("endpoint") == "add-fund" })
    }

    @Test
    fun bankDetailsSavedShowAgain() {
        show { AddBankScreen {} }
        Ui.type("Account Holder Name", "Ravi Kumar")
        Ui.type("Account Number", "112233445566")
        Ui.type("IFSC Code", "HDFC0000123")
        Ui.tap("Save")
        Ui.waitUntil { Ui.has("Details saved") }
        // A new composition, so the values shown come from the saved details, not from the typed
        // fields.
        show { AddBankScreen {} }
        Ui.waitUntil { Ui.has("112233445566") }
        assertTrue(Ui.has("HDFC0000123"))
    }
}
