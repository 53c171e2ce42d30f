/*
 * The wallet: its screen with the balance and the entries to the money screens, add fund (a deposit
 * request recorded by the server, then the payment handed to a UPI app), withdraw (to a payout
 * method the user has saved), and the four payout-detail screens (bank, GPay, PhonePe, Paytm) that
 * share one form. The lists (fund and withdraw history, passbook) are in HistoryScreens.kt.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import payment.UpiPaymentApp

/** Shows a balance the server gave (a whole number) everywhere the app shows one. */
fun showBalance(store: SessionStore, balance: String) {
    // Example: a balance of "250" becomes "₹250". The same text goes both to the shared app state
    // and to the session store, so every place that reads either one shows the same string.
    val text = "₹$balance"
    AppState.setBalance(text)
    store.saveBalance(text)
}

/** Reads the balance from the profile. */
suspend fun refreshBalance(store: SessionStore) {
    // Only a successful profile call changes anything. A reply without a balance field shows "₹0",
    // while a failed call leaves the current balance as it was.
    walletCall(store, "get-profile").onSuccess { showBalance(store, it.getJSONObject("data").optString("balance", "0")) }
}

/** The body of a money screen: a header, then a scrolling column of the screen's parts. */
@Composable
private fun WalletPage(title: String, balance: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The outer column fills the screen. The inner one takes the height left under the header
    // through weight(1f) and scrolls, so the header stays put while the screen's parts scroll
    // below it, 12 dp apart.
    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        // The header gets the title, the balance and the back action; its two trailing callbacks
        // are given no action on these screens.
        FigmaHeader(title, balance, onBack, {}, {})
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) { content() }
    }
}

/**
 * A one-line field whose number flag only picks a digit keyboard; callers filter what is typed
 * themselves.
 */
@Composable
private fun WalletField(value: String, onChange: (String) -> Unit, label: String, number: Boolean = false) =
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (number) KeyboardType.Number else KeyboardType.Text),
        modifier = Modifier.fillMaxWidth()
    )

/**
 * The enabled flag lets the money screens block a second tap while their request is still running.
 */
@Composable
private fun WalletButton(text: String, enabled: Boolean = true, onClick: () -> Unit) =
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary)
    ) { Text(text, color = LightSurface, fontWeight = FontWeight.Bold) }

/**
 * Nothing is drawn while there is no message, so a screen shows no empty line before its first
 * result.
 */
@Composable
private fun WalletMessage(message: String?) {
    if (message != null) Text(message, color = TextPrimary, fontSize = 14.sp)
}

/**
 * The wallet hub: a brand-coloured balance card, then one tappable card per money screen, each
 * passing its route to onNavigate.
 */
@Composable
fun WalletScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val lang = screenLanguage(context)
    val sessionStore = remember { SessionStore(context) }
    // Runs once when the screen enters composition, not on each recomposition, reading the
    // profile's balance.
    LaunchedEffect(Unit) { refreshBalance(sessionStore) }
    val balance = headerBalance(sessionStore)

    WalletPage(Localizer.get("wallet_title", lang), balance, onBack) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = BrandPrimary)
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(Localizer.get("available_balance", lang), color = LightSurface, fontSize = 14.sp)
                Text(balance, color = LightSurface, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Each route string serves twice, as the navigation target and, with "_title" added, as
        // the label key. Example: "passbook" navigates to "passbook" and shows the text for
        // "passbook_title".
        listOf(
            "add_fund", "withdraw", "add_fund_history", "withdraw_history", "passbook",
            "add_bank", "add_gpay", "add_phonepe", "add_paytm"
        ).forEach { route ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onNavigate(route) },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = LightSurface)
            ) {
                Text(
                    Localizer.get(route + "_title", lang),
                    modifier = Modifier.padding(16.dp),
                    color = TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * [onHistory], when given, shows a link to the add-fund history; [upiId] is the payee, else the
 * merchant's UPI id from the server. The request is recorded first, then paid through the UPI app;
 * either way it waits for approval, and only approval changes the balance.
 */
@Composable
fun AddFundScreen(balance: String, onBack: () -> Unit, onHistory: (() -> Unit)?, upiId: String?) {
    val context = LocalContext.current
    val lang = screenLanguage(context)
    val sessionStore = remember { SessionStore(context) }
    val scope = rememberCoroutineScope()
    var amount by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    // Parsed again on each composition from the cached merchant reply. A missing or unparsable
    // cache, or one without data, leaves merchant null, and the payee and name below then fall
    // back.
    val merchant = try {
        JSONObject(AppState.merchantInfoJson.value ?: "").getJSONObject("data")
    } catch (e: Exception) {
        null
    }

    // The minimum deposit and the merchant come from the replies the start cached; fetched here
    // when missing.
    LaunchedEffect(Unit) {
        // Each reply is fetched only when absent and is stored in shared state; the minimum
        // deposit read at tap time comes from that cache.
        if (AppState.settingsJson.value == null) {
            ApiClient.fetch("https://api.example/api/app/get-settings").onSuccess { AppState.settingsJson.value = it }
        }
        // The merchant is needed only to find a payee, so it is not fetched when the caller
        // already gave a UPI id.
        if (upiId == null && AppState.merchantInfoJson.value == null) {
            ApiClient.fetch("https://api.example/api/app/get-merchant-info").onSuccess { AppState.merchantInfoJson.value = it }
        }
    }

    WalletPage(Localizer.get("add_fund_title", lang), balance, onBack) {
        // Non-digits are dropped as they are typed, so "1,000" becomes "1000" and the amount never
        // holds a sign or a decimal point.
        WalletField(amount, { amount = it.filter(Char::isDigit) }, Localizer.get("amount_label", lang), number = true)
        WalletButton(Localizer.get("pay_now", lang), enabled = !busy) {
            // An empty field gives 0, and so does a digit string too long for a Long.
            val value = amount.toLongOrNull() ?: 0
            // A missing or non-numeric min_deposit gives 0, which leaves only the check that the
            // amount is positive.
            val min = AppState.getSetting("min_deposit")?.toLongOrNull() ?: 0
            // Example: with min_deposit "100", an entry of 50 shows the minimum message ending "
            // ₹100" and sends nothing. An entry of 0 is refused even when no minimum is set.
            if (value <= 0 || value < min) {
                message = Localizer.get("min_deposit_msg", lang) + " ₹" + min
                return@WalletButton
            }
            // Keeps the button disabled until the coroutine below reaches its end.
            busy = true
            scope.launch {
                // The deposit is recorded with the server before any payment app opens, and the id
                // in the reply's data becomes the transaction reference tr.
                walletCall(sessionStore, "add-fund", JSONObject().put("amount", value).put("method", "upi"))
                    .onSuccess { reply ->
                        val uri = Uri.Builder().scheme("upi").authority("pay")
                            .appendQueryParameter("pa", upiId ?: merchant?.optString("upi_id") ?: "")
                            .appendQueryParameter("pn", merchant?.optString("merchant_name") ?: "")
                            .appendQueryParameter("am", value.toString())
                            .appendQueryParameter("cu", "INR")
                            .appendQueryParameter("tr", reply.getJSONObject("data").optString("id"))
                            .build().toString()
                        // The payment call is moved off the main thread to the IO dispatcher, and
                        // its result comes back as a string of &-separated parts.
                        val response = withContext(Dispatchers.IO) { UpiPaymentApp.pay(uri) }
                        // Example: "txnId=1&Status=SUCCESS" counts as paid, while "Status=FAILURE"
                        // or a reply without a status part does not. Either way only the message
                        // changes; the balance is not touched here.
                        val paid = response.split('&').any { it.equals("Status=SUCCESS", ignoreCase = true) }
                        message = Localizer.get(if (paid) "payment_done" else "payment_not_done", lang)
                        // Cleared only after the request was recorded; when the call fails, the
                        // typed amount stays in the field.
                        amount = ""
                    }
                    .onFailure { message = it.message }
                // Reached after either branch, so the button comes back on.
                busy = false
            }
        }
        WalletMessage(message)
        // The link to the add-fund history shows only when the caller passes a callback for it.
        if (onHistory != null) {
            TextButton(onClick = onHistory) { Text(Localizer.get("add_fund_history_title", lang), color = BrandPrimary) }
        }
    }
}

/** The payout methods the user has saved, in the server's payout-details reply. */
private fun savedMethods(payout: JSONObject) = listOf("bank", "gpay", "phonepe", "paytm")
    .filter { payout.optString(if (it == "bank") "account_number" else it).isNotEmpty() }

@Composable
fun WithdrawScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val lang = screenLanguage(context)
    val sessionStore = remember { SessionStore(context) }
    val scope = rememberCoroutineScope()
    var amount by remember { mutableStateOf("") }
    // Null until the payout reply arrives, and it stays null if that call fails. An empty list
    // means the user has saved no payout method.
    var methods by remember { mutableStateOf<List<String>?>(null) }
    var method by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // The balance refresh finishes before the payout details are asked for, since both run in
        // turn in this one effect.
        refreshBalance(sessionStore)
        walletCall(sessionStore, "get-payout")
            .onSuccess { reply ->
                methods = savedMethods(reply.getJSONObject("data"))
                // Preselects the first saved method, in the order bank, gpay, phonepe, paytm; with
                // none saved the method stays empty.
                method = methods?.firstOrNull() ?: ""
            }
            .onFailure { message = it.message }
    }

    WalletPage(Localizer.get("withdraw_title", lang), headerBalance(sessionStore), onBack) {
        WalletField(amount, { amount = it.filter(Char::isDigit) }, Localizer.get("amount_label", lang), number = true)
        // Copied into a local, because a delegated state property cannot be smart-cast in the
        // checks below.
        val saved = methods
        // Three states. Null shows neither notice nor form, an empty list shows the notice with a
        // button to add a bank, and a non-empty list shows the method chips and the withdraw
        // button.
        if (saved != null && saved.isEmpty()) {
            Text(Localizer.get("no_payout_details", lang), color = ColorRed, fontSize = 14.sp)
            WalletButton(Localizer.get("add_bank_title", lang)) { onNavigate("add_bank") }
        } else if (saved != null) {
            Text(Localizer.get("payout_method", lang), color = TextSecondary, fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                saved.forEach {
                    // The label key is "method_" plus the method, e.g. "method_gpay"; tapping a
                    // chip selects that method.
                    FilterChip(selected = it == method, onClick = { method = it }, label = { Text(Localizer.get("method_$it", lang)) })
                }
            }
            WalletButton(Localizer.get("withdraw_now", lang), enabled = !busy) {
                busy = true
                scope.launch {
                    // The amount goes as the typed digit string. Any limit on it comes from the
                    // server, whose error message is shown on failure.
                    walletCall(sessionStore, "withdraw", JSONObject().put("amount", amount).put("method", method))
                        .onSuccess { reply ->
                            showBalance(sessionStore, reply.getJSONObject("data").optString("balance"))
                            message = reply.optString("message")
                            amount = ""
                        }
                        .onFailure { message = it.message }
                    busy = false
                }
            }
        }
        WalletMessage(message)
        TextButton(onClick = { onNavigate("withdraw_history") }) {
            Text(Localizer.get("withdraw_history_title", lang), color = BrandPrimary)
        }
    }
}

/**
 * The form the four payout-detail screens share: the saved values of [fields] filled in, sent
 * together on save; an empty field shows a message and sends nothing.
 */
@Composable
fun PayoutDetailsScreen(titleKey: String, fields: List<String>, onBack: () -> Unit) {
    val context = LocalContext.current
    val lang = screenLanguage(context)
    val sessionStore = remember { SessionStore(context) }
    val scope = rememberCoroutineScope()
    // Keyed by field name and kept across recompositions. A key is absent until it is typed into
    // or filled from the server.
    val values = remember { mutableStateMapOf<String, String>() }
    var message by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        walletCall(sessionStore, "get-payout").onSuccess { reply ->
            val data = reply.getJSONObject("data")
            // Only empty fields are filled. A value the user typed before the reply arrived is
            // kept, while an untouched field gets its saved value.
            fields.forEach { if (values[it].isNullOrEmpty()) values[it] = data.optString(it) }
        }
    }

    WalletPage(Localizer.get(titleKey, lang), headerBalance(sessionStore), onBack) {
        fields.forEach { key ->
            WalletField(values[key] ?: "", { values[key] = it }, Localizer.get("field_$key", lang), number = key != "holder_name" && key != "ifsc")
        }
        WalletButton(Localizer.get("save", lang)) {
            // A field holding only spaces counts as empty, so the message shows and no request is
            // made.
            if (fields.any { values[it].isNullOrBlank() }) {
                message = Localizer.get("fill_all_fields", lang)
                return@WalletButton
            }
            scope.launch {
                val request = JSONObject()
                // The blank check above means every value is present here; each is trimmed, so "
                // 1234 " goes as "1234".
                fields.forEach { request.put(it, values[it]!!.trim()) }
                // All the screen's fields go in one request, and the reply's message, or the
                // failure's, is shown below the button.
                walletCall(sessionStore, "save-payout", request)
                    .onSuccess { message = it.optString("message") }
                    .onFailure { message = it.message }
            }
        }
        WalletMessage(message)
    }
}

/**
 * The bank form sends holder name, account number and IFSC together. Its account_number key is the
 * one the withdraw screen checks to count bank as saved.
 */
@Composable
fun AddBankScreen(onBack: () -> Unit) = PayoutDetailsScreen("add_bank_title", listOf("holder_name", "account_number", "ifsc"), onBack)

/**
 * One field, named after the method, which is also the key the withdraw screen checks.
 */
@Composable
fun AddGpayScreen(onBack: () -> Unit) = PayoutDetailsScreen("add_gpay_title", listOf("gpay"), onBack)

@Composable
fun AddPhonePeScreen(onBack: () -> Unit) = PayoutDetailsScreen("add_phonepe_title", listOf("phonepe"), onBack)

@Composable
fun AddPaytmScreen(onBack: () -> Unit) = PayoutDetailsScreen("add_paytm_title", listOf("paytm"), onBack)
