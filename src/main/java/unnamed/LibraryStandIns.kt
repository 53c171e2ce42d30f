/*
 * Stand-ins for the library helpers that the first commit's library pieces call but that are private
 * in Compose foundation and material3 (so no caller outside their file can reach them): plain
 * versions written from the callers, or the private member itself reached by reflection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package unnamed

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService

private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/** AnchoredDraggableState.computeTarget (offset, current value, velocity), private in material3. */
@Suppress("UNCHECKED_CAST")
internal fun <T> AnchoredDraggableState<T>.computeTarget(offset: Float, currentValue: T, velocity: Float): T =
    AnchoredDraggableState::class.java
        .getDeclaredMethod("computeTarget", Float::class.java, Any::class.java, Float::class.java)
        .apply { isAccessible = true }
        .invoke(this, offset, currentValue, velocity) as T

/** ScrollingLogic's private scroll scopes: the state's own scope and the nested one it hands out. */
internal var ScrollingLogic.outerStateScope: ScrollScope
    get() = field(ScrollingLogic::class.java, "outerStateScope").get(this) as ScrollScope
    set(value) = field(ScrollingLogic::class.java, "outerStateScope").set(this, value)
internal val ScrollingLogic.nestedScrollScope: NestedScrollScope
    get() = field(ScrollingLogic::class.java, "nestedScrollScope").get(this) as NestedScrollScope

/**
 * DraggableNode's per-delta step: the delta along the node's axis (its private orientation), reversed
 * if the node says so, into the drag scope. [id] (the caller passes 0) is not used.
 */
class DragDeltaHandler(private val id: Int, private val scope: DragScope, private val node: DraggableNode) :
    (DragEvent.DragDelta) -> Unit {
    override fun invoke(dragDelta: DragEvent.DragDelta) {
        val vertical = field(DraggableNode::class.java, "orientation").get(node) == Orientation.Vertical
        val delta = if (vertical) dragDelta.delta.y else dragDelta.delta.x
        scope.dragBy(if (field(DraggableNode::class.java, "reverseDirection").get(node) == true) -delta else delta)
    }
}

/** The legacy text field's input session start and end (CoreTextField's private helpers). */
internal fun startInputSession(
    textInputService: TextInputService,
    state: LegacyTextFieldState,
    value: TextFieldValue,
    imeOptions: ImeOptions,
    offsetMapping: OffsetMapping
) {
    state.inputSession = TextFieldDelegate.onFocus(
        textInputService, value, state.processor, imeOptions, state.onValueChange, state.onImeActionPerformed
    )
    val layoutResult = state.layoutResult ?: return
    val coordinates = state.layoutCoordinates ?: return
    TextFieldDelegate.notifyFocusedRect(
        value, state.textDelegate, layoutResult.value, coordinates, state.inputSession!!, state.hasFocus, offsetMapping
    )
}

internal fun endInputSession(state: LegacyTextFieldState) {
    state.inputSession?.let { TextFieldDelegate.onBlur(it, state.processor, state.onValueChange) }
    state.inputSession = null
}

/** Text selection's click counter (private in foundation): view configuration, clicks, previous press. */
class ClicksCounter(val viewConfiguration: ViewConfiguration) {
    var clicks = 0
    var prevClick: PointerInputChange? = null
}

// Text selection's gesture steps (private in foundation), plain.

/** Waits for an event in which every pointer went down. */
suspend fun awaitDown(scope: AwaitPointerEventScope): PointerEvent {
    var event: PointerEvent
    do event = scope.awaitPointerEvent(PointerEventPass.Main)
    while (!event.changes.all { it.changedToDownIgnoreConsumed() })
    return event
}

/** A touch press after the first ([clicks] of them): the selection starts at once and follows the drag. */
suspend fun touchSelectionSubsequentPress(scope: AwaitPointerEventScope, observer: TextDragObserver, event: PointerEvent, clicks: Int) =
    touchSelection(scope, observer, event.changes[0])

/** A mouse press: one click selects by character, two by word, more by paragraph; a drag extends. */
suspend fun mouseSelection(scope: AwaitPointerEventScope, observer: MouseSelectionObserver?, counter: ClicksCounter, event: PointerEvent) {
    val down = event.changes[0]
    val adjustment = when (counter.clicks) {
        1 -> SelectionAdjustment.None
        2 -> SelectionAdjustment.Word
        else -> SelectionAdjustment.Paragraph
    }
    if (observer == null || !observer.onStart(down.position, adjustment, counter.clicks)) return
    scope.drag(down.id) { if (observer.onDrag(it.position, adjustment)) it.consume() }
    observer.onDragDone()
}

/** A first touch press: a long press starts the selection, which then follows the drag. */
suspend fun touchSelectionFirstPress(scope: AwaitPointerEventScope, observer: TextDragObserver, event: PointerEvent) {
    val press = scope.awaitLongPressOrCancellation(event.changes[0].id) ?: return
    touchSelection(scope, observer, press)
}

private suspend fun touchSelection(scope: AwaitPointerEventScope, observer: TextDragObserver, start: PointerInputChange) {
    observer.onStart(start.position)
    val ended = scope.drag(start.id) { observer.onDrag(it.positionChange()); it.consume() }
    if (ended) observer.onStop() else observer.onCancel()
}

/** Mouse wheel scrolling's delta (private in foundation): only the type is named. */
class MouseWheelScrollDelta
