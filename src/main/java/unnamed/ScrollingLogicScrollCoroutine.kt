package unnamed

// Exposes the outer scroll scope to the logic, then runs the block in its nested scope
fun scrollingLogicScroll(
    logic: ScrollingLogic,
    block: suspend NestedScrollScope.() -> Unit
): suspend ScrollScope.() -> Unit = {
    logic.outerStateScope = this
    val nestedScope = logic.nestedScrollScope
    block(nestedScope)
}
