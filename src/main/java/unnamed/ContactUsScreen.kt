/*
 * Builds a contact screen in Jetpack Compose with a balance header and four tappable cards for
 * phone, WhatsApp, Telegram and email. Contact values start from fixed defaults. They are
 * overwritten once from the JSON cached in AppState.contactsJson, then again by a network fetch
 * that also refreshes that cache. The balance is refreshed the same way and stored through
 * AppState.saveBalance. Both requests run in one LaunchedEffect and write to the same remembered
 * state, so the screen recomposes as each reply lands, and ContactItem turns a tap on a card into
 * an Intent built from its current value.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sara777online.matka1.result.R
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * onBack goes straight to the header's back action, while the bell and wallet actions are left as
 * no-ops.
 */
@Composable
fun ContactUsScreen(onBack: () -> Unit) {

    val context = LocalContext.current
    // 1. App ki language fetch karein (Default English kar di hai agar save na ho)
    val prefs = context.getSharedPreferences("laksh365_prefs", android.content.Context.MODE_PRIVATE)
    // Read on every recomposition rather than remembered, and a missing key falls back to English
    // for every Localizer lookup below.
    val currentLanguage = prefs.getString("language", null) ?: "English"
    // Remembered so one SessionStore lives across recompositions, and its token decides whether
    // any network call runs.
    val sessionStore = remember { SessionStore(context) }

    // Seeds from the last balance saved in AppState so a known value shows at once, with ₹0.00
    // only when nothing was saved; the profile call below overwrites it.
    var balance by remember { mutableStateOf(if (AppState.balance.isNotEmpty()) AppState.balance else "₹0.00") }
    var mobile by remember { mutableStateOf("") }
    var whatsapp by remember { mutableStateOf("") }
    // Telegram and email keep these defaults unless a response carries a non-blank value, while
    // mobile and whatsapp start empty.
    var telegram by remember { mutableStateOf("@telegram") }
    var email by remember { mutableStateOf("support@mail.example") }

    // Fill contacts from the cached response once
    remember {

        // A null cache skips the block and the fields keep their defaults; remember with no keys
        // runs it only on the first composition.
        AppState.contactsJson.value?.let {
            try {
                val json = JSONObject(it)

                // getBoolean throws when "success" is absent or not a boolean, which drops into
                // the catch with defaults untouched, and a false value skips the update.
                if (json.getBoolean("success")) {

                    val data = json.getJSONObject("data")

                    // Whatsapp and mobile are copied even when blank, but telegram and email only
                    // replace the default when non-blank, so {"telegram": ""} keeps "@telegram".
                    whatsapp = data.optString("whatsapp", "")
                    mobile = data.optString("mobile", "")

                    if (data.has("telegram") && data.optString("telegram").isNotBlank()) telegram = data.optString("telegram")
                    if (data.has("email") && data.optString("email").isNotBlank()) email = data.optString("email")

                }
            } catch (e: Exception) {
                // A malformed cached response is ignored
            }
        }

    }

    // The key true never changes, so the effect starts once when the screen enters composition and
    // is cancelled when it leaves; both refreshes run only when a token exists, otherwise cached
    // or default values stay.
    LaunchedEffect(true) {
        val token = sessionStore.token()
        if (token != null) {
            // Two child coroutines let the profile and contacts calls run concurrently in the
            // effect's scope, so neither waits on the other and both stop with the effect.
            launch {
                // The token goes with an empty JSON body, and only onSuccess is handled, so a
                // failed call leaves the balance as it was.
                val response = ApiClient.postJson("https://api.example/api/app/get-profile", "{}", token)
                response.onSuccess { body ->
                    try {
                        val json = JSONObject(body)
                        if (json.getBoolean("success")) {
                            val data = json.getJSONObject("data")
                            // The raw string is prefixed without formatting, so "125.5" becomes
                            // "₹125.5" and a missing field gives "₹0"; saving it lets the next
                            // visit seed from this value.
                            balance = "₹" + data.optString("balance", "0")
                            AppState.saveBalance(balance)
                        }
                    } catch (e: Exception) {
                        // A parse error is only logged and the balance keeps its previous value.
                        e.printStackTrace()
                    }
                }
            }

            launch {
                // The contacts request is sent without the token, unlike the profile call above.
                val response = ApiClient.fetch("https://api.example/api/app/get-contacts")
                response.onSuccess { body ->
                    try {
                        val json = JSONObject(body)
                        if (json.getBoolean("success")) {
                            val data = json.getJSONObject("data")
                            // Same update rule as the cache path: mobile and whatsapp always
                            // copied, telegram and email only when non-blank.
                            mobile = data.optString("mobile", "")
                            whatsapp = data.optString("whatsapp", "")

                            if (data.has("telegram") && data.optString("telegram").isNotBlank()) {
                                telegram = data.optString("telegram")
                            }

                            if (data.has("email") && data.optString("email").isNotBlank()) {
                                email = data.optString("email")
                            }

                            // The body is cached only after it parsed with success true, so a
                            // malformed reply never replaces a good cache, and the remember block
                            // reads it on the next visit.
                            AppState.contactsJson.value = body
                        }
                    } catch (e: Exception) {
                        // Parse errors are logged and the fields keep their cached or default
                        // values.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFCFCFD))
    ) {

        Column(modifier = Modifier.fillMaxSize()) {

            FigmaHeader(
                title = Localizer.get("contact_us_title", currentLanguage),
                balance = balance,
                onBack = onBack,
                onBell = {},
                onWallet = {}
            )

            // weight(1f) gives this scroll area all the height left under the header, so only the
            // body scrolls while the header stays in place.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(16.dp))

                // A banner card that repeats the localized title on a solid color.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Blue),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
                        Text(
                            text = Localizer.get("contact_us_title", currentLanguage),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = Localizer.get("contact_us_caps", currentLanguage),
                    modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                    color = Color(0xFF33334D),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Each row splits its width evenly between two cards with weight(1f), 12 dp apart.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // Mobile
                    ContactItem(
                        modifier = Modifier.weight(1f),
                        icon = Icons.Outlined.Phone,
                        iconContentDescription = Localizer.get("call_us", currentLanguage),
                        value = mobile,
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_DIAL).apply {
                                // ACTION_DIAL opens the dialer with the number filled in and needs
                                // no call permission; an empty mobile gives a bare "tel:" URI.
                                data = Uri.parse("tel:$mobile")
                            })
                        }
                    )

                    // WhatsApp
                    ContactItem(
                        modifier = Modifier.weight(1f),
                        iconRes = R.drawable.whatsapp,
                        iconContentDescription = "WhatsApp",
                        value = whatsapp,
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                // The number goes into the link path exactly as stored, so its
                                // format decides whether the chat opens.
                                data = Uri.parse("https://wa.me/$whatsapp")
                            })
                        }
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // Telegram
                    ContactItem(
                        modifier = Modifier.weight(1f),
                        icon = Icons.Outlined.Send,
                        iconContentDescription = Localizer.get("telegram", currentLanguage),
                        value = telegram,
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                // Every @ is removed, so a handle like "@support" becomes the path
                                // "support".
                                data = Uri.parse("https://t.me/${telegram.replace("@", "")}")
                            })
                        }
                    )

                    // Email
                    ContactItem(
                        modifier = Modifier.weight(1f),
                        icon = Icons.Outlined.Email,
                        iconContentDescription = "Email",
                        value = email,
                        onClick = {
                            // With no email app installed there is nothing to open, and the tap does nothing.
                            try {
                                context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                                    // ACTION_SENDTO with a mailto: URI narrows the chooser to email
                                    // apps, with the address as recipient.
                                    data = Uri.parse("mailto:$email")
                                })
                            } catch (e: android.content.ActivityNotFoundException) {
                            }
                        }
                    )
                }

                // Leaves 100 dp of empty scroll space below the last row.
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}

/**
 * Draws one card of fixed 200 dp height whose whole inner area is clickable. iconRes wins over
 * icon, and if both are null the circle stays empty. The content description doubles as the
 * visible label, so a null description shows an empty label.
 */
@Composable
fun ContactItem(
    modifier: Modifier,
    iconRes: Int? = null,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconContentDescription: String?,
    value: String,
    onClick: () -> Unit
) {
    Card(
        modifier = modifier.height(200.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {

        // clickable comes before padding, so taps on the 16 dp padding also trigger onClick.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClick() }
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A 46 dp box with a 50 dp corner radius, more than half its size, so the black
            // background is a full circle.
            Box(
                modifier = Modifier.size(46.dp)
                    .background(color = Color.Black, shape = RoundedCornerShape(50.dp)),contentAlignment = Alignment.Center
            ) {
                if (iconRes != null) {
                    // Drawable icons are drawn at 30 dp and vector icons at 24 dp, each with its
                    // own light tint against the black circle.
                    Icon(painter = painterResource(iconRes), contentDescription = iconContentDescription, tint = Color(0xFFD8D3DA),
                        modifier = Modifier.size(30.dp))
                } else if (icon != null) {
                    Icon(imageVector = icon, contentDescription = iconContentDescription, tint = Color(0xFFE1E7EB),
                        modifier = Modifier.size(24.dp))
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(text = iconContentDescription ?: "", fontSize = 12.sp, fontWeight= FontWeight.Bold, color = Color(0xFF4C535B))

            Spacer(modifier = Modifier.height(4.dp))

            // The value is centred and can wrap within the card width, and an empty value shows
            // nothing under the label.
            Text(text = value, fontSize = 12.sp, color = Color(0xFF4C535B), textAlign = TextAlign.Center)
        }
    }
}
