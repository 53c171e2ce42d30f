package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

typealias AppSession = AppState
typealias DashboardCache = AppState
typealias Util = AppState

/**
 * The app's in-memory state, one value behind each of its names. Snapshot states, so screens that
 * read them recompose when they change.
 */
object AppState {
    private val balanceState = mutableStateOf("")
    private val userName = mutableStateOf("")
    private val mobile = mutableStateOf("")

    @get:JvmName("balanceText")
    val balance: String get() = balanceState.value
    val walletBalance: String get() = balanceState.value
    fun balance() = balanceState.value
    fun getBalance() = balanceState.value
    fun setBalance(value: String) { balanceState.value = value }
    fun saveBalance(value: String) = setBalance(value)

    fun setUsername(value: String) { userName.value = value }
    fun setUserName(value: String) = setUsername(value)
    fun setMobile(value: String) { mobile.value = value }
    fun setUserMobile(value: String) = setMobile(value)

    /** "1" lets the user play; the profile's betting_status. */
    val bettingStatus: MutableState<String> = mutableStateOf("1")
    fun canPlay() = bettingStatus.value == "1"
    fun isRunning() = canPlay()

    /** The raw get-settings reply. */
    val settingsJson: MutableState<String?> = mutableStateOf(null)
    val appSettings = settingsJson
    val settingsState = settingsJson
    val appSettingsOrEmpty: MutableState<String> = mutableStateOf("")
    fun settingsJson(): String? = settingsJson.value

    /** A value of the cached settings' data, or null when there is none. */
    fun getSetting(key: String): String? = try {
        val data = JSONObject(settingsJson.value ?: "").getJSONObject("data")
        if (data.has(key)) data.optString(key) else null
    } catch (e: Exception) {
        null
    }

    /** Changes when the user or the settings change, so effects keyed on it run again. */
    fun getSessionKey() = "${mobile.value}|${settingsJson.value.hashCode()}"

    // Raw replies cached for the screens.
    val contactsJson: MutableState<String?> = mutableStateOf(null)
    val contacts = contactsJson
    val merchantInfoJson: MutableState<String?> = mutableStateOf(null)
    val merchant = merchantInfoJson
    val noticeJson: MutableState<String?> = mutableStateOf(null)
    val notice = noticeJson
    val sliderJson: MutableState<String?> = mutableStateOf(null)
    val slider = sliderJson
    val profileJson: MutableState<String?> = mutableStateOf(null)
    val profile = profileJson
    val starlineJson: MutableState<String?> = mutableStateOf(null)
    val starlineGames = starlineJson
    val galiGames: MutableState<String?> = mutableStateOf(null)
    var jackpotGamesCache: String?
        get() = galiGames.value
        set(value) { galiGames.value = value }

    val games: MutableState<List<GameData>> = mutableStateOf(emptyList())

    // The notice badge.
    val hasNewNotice = mutableStateOf(false)
    val lastNoticeHasNew = hasNewNotice
    val unreadNoticeCount = mutableStateOf(0)
    val lastNoticeCount = unreadNoticeCount
    var lastNoticeFetch = 0L
}

/** For Java callers. */
object WalletBalance {
    @JvmStatic fun get() = AppState.getBalance()
}

/** For Java callers: the cached settings and whether play is allowed. */
object AppConfig {
    @JvmStatic fun getValue(key: String) = AppState.getSetting(key)
    @JvmStatic fun isPlayEnabled() = AppState.canPlay()
}
