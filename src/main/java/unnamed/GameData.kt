package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

typealias StateHolder<T> = MutableState<T>
typealias ResultLauncher<I, O> = ManagedActivityResultLauncher<I, O>

/** A main market of get-games; `status` is its "status" flag (the market is active). */
open class GameData(
    val id: Int,
    val name: String,
    val openTime: String,
    val closeTime: String,
    val resultNumber: String,
    val isBettingEnabled: Boolean,
    val isGameActive: Boolean,
    val msg: String
) {
    val status get() = isGameActive
}

// The same market as parsed by the splash and the login, under their argument names.
class Game(
    id: Int, gameName: String, openTime: String, closeTime: String, result: String,
    bettingStatus: Boolean, status: Boolean, msg: String
) : GameData(id, gameName, openTime, closeTime, result, bettingStatus, status, msg)

class GameItem(
    id: Int, name: String, open: String, close: String, result: String,
    isBettingOpen: Boolean, isResultDeclared: Boolean, msg: String
) : GameData(id, name, open, close, result, isBettingOpen, isResultDeclared, msg)

data class StarlineGame(val id: Int, val name: String, val time: String, val result: String)

data class JackpotGame(
    val id: Int,
    val gameName: String,
    val closeTime: String,
    val result: String,
    val bettingStatus: Boolean
)

data class Notice(val id: Int, val title: String, val message: String, val date: String)

data class Bet(val digit: String, val points: Int)

data class GameRateRow(
    val title: String,
    val val1: String,
    val val2: String,
    val color: Color,
    val icon: ImageVector,
    val iconTint: Color? = null
)

object BetTypes {
    /** The bid's type as the server takes it: "Left Digit" gives "left_digit". */
    fun typeCode(gameType: String) = gameType.trim().lowercase(Locale.ROOT).replace(' ', '_')
}

/**
 * A market is open while it is active and today's clock has not reached its close time
 * ("HH:mm:ss", "hh:mm a" or "HH:mm"); a close time in none of these forms leaves it to the flag.
 */
fun isMarketOpen(closeTime: String, status: Boolean): Boolean {
    if (!status) return false
    for (pattern in listOf("HH:mm:ss", "hh:mm a", "HH:mm")) {
        val time = try {
            SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(closeTime.trim())
        } catch (e: Exception) {
            null
        } ?: continue
        val parsed = Calendar.getInstance().apply { this.time = time }
        val close = Calendar.getInstance()
        close.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY))
        close.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE))
        close.set(Calendar.SECOND, parsed.get(Calendar.SECOND))
        return Calendar.getInstance().before(close)
    }
    return true
}
