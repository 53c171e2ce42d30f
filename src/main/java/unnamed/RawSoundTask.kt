package unnamed

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixsato.matka.FcmTokenUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Plays a raw sound once, then runs onDone; a sound that can't play is skipped. */
class RawSoundTask(
    private val context: Context,
    private val resId: Int,
    private val onDone: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val player = MediaPlayer.create(context, resId) ?: return
            player.setOnCompletionListener { it.release(); onDone?.invoke() }
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun RawSoundPlayer(context: Context, resId: Int) = RawSoundTask(context, resId, null)

object ReportHelper {
    /** Refreshes the cached settings (SettingsLoader). */
    suspend fun fetchSettings(session: SessionStore) = coroutineScope { SettingsLoader(session).invoke(this) }
}

object ProfileDataLoader {
    /** The dashboard's profile load (ProfileLoader); the betting status goes to AppState. */
    suspend fun loadProfile(
        token: String,
        session: SessionStore,
        onSessionInvalid: () -> Unit,
        userNameState: MutableState<String>,
        userPhoneState: MutableState<String>,
        balanceFieldState: MutableState<String>,
        userIdState: MutableState<String>
    ) = coroutineScope {
        ProfileLoader(token, session, onSessionInvalid, balanceFieldState, userNameState, userPhoneState, mutableStateOf(""))
            .invoke(this)
    }
}

/** Sends the device's FCM token, once Firebase gives it, with the session token (FcmTokenUploader). */
class FcmTokenListener(private val sessionToken: String) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val fcmToken = (if (task.isSuccessful) task.result else null) ?: return
        CoroutineScope(Dispatchers.IO).launch { FcmTokenUploader(fcmToken, sessionToken).run() }
    }
}
