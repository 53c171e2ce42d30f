/*
 * Runs unit checks on several pieces used with Compose: a hold-then-snap animation spec, a hover
 * tooltip handler, a value registry, an ordered persistent set, a text saver mapper and a sheet
 * dismiss effect. The file-level suppressions let it reach internal Compose types such as
 * DraggableAnchors, and the opt-in covers the experimental Material 3 sheet and tooltip API. The
 * tests that need a view run in a Robolectric activity, while the sheet test runs its animation
 * under Frames, a fake frame clock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.DraggableAnchors
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun holdThenSnapHoldsTheStartUntilItsDurationThenGivesTheTarget() {
        // 3000 is in milliseconds: the checks below fall at 2_999_999_999 and 3_000_000_000
        // nanoseconds.
        val spec = HoldThenSnapSpec<AnimationVector1D>(3000)
        val (from, to, velocity) = listOf(AnimationVector1D(1f), AnimationVector1D(9f), AnimationVector1D(0f))
        // One nanosecond before the end, the start value itself comes back, with no interpolation.
        assertSame(from, spec.getValueFromNanos(2_999_999_999L, from, to, velocity))
        assertSame(to, spec.getValueFromNanos(3_000_000_000L, from, to, velocity))
        assertEquals(3_000_000_000L, spec.getDurationNanos(from, to, velocity))
    }

    @Test
    fun tooltipShowsOnMouseEnterAndHidesOnExit() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = TooltipState(isPersistent = true)
        // The handler is installed as the pointer input of a full-screen box, so a hover at (10,
        // 10) lands on it.
        activity.setContent { Box(Modifier.fillMaxSize().pointerInput(state, BasicTooltipGestureHandler(state))) }
        Ui.idle()
        // Hover events are sent to the Compose host view itself, found by searching the decor
        // view's tree.
        val view = composeView(activity.window.decorView)!!
        view.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_ENTER))
        Ui.waitUntil { state.isVisible }
        view.dispatchGenericMotionEvent(mouse(MotionEvent.ACTION_HOVER_EXIT))
        Ui.waitUntil { !state.isVisible }
    }

    /**
     * Searches depth-first and returns the first view that implements ViewRootForTest, or null if
     * there is none.
     */
    private fun composeView(view: View): View? = if (view is ViewRootForTest) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeView(group.getChildAt(it)) } }

    private fun mouse(action: Int): MotionEvent {
        val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE }
        val at = MotionEvent.PointerCoords().apply { x = 10f; y = 10f }
        val now = SystemClock.uptimeMillis()
        // Builds one pointer with the mouse tool type from a mouse source, since hover actions
        // arrive as generic motion events rather than touches.
        return MotionEvent.obtain(now, now, action, 1, arrayOf(pointer), arrayOf(at), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0)
    }

    @Test
    fun registryRestoresRegistersSavesAndRefusesABlankKey() {
        // Restored values are kept per key as a list and handed out one at a time; the second
        // argument decides which values can be saved.
        val registry = ValueRegistryImpl(mapOf("a" to listOf(1, 2)), { it is Int })
        assertEquals(1, registry.consumeRestored("a"))
        assertEquals(2, registry.consumeRestored("a"))
        // Once both restored values for "a" are consumed, the key gives null.
        assertNull(registry.consumeRestored("a"))
        val entries = (0 until 10).map { i -> registry.registerProvider("k$i") { i } }
        entries[3].unregister()
        val saved = registry.performSave()
        // Only the nine providers still registered are saved, each key mapping to a one-element
        // list of its value.
        assertEquals((0 until 10).filter { it != 3 }.associate { "k$it" to listOf(it) }, saved)
        // A new registry built from the saved map restores those values.
        assertEquals(7, ValueRegistryImpl(saved, { true }).consumeRestored("k7"))
        // A blank key, here a single space, is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { registry.registerProvider(" ") { 1 } }
    }

    @Test
    fun orderedSetKeepsOrderAndOneCopyOnAddAndRelinksOnRemove() {
        val abc = LinkedPersistentSet.EMPTY.addElement("a").addElement("b").addElement("c")
        // Adding an element that is already present returns the same set instance.
        assertSame(abc, abc.addElement("b"))
        assertEquals(listOf("a", "b", "c"), abc.toList())
        assertEquals(listOf("b", "c"), abc.removeElement("a").toList())
        // Removing b relinks a to c, and a new element d goes to the end.
        assertEquals(listOf("a", "c", "d"), abc.removeElement("b").addElement("d").toList())
        assertEquals(listOf("a", "b", "e"), abc.removeElement("c").addElement("e").toList())
        // abc itself is unchanged by every removal, since each call returns a new set.
        assertEquals(listOf("a", "b", "c"), abc.toList())
    }

    @Test
    fun saverRestoresTextWithAndWithoutAnnotations() {
        val bold = buildAnnotatedString {
            append("plain ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("bold") }
        }
        for (text in listOf(AnnotatedString("plain"), bold)) {
            // Saves through AnnotatedStringSaver with a scope that accepts every value, then maps
            // back with ResultPairMapper; this is done for text with and without a span.
            val saved = with(AnnotatedStringSaver) { SaverScope { true }.save(text) }
            assertEquals(text, ResultPairMapper().invoke(saved))
        }
    }

    /** A frame clock that steps 16 ms a frame, for animations outside a composition. */
    private object Frames : MonotonicFrameClock {
        /**
         * Frame times are the frame number times 16 ms, so the first frame is at 16_000_000 ns.
         * The counter is shared by every use of Frames because Frames is an object.
         */
        private var frame = 0L

        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(++frame * 16_000_000L)
    }

    @Test
    fun sheetSettlesToTheConfirmedTargetAndBackWhenRefused() = runBlocking(Frames) {
        for (confirm in listOf(true, false)) {
            // Starts Expanded, and the fourth argument answers every change request with confirm.
            val sheet = SheetState(true, Density(1f), SheetValue.Expanded, { confirm }, false)
            val drag = sheet.anchoredDraggableState
            // Expanded sits at offset 0 and Hidden at 1000, starting from Expanded.
            drag.updateAnchors(DraggableAnchors { SheetValue.Expanded at 0f; SheetValue.Hidden at 1000f }, SheetValue.Expanded)
            // Drags the sheet 600 of the 1000 towards Hidden without settling it.
            drag.dispatchRawDelta(600f)
            // With velocity 0, the sheet settles to Hidden at offset 1000 when the change is
            // confirmed, and back to Expanded at offset 0 when it is refused.
            SettleToDismissEffect(sheet, 0f)
            assertEquals(if (confirm) SheetValue.Hidden else SheetValue.Expanded, sheet.currentValue)
            assertEquals(if (confirm) 1000f else 0f, drag.offset)
        }
    }
}
