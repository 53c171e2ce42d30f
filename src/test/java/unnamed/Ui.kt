package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives Compose screens under Robolectric through their semantics: the host's part of a phone. */
object Ui {
    /** The Compose roots of every window on screen: activities, dialogs and popups. */
    private fun roots(): List<ViewRootForTest> {
        return windows().flatMap { viewsOf(it, ViewRootForTest::class.java) }
    }

    /** The views of [type] in [view]'s tree; a match's own children are not searched. */
    fun <T : Any> viewsOf(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { viewsOf(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Runs the main looper's frames for [ms] of clock time, giving background work real time too. */
    fun idle(ms: Long = 100) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Robolectric draws no frames, and Compose lays out changes inside a fixed-size root on draw.
            roots().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(4)
            left -= 16
        }
    }

    /** Idles until [cond] holds, failing after [timeoutMs] of clock time. */
    fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        var left = timeoutMs
        while (!cond()) {
            check(left > 0) { "timed out; on screen: ${texts()}" }
            idle(50)
            left -= 50
        }
    }

    private fun nodes(): List<SemanticsNode> = roots().flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)

    private fun textsOf(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts on screen, in tree order. */
    fun texts(): List<String> = nodes().flatMap(::textsOf).filter { it.isNotBlank() }

    fun has(text: String) = texts().any { it.contains(text) }

    /** Whether a progress indicator is on screen. */
    fun busy() = nodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }

    /** The colour that the text node showing exactly [text] is drawn in. */
    fun textColor(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        nodes().last { text in textsOf(it) }.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.color
    }

    /**
     * Taps the innermost clickable node holding [text] (or its nearest clickable ancestor); a node
     * whose text is exactly [text] goes before one that only contains it ("Play", "How To Play").
     */
    fun tap(text: String) {
        val node = nodes().lastOrNull { n -> text in textsOf(n) }
            ?: nodes().lastOrNull { n -> textsOf(n).any { it.contains(text) } } ?: error("no '$text' on screen: ${texts()}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$text' is not clickable" }.invoke()
        idle()
    }

    /** Types [value] into the text field whose label, placeholder or text holds [label]. */
    fun type(label: String, value: String) {
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            .firstOrNull { f -> flatten(f).any { n -> textsOf(n).any { it.contains(label) } } }
            ?: error("no field '$label' on screen: ${texts()}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().filter { it.isAttachedToWindow }
    }

    /** Presses back in the activity on screen. */
    fun back() {
        roots().map { it.view.context }.filterIsInstance<ComponentActivity>().last().onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Writes a PNG of the screen: every window, each at its place. */
    fun png(file: File) {
        val windows = windows()
        val bitmap = Bitmap.createBitmap(windows[0].width.coerceAtLeast(1), windows[0].height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { view ->
            val at = IntArray(2).also(view::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
