@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic

// Exposes the outer scroll scope to the logic, then runs the block in its nested scope
fun scrollingLogicScroll(
    logic: ScrollingLogic,
    block: suspend NestedScrollScope.() -> Unit
): suspend ScrollScope.() -> Unit = {
    logic.outerStateScope = this
    val nestedScope = logic.nestedScrollScope
    block(nestedScope)
}
