@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Completes only when sheetState.show() completes; its exceptions propagate unchanged.
 */
suspend fun modalSheetContentCoroutine(sheetState: SheetState) {
    sheetState.show()
}
