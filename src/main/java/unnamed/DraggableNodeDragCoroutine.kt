package unnamed

// Feeds each drag delta into the drag scope through the node
fun draggableNodeDrag(
    forEachDelta: suspend (DragDeltaHandler) -> Unit,
    node: DraggableNode
): suspend DragScope.() -> Unit = {
    val handler = DragDeltaHandler(0, this, node)
    forEachDelta(handler)
}
