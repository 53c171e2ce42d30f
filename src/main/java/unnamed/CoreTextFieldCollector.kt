/*
 * Starts or ends a text field's input session each time a writeable flag is emitted, depending on
 * that flag and the field's current focus.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.flow.FlowCollector

internal class CoreTextFieldCollector(
    private val state: LegacyTextFieldState,
    private val textInputService: TextInputService,
    private val manager: TextFieldSelectionManager,
    private val imeOptions: ImeOptions
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A session starts only if the field is both writeable and focused; a writeable field
        // without focus, or a focused read-only one, ends any session instead.
        if (value && state.hasFocus) {
            // The manager's value and offset mapping are read at each emission, not when the
            // collector is built.
            startInputSession(
                textInputService,
                state,
                manager.value,
                imeOptions,
                manager.offsetMapping
            )
        } else {
            endInputSession(state)
        }
    }
}
