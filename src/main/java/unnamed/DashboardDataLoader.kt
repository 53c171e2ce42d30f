/*
 * Starts the dashboard's background loads from the session token. With a token present, it
 * launches seven independent coroutines in the caller's scope: profile, settings, game list,
 * notices, contacts and two further game lists. Each writes its results into the passed Compose
 * states and into DashboardCache. The launches run concurrently with no ordering between them, and
 * only the game-list load clears isLoading and refreshing. Without a token, those flags are
 * cleared at once and onSessionInvalid is called.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sara777online.matka1.result.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * As an extension on CoroutineScope, every launch inside is a child of the caller's scope and is
 * cancelled with it; the function returns as soon as the coroutines are started, before any result
 * arrives.
 */
internal fun CoroutineScope.dashboardDataLoader(
    session: SessionStore,
    onSessionInvalid: () -> Unit,
    userNameInput: MutableState<String>,
    userPhoneInput: MutableState<String>,
    balanceInput: MutableState<String>,
    userIdInput: MutableState<String>,
    games: MutableState<List<GameData>>,
    isLoading: MutableState<Boolean>,
    refreshing: MutableState<Boolean>,
    context: Context,
    hasNewNotice: MutableState<Boolean>,
    unreadCount: MutableState<Int>
) {
    val token = session.token()
    // A null or blank token means no authorized request can be made, so the else branch ends the
    // loading state and hands off to onSessionInvalid.
    if (!token.isNullOrBlank()) {


                                launch {
                                    // Fills the name, phone, balance and user-id states, and also
                                    // receives the token and onSessionInvalid so it can react to a
                                    // rejected session itself.
                                    ProfileDataLoader.loadProfile(
                                        token = token,
                                        session = session,
                                        onSessionInvalid = onSessionInvalid,
                                        userNameState = userNameInput,
                                        userPhoneState = userPhoneInput,
                                        balanceFieldState = balanceInput,
                                        userIdState = userIdInput
                                    )
                                }

                                launch { ReportHelper.fetchSettings(session) }

                                 launch {
                                    val url = "https://api.games-portal.example/api/appsecure/get-games"
                                    val result = ApiClient.get(url)
                                    // This success path and onFailure below are the only places
                                    // that clear the loading flags, so between them both outcomes
                                    // of this request are covered.
                                    if (result.isSuccess) {
                                        val response = result.getOrNull() ?: ""
                                        try {

                                            val list = mutableListOf<GameData>()
                                            val json = JSONObject(response)
                                            // When "success" is false the list is left unchanged
                                            // but the flags below are still cleared; a missing
                                            // "success" key throws and lands in the catch.
                                            if (json.getBoolean("success")) {
                                                val dataArray = json.getJSONArray("data")
                                                for (i in 0 until dataArray.length()) {
                                                    val obj = dataArray.getJSONObject(i)
                                                    // Fields are read with opt getters, so missing ones
                                                    // fall back to 0 or empty instead of throwing. Both
                                                    // flags accept the string "1" or the number 1, so
                                                    // "status": "1" and "status": 1 each give true, and
                                                    // anything else gives false.
                                                    list.add(
                                                        GameData(
                                                            id = obj.optInt("id"),
                                                            name = obj.optString("gameName"),
                                                            openTime = obj.optString("openTime"),
                                                            closeTime = obj.optString("closeTime"),
                                                            resultNumber = obj.optString("result"),
                                                            isBettingEnabled = obj.optString("bettingStatus") == "1" || obj.optInt("bettingStatus") == 1,
                                                            isGameActive = obj.optString("status") == "1" || obj.optInt("status") == 1,
                                                            msg = obj.optString("msg", "")
                                                        )
                                                    )
                                                }
                                                // The screen list, the shared DashboardCache copy
                                                // and the prefs entry all come from the same
                                                // response, so games can be restored later without a
                                                // request.
                                                games.value = list
                                                // Also persist in DashboardCache and prefs
                                          val GAMES_CACHE_KEY = "dashboard_games"
                                          DashboardCache.games.value = list
                                            // Stores the unparsed response text rather than the
                                            // mapped list, under dashboard_games; apply writes
                                            // asynchronously.
                                            session.prefs.edit()
                                            .putString(GAMES_CACHE_KEY, response)
                                            .apply()
                                            }
                                        } catch (e: Exception) {
                                            // Parse errors are only logged; no toast is shown,
                                            // unlike a network failure.
                                            e.printStackTrace()
                                        }
                                        // Runs after the try, so the spinners stop even when
                                        // parsing threw.
                                        isLoading.value = false
                                        refreshing.value = false
                                     }
                                  

                                    // Runs only when the request failed, so exactly one of this
                                    // block and the success block above clears the flags.
                                    result.onFailure {
                                        isLoading.value = false
                                        refreshing.value = false
                                        Toast.makeText(context, R.string.failed_load_games, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                launch {
                                    // Notice fetches are throttled to one per 60000 ms via
                                    // DashboardCache.lastNoticeFetch. For example, a refresh 30 s
                                    // after the last fetch restores the cached badge instead of
                                    // calling the API.
                                    val now = System.currentTimeMillis()
                                    val NOTICE_CACHE_DURATION = 60_000L
                                    val lastFetch = DashboardCache.lastNoticeFetch

                                    // ✅ 1 min se pehle dubara call mat kar
                                    if (now - lastFetch < NOTICE_CACHE_DURATION) {
                                         // Cache se restore badge state
                                        hasNewNotice.value = DashboardCache.lastNoticeHasNew.value
                                        unreadCount.value = DashboardCache.lastNoticeCount.value
                                        return@launch
                                    }
                                    // Stamped before the request, so the one-minute window starts
                                    // even if the request then fails or the body lacks success.
                                    DashboardCache.lastNoticeFetch = now

                                    val url = "https://api.games-portal.example/api/appsecure/get-notice"
                                    // Unlike the game list, this call sends the token.
                                    val result = ApiClient.getWithToken(url, token)
                                    if (result.isSuccess) {
                                        val response = result.getOrNull() ?: ""
                                        try {
                                            val json = JSONObject(response)
                                            if (json.getBoolean("success")) {
                                                val data = json.getJSONArray("data")
                                                val prefs = session.prefs

                                                // ✅ Latest notice ID dhundo (max)
                                                var latestId = 0
                                                // Finds the highest notice id; it stays 0 for an
                                                // empty array, which makes hasNew false.
                                                for (i in 0 until data.length()) {
                                                    val id = data.getJSONObject(i).optInt("id")
                                                    if (id > latestId) latestId = id
                                                }

                                                // ✅ Last seen ID prefs se lo
                                                val lastSeenId = prefs.getInt("last_notice_id", 0)
                                                // ✅ Kitne naye notices hain
                                                var newCount = 0
                                                // Counts every notice whose id is above the last
                                                // seen id from prefs, which defaults to 0 and is
                                                // only read here. Example: ids 5, 7 and 9 with last
                                                // seen 6 give latestId 9, newCount 2 and hasNew
                                                // true.
                                                for (i in 0 until data.length()) {
                                                    val obj = data.getJSONObject(i)
                                                    if (obj.optInt("id") > lastSeenId) newCount++
                                                }
                                                val hasNew = latestId > lastSeenId
                                                hasNewNotice.value = hasNew
                                                // The count is forced to 0 when nothing is new,
                                                // keeping the badge flag and the count consistent.
                                                unreadCount.value = if (hasNew) newCount else 0
                                                // ✅ Cache mein bhi store — next visit par instant badge
                                                DashboardCache.lastNoticeHasNew.value = hasNew
                                                // This cached badge state is what the throttled
                                                // branch above restores within the next minute.
                                                DashboardCache.lastNoticeCount.value = if (hasNew) newCount else 0
                                            }
                                        } catch (_: Exception) {}
                                    }
                                }
                                 launch {
                                    // Contacts load once while DashboardCache.contacts stays set;
                                    // only a null value allows a new request.
                                    if (DashboardCache.contacts.value != null) return@launch // already loaded this session
                                    val contactsResult = ApiClient.get("https://api.games-portal.example/api/appsecure/get-contacts")
                                    if (contactsResult.isSuccess) {
                                        val response = contactsResult.getOrNull() ?: ""
                                        // The raw response text is cached unparsed; a failed
                                        // request leaves the value null, so a later call tries
                                        // again.
                                        DashboardCache.contacts.value = response
                                    }
                                }

                                launch {
                            // The starline and gali lists are fetched on every call and stored raw
                            // in DashboardCache; failures are ignored.
                            val result = ApiClient.get("https://api.games-portal.example/api/appsecure/get-starline-games")
                            if (result.isSuccess) {

                                val response = result.getOrNull() ?: ""
                                    DashboardCache.starlineGames.value = response
                                 }
                              }

                              launch {
                            val result = ApiClient.get("https://api.games-portal.example/api/appsecure/get-gali-games")
                            if (result.isSuccess) {
                                val response = result.getOrNull() ?: ""
                                    DashboardCache.galiGames.value = response
                            }
                        }
                }
                            else {
                // Both flags are cleared before onSessionInvalid so no spinner stays up once the
                // session is dropped.
                isLoading.value = false
                refreshing.value = false
                onSessionInvalid()
            }
    }
