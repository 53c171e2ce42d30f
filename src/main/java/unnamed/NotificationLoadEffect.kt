/*
 * Builds the suspend block for the screen's launched effect. Both launch calls start children of
 * the effect's scope. With no token, nothing is launched and loading keeps its initial value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads the balance and the notices in parallel once a session token is present
fun notificationLoadEffect(
    sessionStore: SessionStore,
    balance: MutableState<String>,
    notices: MutableState<List<Notice>>,
    loading: MutableState<Boolean>,
    context: Context
): suspend CoroutineScope.() -> Unit = {
    val token = sessionStore.getToken()
    if (token != null) {
        launch { fetchProfileAction(token, balance) }
        launch { fetchNoticesAction(sessionStore, notices, loading, context, token) }
    }
}
