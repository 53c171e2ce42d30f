/*
 * Holds two fixed text tables keyed by short identifiers, one English and one Hindi, and answers
 * each lookup through get, which picks a table from the language string and falls back first to
 * English and then to the key itself. The typealias, the two objects for Java callers and the
 * top-level function all forward unchanged to that same get, so each spelling of the lookup gives
 * the same text. ToastHelper shows a short message either from a looked-up text or from a string
 * resource.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Code written against the name TranslationManager reaches this same object, so
 * TranslationManager.get is Localizer.get.
 */
typealias TranslationManager = Localizer

/**
 * Texts by key and the saved language ("English", "Hindi", or its script name or code). Hindi has
 * its own texts; any other language gets English, and an unknown key is shown as itself.
 */
object Localizer {
    /**
     * Besides serving English, this table is the fallback for any key missing from the chosen
     * table. Most keys are snake_case identifiers, but a few, such as "Starline", are also their
     * own English text.
     */
    private val english = mapOf(
        "welcome_back" to "Welcome Back",
        "login_continue" to "Login to continue",
        "network_error" to "Network error",
        "network_error_default" to "Network error, please try again",
        "parse_error" to "Could not read the server's reply",
        "success_message" to "Bid placed successfully",
        "contact_us_title" to "Contact Us",
        "contact_us_caps" to "CONTACT US",
        "call_us" to "Call Us",
        "telegram" to "Telegram",
        "game_rates_title" to "Game Rates",
        "how_to_play_title" to "How To Play",
        "how_to_play_heading" to "How to Play",
        "watch_tutorial_desc" to "Watch the tutorial video to learn how to play",
        "notifications_title" to "Notifications",
        "no_notifications" to "No notifications yet",
        "my_bids_title" to "My Bids",
        "bid_history_title" to "Bid History",
        "view_market_bid" to "View your market bids",
        "game_result_title" to "Game Result",
        "view_market_result" to "View your market results",
        "king_starline_bid_title" to "King Starline Bid History",
        "view_starline_bid" to "View your starline bids",
        "king_starline_result_title" to "King Starline Result History",
        "view_starline_result" to "View your starline results",
        "king_jackpot_bid_title" to "King Jackpot Bid History",
        "view_jackpot_bid" to "View your jackpot bids",
        "king_jackpot_result_title" to "King Jackpot Result History",
        "view_jackpot_result" to "View your jackpot results",
        "status_running" to "Running",
        "status_closed" to "Closed",
        "time_label" to "Time",
        "chart_label" to "Chart",
        "play_game_label" to "Play Game",
        // Start-up: language, phone input, register, OTP
        "choose_language" to "Choose Language",
        "enter_mobile" to "Enter your mobile number",
        "mobile_number" to "Mobile Number",
        "continue" to "Continue",
        "invalid_mobile" to "Please enter a valid 10 digit mobile number",
        "have_account_login" to "Already registered? Login",
        "register_title" to "Register",
        "full_name" to "Full Name",
        "password" to "Password",
        "verify_otp_title" to "Verify OTP",
        "otp_sent_to" to "Enter the code sent to",
        "enter_otp" to "Enter OTP",
        "verify" to "Verify",
        "resend_otp" to "Resend OTP",
        // Wallet and histories
        "no_history" to "No records found",
        "number_label" to "Number",
        "points_label" to "Points",
        "balance_label" to "Balance",
        "pending" to "Pending",
        "approved" to "Approved",
        "rejected" to "Rejected",
        "wallet_title" to "Wallet",
        "available_balance" to "Available Balance",
        "add_fund_title" to "Add Fund",
        "add_fund_history_title" to "Add Fund History",
        "withdraw_title" to "Withdraw",
        "withdraw_history_title" to "Withdraw History",
        "passbook_title" to "Passbook",
        "add_bank_title" to "Bank Details",
        "add_gpay_title" to "GPay Details",
        "add_phonepe_title" to "PhonePe Details",
        "add_paytm_title" to "Paytm Details",
        "field_holder_name" to "Account Holder Name",
        "field_account_number" to "Account Number",
        "field_ifsc" to "IFSC Code",
        "field_gpay" to "GPay Number",
        "field_phonepe" to "PhonePe Number",
        "field_paytm" to "Paytm Number",
        "method_bank" to "Bank",
        "method_gpay" to "GPay",
        "method_phonepe" to "PhonePe",
        "method_paytm" to "Paytm",
        "save" to "Save",
        "fill_all_fields" to "Please fill in all the fields",
        "amount_label" to "Amount",
        "pay_now" to "Pay Now",
        "min_deposit_msg" to "Minimum deposit is",
        "payment_done" to "Payment done. Your request is pending approval.",
        "payment_not_done" to "Payment not completed. Your request is pending.",
        "payout_method" to "Payout method",
        "no_payout_details" to "Add your payout details first",
        "withdraw_now" to "Withdraw Now",
        // Profile
        "profile_title" to "Profile",
        "name_label" to "Name",
        "mobile_label" to "Mobile",
        "logout" to "Logout",
        // Betting and charts
        "add_bet" to "Add",
        "total_label" to "Total",
        "submit_bids" to "Submit",
        "invalid_number" to "Enter a number of this game's form",
        "enter_points" to "Enter the points",
        "insufficient_balance" to "Insufficient balance",
        "no_results" to "No results yet",
        // Dashboard
        "Starline" to "Starline",
        "menu_share_app" to "Share App",
        "menu_change_language" to "Change Language",
        "market_closed" to "Market is closed",
        "ok" to "OK",
    )

    /**
     * This table also holds keys that are English phrases ("Play", "Login", "Search Game" and
     * others) with no entry in the English table. For English they therefore come back as the key
     * itself, which is already the English text: get("Login", "English") returns "Login", while
     * get("Login", "Hindi") returns the Hindi entry.
     */
    private val hindi = mapOf(
        "welcome_back" to "फिर से स्वागत है",
        "login_continue" to "जारी रखने के लिए लॉगिन करें",
        "network_error" to "नेटवर्क त्रुटि",
        "network_error_default" to "नेटवर्क त्रुटि, कृपया फिर से प्रयास करें",
        "parse_error" to "सर्वर का जवाब पढ़ा नहीं जा सका",
        "success_message" to "बोली सफलतापूर्वक लगाई गई",
        "contact_us_title" to "संपर्क करें",
        "contact_us_caps" to "संपर्क करें",
        "call_us" to "कॉल करें",
        "telegram" to "टेलीग्राम",
        "game_rates_title" to "गेम दरें",
        "how_to_play_title" to "कैसे खेलें",
        "how_to_play_heading" to "कैसे खेलें",
        "watch_tutorial_desc" to "खेलना सीखने के लिए ट्यूटोरियल वीडियो देखें",
        "notifications_title" to "सूचनाएं",
        "no_notifications" to "अभी कोई सूचना नहीं",
        "my_bids_title" to "मेरी बोलियां",
        "bid_history_title" to "बोली इतिहास",
        "view_market_bid" to "अपनी मार्केट बोलियां देखें",
        "game_result_title" to "गेम परिणाम",
        "view_market_result" to "अपने मार्केट परिणाम देखें",
        "king_starline_bid_title" to "किंग स्टारलाइन बोली इतिहास",
        "view_starline_bid" to "अपनी स्टारलाइन बोलियां देखें",
        "king_starline_result_title" to "किंग स्टारलाइन परिणाम इतिहास",
        "view_starline_result" to "अपने स्टारलाइन परिणाम देखें",
        "king_jackpot_bid_title" to "किंग जैकपॉट बोली इतिहास",
        "view_jackpot_bid" to "अपनी जैकपॉट बोलियां देखें",
        "king_jackpot_result_title" to "किंग जैकपॉट परिणाम इतिहास",
        "view_jackpot_result" to "अपने जैकपॉट परिणाम देखें",
        "status_running" to "चालू",
        "status_closed" to "बंद",
        "time_label" to "समय",
        "chart_label" to "चार्ट",
        "play_game_label" to "गेम खेलें",
        "Play" to "खेलें",
        "Chart" to "चार्ट",
        "Jackpot" to "जैकपॉट",
        "Mobile Number" to "मोबाइल नंबर",
        "Password" to "पासवर्ड",
        "Login" to "लॉगिन",
        "Search Game" to "गेम खोजें",
        // Start-up: language, phone input, register, OTP
        "choose_language" to "भाषा चुनें",
        "enter_mobile" to "अपना मोबाइल नंबर दर्ज करें",
        "mobile_number" to "मोबाइल नंबर",
        "continue" to "जारी रखें",
        "invalid_mobile" to "कृपया सही 10 अंकों का मोबाइल नंबर दर्ज करें",
        "have_account_login" to "पहले से पंजीकृत? लॉगिन करें",
        "register_title" to "रजिस्टर करें",
        "full_name" to "पूरा नाम",
        "password" to "पासवर्ड",
        "verify_otp_title" to "ओटीपी सत्यापित करें",
        "otp_sent_to" to "भेजा गया कोड दर्ज करें",
        "enter_otp" to "ओटीपी दर्ज करें",
        "verify" to "सत्यापित करें",
        "resend_otp" to "ओटीपी फिर से भेजें",
        // Wallet and histories
        "no_history" to "कोई रिकॉर्ड नहीं मिला",
        "number_label" to "नंबर",
        "points_label" to "पॉइंट्स",
        "balance_label" to "बैलेंस",
        "pending" to "लंबित",
        "approved" to "स्वीकृत",
        "rejected" to "अस्वीकृत",
        "wallet_title" to "वॉलेट",
        "available_balance" to "उपलब्ध बैलेंस",
        "add_fund_title" to "फंड जोड़ें",
        "add_fund_history_title" to "फंड जोड़ने का इतिहास",
        "withdraw_title" to "निकासी",
        "withdraw_history_title" to "निकासी इतिहास",
        "passbook_title" to "पासबुक",
        "add_bank_title" to "बैंक विवरण",
        "add_gpay_title" to "जीपे विवरण",
        "add_phonepe_title" to "फोनपे विवरण",
        "add_paytm_title" to "पेटीएम विवरण",
        "field_holder_name" to "खाताधारक का नाम",
        "field_account_number" to "खाता संख्या",
        "field_ifsc" to "IFSC कोड",
        "field_gpay" to "जीपे नंबर",
        "field_phonepe" to "फोनपे नंबर",
        "field_paytm" to "पेटीएम नंबर",
        "method_bank" to "बैंक",
        "method_gpay" to "जीपे",
        "method_phonepe" to "फोनपे",
        "method_paytm" to "पेटीएम",
        "save" to "सेव करें",
        "fill_all_fields" to "कृपया सभी फ़ील्ड भरें",
        "amount_label" to "राशि",
        "pay_now" to "अभी भुगतान करें",
        "min_deposit_msg" to "न्यूनतम जमा राशि है",
        "payment_done" to "भुगतान हो गया। आपका अनुरोध स्वीकृति के लिए लंबित है।",
        "payment_not_done" to "भुगतान पूरा नहीं हुआ। आपका अनुरोध लंबित है।",
        "payout_method" to "भुगतान का तरीका",
        "no_payout_details" to "पहले अपना भुगतान विवरण जोड़ें",
        "withdraw_now" to "अभी निकालें",
        // Profile
        "profile_title" to "प्रोफ़ाइल",
        "name_label" to "नाम",
        "mobile_label" to "मोबाइल",
        "logout" to "लॉग आउट",
        // Betting and charts
        "add_bet" to "जोड़ें",
        "total_label" to "कुल",
        "submit_bids" to "सबमिट करें",
        "invalid_number" to "इस गेम के रूप का नंबर डालें",
        "enter_points" to "पॉइंट्स डालें",
        "insufficient_balance" to "अपर्याप्त बैलेंस",
        "no_results" to "अभी कोई परिणाम नहीं",
        // Dashboard
        "Starline" to "स्टारलाइन",
        "menu_share_app" to "ऐप शेयर करें",
        "menu_change_language" to "भाषा बदलें",
        "market_closed" to "मार्केट बंद है",
        "ok" to "ठीक है",
    )

    /**
     * Returns a non-null text for any key and any language, including null. Which language counts
     * as Hindi is decided on the next line, and the fallback chain is on the line after that.
     */
    fun get(key: String, language: String?): String {
        // Only three spellings select Hindi, compared exactly and case-sensitively after trimming.
        // " hi " selects Hindi, but "hindi" or "HI" gets English. A null language never matches
        // the set, so it also gets English. The set is built again on each call.
        val texts = if (language?.trim() in setOf("Hindi", "हिंदी", "hi")) hindi else english
        // The lookup tries the chosen table, then the English table, then gives the key back. For
        // example, get("menu_share_app", "Hindi") finds the Hindi entry, while get("no_such_key",
        // "Hindi") misses both tables and returns "no_such_key".
        return texts[key] ?: english[key] ?: key
    }
}

/** For Java callers. */
object Translations {
    @JvmStatic fun get(key: String, language: String?) = Localizer.get(key, language)
}

/** For Java callers. */
object LocalizedStrings {
    /**
     * Same as Translations: a second static name for the one lookup, so either name gives
     * identical text.
     */
    @JvmStatic fun get(key: String, language: String?) = Localizer.get(key, language)
}

/**
 * A top-level entry point to the same lookup, for Kotlin callers that do not want to name an
 * object.
 */
fun localizedString(key: String, language: String?) = Localizer.get(key, language)

/**
 * Both overloads build the toast and show it at once, passing duration straight to Toast.makeText,
 * for example Toast.LENGTH_SHORT. The overloads are told apart by argument order. In the resource
 * one, the text is read from the third argument's getString, and the toast is shown on the first
 * Context.
 */
object ToastHelper {
    /** A text by key and language. */
    fun show(key: String, language: String?, context: Context, duration: Int) =
        Toast.makeText(context, Localizer.get(key, language), duration).show()

    /** A string resource. */
    fun show(context: Context, resId: Int, resources: Context, duration: Int) =
        Toast.makeText(context, resources.getString(resId), duration).show()
}
