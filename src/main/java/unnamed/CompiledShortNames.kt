@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "ClassName", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

/*
 * The short names of MyBidsScreenKt.java and ActionHandler.java (GUIDE.md, "Names in the code", kind 1):
 * Kotlin's function types and Unit, and Compose's layout API. Where the Java code declares a variable
 * of such a type, the class here is the real type by delegation, so the value still reaches Compose.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment as RealAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement as RealArrangement
import androidx.compose.runtime.Composer as RealComposer

// The Java code's type argument (rg4) is not a return type here: these are the real Unit-returning function types.
fun interface td1<T> : () -> Unit
fun interface vd1<A, T> : (A) -> Unit
interface je1 : (Any?, Any?) -> Any? {
    fun j(a: Any?, b: Any?): Any?
    override fun invoke(a: Any?, b: Any?) = j(a, b)
}
object rg4 { @JvmField val a = Unit }
object rs1 { @JvmStatic fun p(flags: Int) = updateChangedFlags(flags) }

/** A modifier under the Java code's declared types: yf2, k71 (fill max size) and yf2.a (the empty one). */
open class yf2(modifier: Modifier) : Modifier by modifier {
    class a private constructor() : yf2(Modifier) { companion object { @JvmField val a = a() } }
}
class k71(modifier: Modifier) : yf2(modifier)
open class hc2(policy: MeasurePolicy) : MeasurePolicy by policy
class g80(policy: MeasurePolicy) : hc2(policy)
data class dz2(val map: CompositionLocalMap)
class c04<T>(@JvmField val real: CompositionLocal<T>)

/** LocalContext under the facade name the Kotlin code can't import, and Java's field b_3. */
object AndroidCompositionLocals_androidKt {
    val LocalContext get() = androidx.compose.ui.platform.LocalContext
    @JvmField val b_3 = c04(LocalContext)
}

/** ComposeUiNode's factory and setters (me0.a); the local map arrives as dz2. */
object me0 {
    object a {
        @JvmField val b_3 = ComposeUiNode.Companion.CONSTRUCTOR
        @JvmField val e_2 = ComposeUiNode.Companion.SET_MEASURE_POLICY
        @JvmField val d_3 = { node: androidx.compose.ui.node.ComposeUiNode, locals: dz2 -> ComposeUiNode.Companion.SET_LOCAL_MAP(node, locals.map) }
        @JvmField val f = ComposeUiNode.Companion.SET_KEY_HASH
        @JvmField val g = ComposeUiNode.Companion.APPLY_DEFERRED
        @JvmField val c_3 = ComposeUiNode.Companion.SET_MODIFIER
    }
}

object mb2 {
    @JvmStatic fun <T, V> d(composer: RealComposer, block: (T, V) -> Unit, value: V) = Updater.set(composer, block, value)
    @JvmStatic fun <T> b(composer: RealComposer, hash: Int, block: (T, Int) -> Unit) = Updater.setKeyHash(composer, hash, block)
    @JvmStatic fun <T> c(composer: RealComposer, block: (T) -> Unit) = Updater.initialize(composer, block)
}

object vi0 {
    @JvmStatic fun <T> c(hash: Int, composer: RealComposer, setKeyHash: (T, Int) -> Unit, composer2: RealComposer, init: (T) -> Unit) =
        KeyHashUpdater.update(hash, composer, setKeyHash, composer2, init)
}

object pe0 { @JvmStatic fun c(composer: RealComposer, modifier: Modifier) = yf2(ComposedModifiers.materializeModifier(composer, modifier)) }
object mu3 {
    @JvmField val c = k71(SizeModifiers.FILL_MAX_SIZE)
    @JvmStatic fun b(modifier: Modifier, fraction: Float) = yf2(modifier.fillMaxWidth(fraction))
}
object t42 { @JvmStatic fun f(modifier: Modifier, horizontal: Float, vertical: Float) = yf2(modifier.padding(horizontal.dp, vertical.dp)) }
object pq { @JvmStatic @JvmName("e") fun e(modifier: Modifier, color: Color, shape: Shape) = yf2(modifier.background(color, shape)) }
/** The my-bids colours as packed values: the result cards' icon tint and the screen background. */
object y60 {
    @JvmField val a = ColorGreen.value.toLong()
    @JvmField val b = ScreenBackground.value.toLong()
}
object hc3 { @JvmField val a = androidx.compose.ui.graphics.RectangleShape }
object gv1 {
    @JvmStatic fun b(composer: RealComposer) = composer.call { rememberScrollState() }
    @JvmStatic fun c(modifier: Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean) = yf2(modifier.verticalScroll(state, enabled))
}

object m6 { object a { @JvmField val a = RealAlignment.TopStart; @JvmField val m = RealAlignment.Start } }
object cm {
    @JvmField val c = RealArrangement.Top
    @JvmStatic fun g(space: Float) = Arrangement.spacedBy(space)
}
object sw { @JvmStatic fun d(alignment: RealAlignment, propagateMinConstraints: Boolean) = hc2(BoxLayout.boxMeasurePolicy(alignment, propagateMinConstraints)) }
object e80 {
    @JvmStatic fun a(arrangement: RealArrangement.Vertical, alignment: RealAlignment.Horizontal, composer: RealComposer, changed: Int) =
        g80(ColumnLayout.columnMeasurePolicy(arrangement, alignment, composer, changed))
}

object yg3 { @JvmStatic fun a(percent: Int) = RoundedCornerShapeKt.RoundedCornerShape(percent) }
object l20 {
    @JvmStatic @JvmName("a") fun a(color: Color, composer: RealComposer, changed: Int): CardColors = CardDefaults.cardColors(color, composer, changed)
    @JvmStatic fun b(defaults: Int, elevation: Int) = CardDefaults.cardElevation(defaults, elevation)
}
object ta0 { @JvmStatic fun b(key: Int, block: Any, composer: RealComposer) = ComposableLambdaKt.rememberComposableLambda(key, block, composer) }
object p20 {
    @JvmStatic fun a(
        modifier: Modifier, shape: Shape, colors: CardColors, elevation: androidx.compose.material3.CardElevation, border: Any?, content: Any,
        composer: RealComposer, changed: Int, defaults: Int
    ) = CardKt.Card(modifier, shape, colors, elevation, border, content, composer, changed, defaults)
}
