/*
 * Fetches the notices with the token and turns each JSON item into a Notice with a reformatted
 * date. It then publishes the list and, when any id is positive, stores the highest id and clears
 * the unread flags in Util. A network failure shows a toast.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.content.Context
import com.sara777online.matka1.result.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun fetchNoticesAction(
    sessionStore: SessionStore,
    notices: MutableState<List<Notice>>,
    loading: MutableState<Boolean>,
    context: Context,
    token: String
): Unit {
    val result = ApiClient.get("https://backend.example/api/secure/get-notice", token)
    result.onSuccess { body ->
        try {
            val response = JSONObject(body)
            if (response.getBoolean("success")) {
                val data: JSONArray = response.getJSONArray("data")
                val list = ArrayList<Notice>()
                // Both formats use the device locale, so the output month names follow that
                // locale.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                val length: Int = data.length()
                // Starts at 0, so missing ids, which optInt reads as 0, and negative ids never
                // raise it.
                var maxId = 0
                for (i in 0..length - 1) {
                    val item = data.getJSONObject(i)
                    val optInt = item.optInt("id")
                    if (optInt > maxId) {
                        maxId = optInt
                    }
                    val rawDate = item.optString("notice_date", "")
                    var noticeDate = rawDate
                    if (noticeDate.length > 0) {
                        // An unparsable date is shown as delivered
                        try {
                            // Only the first ten characters are parsed. A shorter string makes
                            // substring throw, and the catch keeps the raw text.
                            val parsed = inputFormat.parse(noticeDate.substring(0, 10))
                            if (parsed != null) {
                                val formatted = outputFormat.format(parsed)
                                noticeDate = formatted.uppercase(Locale.getDefault())
                            }
                        } catch (exception: java.lang.Exception) {
                        }
                    }
                    list.add(
                        Notice(
                            optInt,
                            item.optString("notice_title", ""),
                            item.optString("notice_msg", ""),
                            noticeDate
                        )
                    )
                }
                notices.value = list
                // Skipped when every id is 0 or missing, so an empty list leaves the stored id and
                // the unread state untouched.
                if (maxId > 0) {
                    sessionStore.prefs.edit().putInt("last_notice_id", maxId).apply()
                    Util.hasNewNotice.value = false
                    Util.unreadNoticeCount.value = 0
                }
            }
        } catch (exception2: java.lang.Exception) {
        }
        // Also runs when the body fails to parse or reports no success, so the spinner always
        // stops.
        loading.value = false
    }
    result.onFailure {
        loading.value = false
        ToastHelper.show(context, R.string.network_error_default, context, 0)
    }
}
