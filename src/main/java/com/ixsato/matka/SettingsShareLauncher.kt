package com.ixsato.matka

import kotlinx.coroutines.launch

/**
 * Launches a share intent with the app link and message.
 */
class SettingsShareLauncher(
    private val onDone: () -> Unit,
    private val activity: MainActivity
) {
    /**
     * Returns at once; the share work runs inside the given scope.
     */
    fun run(scope: kotlinx.coroutines.CoroutineScope) {
        scope.launch {
            SettingsShareTask(onDone, activity).run()
        }
    }
}
