/*
 * Keeps a text field's input session in step with its writeable state for as long as the calling
 * coroutine runs, and ends the session when that coroutine stops.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService

internal suspend fun CoreTextFieldEffect(
    state: LegacyTextFieldState,
    writeable: MutableState<Boolean>,
    textInputService: TextInputService,
    manager: TextFieldSelectionManager,
    imeOptions: ImeOptions
) {
    try {
        val collector = CoreTextFieldCollector(state, textInputService, manager, imeOptions)
        // snapshotFlow emits the current value and then each change, and collect only returns
        // through cancellation or an exception.
        snapshotFlow { writeable.value }.collect(collector)
    } finally {
        // Runs on cancellation as well, so leaving composition never keeps a session open.
        endInputSession(state)
    }
}
