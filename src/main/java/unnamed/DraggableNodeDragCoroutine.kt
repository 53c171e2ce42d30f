@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode

// Feeds each drag delta into the drag scope through the node
fun draggableNodeDrag(
    forEachDelta: suspend (DragDeltaHandler) -> Unit,
    node: DraggableNode
): suspend DragScope.() -> Unit = {
    val handler = DragDeltaHandler(0, this, node)
    forEachDelta(handler)
}
