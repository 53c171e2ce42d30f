@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

/*
 * Compose's layout, text and node API under the names the files written in compiled form call:
 * GameCardContent.java, ContentWrapper.java and MyBidsScreenKt.java use the CONSTANT-style names,
 * NotificationScreen.kt the facade-style ones (CardKt, SizeKt, ...). Each
 * member is the real API's; the callers' `$default` masks and placeholder arguments mean "the
 * real default", so only the arguments they give are passed on.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment as RealAlignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight as RealFontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import androidx.compose.foundation.layout.Arrangement as RealArrangement
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.ui.node.ComposeUiNode as RealNode

/** A composable taking a scope, as the compiled form implements it (GameCardContent, ContentWrapper's content). */
interface ComposableFunction3<A, B, C, R> : (A, B, C) -> R
interface ComposableFunction2<A, B, R> : (A, B) -> R

/** The BoxWithConstraints scope GameCardContent runs in. */
class BoxConstraintsScope(scope: BoxWithConstraintsScope) : BoxWithConstraintsScope by scope

object RowScopeImpl : RowScope by RowScopeInstance

/** ComposeUiNode's factory and setters as GameCardContent.java names them; 1.9 has no deferred-attach step, so that initializer is empty. */
class ComposeUiNode {
    object Companion {
        fun interface KeyHashSetter : (RealNode, Int) -> Unit
        fun interface DeferredAttachApplier : (RealNode) -> Unit
        fun interface ModifierSetter : (RealNode, Modifier) -> Unit
        @JvmField val CONSTRUCTOR: () -> RealNode = RealNode.Constructor
        @JvmField val SET_MEASURE_POLICY = RealNode.SetMeasurePolicy
        @JvmField val SET_LOCAL_MAP = RealNode.SetResolvedCompositionLocals
        @JvmField val SET_KEY_HASH = KeyHashSetter(RealNode.SetCompositeKeyHash)
        @JvmField val APPLY_DEFERRED = DeferredAttachApplier {}
        @JvmField val SET_MODIFIER = ModifierSetter(RealNode.SetModifier)
    }

    /** The same under the real names, as NotificationScreen.kt reads them. */
    companion object Names {
        val Constructor = RealNode.Constructor
        val SetMeasurePolicy = RealNode.SetMeasurePolicy
        val SetResolvedCompositionLocals = RealNode.SetResolvedCompositionLocals
        val SetCompositeKeyHash = RealNode.SetCompositeKeyHash
        val InitializeNode: (RealNode) -> Unit = Companion.APPLY_DEFERRED
        val SetModifier = RealNode.SetModifier
    }
}

/** The node updaters: each is the real Updater's set or init. */
object Updater {
    @JvmStatic fun <T, V> set(composer: RealComposer, block: (T, V) -> Unit, value: V) = androidx.compose.runtime.Updater<T>(composer).set(value, block)
    @JvmStatic fun <T> setKeyHash(composer: RealComposer, hash: Int, block: (T, Int) -> Unit) = set(composer, block, hash)
    @JvmStatic fun <T> setCompositeKeyHash(composer: RealComposer, hash: Int, block: (T, Int) -> Unit) = set(composer, block, hash)
    @JvmStatic fun <T> initialize(composer: RealComposer, block: (T) -> Unit) = androidx.compose.runtime.Updater<T>(composer).init(block)
    @JvmStatic fun <T> applyInit(composer: RealComposer, block: (T) -> Unit) = initialize(composer, block)
}

/** The key hash and initializer of a new layout node, in one call. */
object KeyHashUpdater {
    @JvmStatic fun <T> update(hash: Int, composer: RealComposer, setKeyHash: (T, Int) -> Unit, composer2: RealComposer, init: (T) -> Unit) {
        Updater.setKeyHash(composer, hash, setKeyHash)
        Updater.initialize(composer2, init)
    }
}

object NodeUpdates {
    @JvmStatic fun <T> setKeyHashAndInitialize(hash: Int, composer: RealComposer, setKeyHash: (T, Int) -> Unit, composer2: RealComposer, init: (T) -> Unit) =
        KeyHashUpdater.update(hash, composer, setKeyHash, composer2, init)
}

/** The body of Updater.set for the key hash, which ContentWrapper inlines behind its own changed test. */
object KeyHashApplier {
    @JvmStatic fun <T> apply(remembered: Int, composer: RealComposer, hash: Int, setKeyHash: (T, Int) -> Unit) {
        composer.updateRememberedValue(remembered)
        composer.apply(hash, setKeyHash)
    }
}

object Composables {
    @JvmStatic fun invalidApplier() = androidx.compose.runtime.invalidApplier()
}

object ComposedModifiers {
    @JvmStatic fun materializeModifier(composer: RealComposer, modifier: Modifier) = composer.materialize(modifier)
}

object ComposedModifierKt {
    fun materializeModifier(composer: RealComposer, modifier: Modifier) = ComposedModifiers.materializeModifier(composer, modifier)
}

object Arrangement {
    /** A column arrangement under GameCardContent's declared type. */
    class Vertical(arrangement: RealArrangement.Vertical) : RealArrangement.Vertical by arrangement
    @JvmField val TOP = Vertical(RealArrangement.Top)
    @JvmField val SPACE_BETWEEN = RealArrangement.SpaceBetween
    @JvmField val CENTER = RealArrangement.Center
    @JvmStatic fun spacedBy(space: Float) = RealArrangement.spacedBy(space.dp)
}

fun RealArrangement.spacedBy(space: Float) = Arrangement.spacedBy(space)

object Alignment {
    object Companion {
        @JvmField val START = RealAlignment.Start as BiasAlignment.Horizontal
        @JvmField val TOP_START = RealAlignment.TopStart
        @JvmField val CENTER_HORIZONTALLY = RealAlignment.CenterHorizontally as BiasAlignment.Horizontal
        @JvmField val CENTER = RealAlignment.Center as BiasAlignment
        @JvmField val TOP = RealAlignment.Top
        @JvmField val CENTER_VERTICALLY = RealAlignment.CenterVertically
        @JvmField val BOTTOM = RealAlignment.Bottom
    }
}

object ColumnLayout {
    @JvmStatic fun columnMeasurePolicy(arrangement: RealArrangement.Vertical, alignment: RealAlignment.Horizontal, composer: RealComposer, changed: Int) =
        composer.call { androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, alignment) } as ColumnMeasurePolicy
}

object ColumnKt {
    fun columnMeasurePolicy(arrangement: RealArrangement.Vertical, alignment: RealAlignment.Horizontal, composer: RealComposer, changed: Int) =
        ColumnLayout.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object RowLayout {
    @JvmStatic fun rowMeasurePolicy(arrangement: RealArrangement.Horizontal, alignment: RealAlignment.Vertical, composer: RealComposer, changed: Int) =
        composer.call { androidx.compose.foundation.layout.rowMeasurePolicy(arrangement, alignment) } as RowMeasurePolicy
}

object BoxLayout {
    @JvmStatic fun boxMeasurePolicy(alignment: RealAlignment, propagateMinConstraints: Boolean) = maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object BoxKt {
    fun maybeCachedBoxMeasurePolicy(alignment: RealAlignment, propagateMinConstraints: Boolean) = BoxLayout.boxMeasurePolicy(alignment, propagateMinConstraints)
}

object SizeModifiers {
    @JvmField val FILL_MAX_SIZE = Modifier.fillMaxSize()
    val FillWholeMaxSize get() = FILL_MAX_SIZE
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
    @JvmStatic fun height(modifier: Modifier, dp: Float) = modifier.height(dp.dp)
    @JvmStatic fun width(modifier: Modifier, dp: Float) = modifier.width(dp.dp)
    @JvmStatic fun size(modifier: Modifier, dp: Float) = modifier.size(dp.dp)
    @JvmStatic fun minSize(modifier: Modifier, minWidth: Float, minHeight: Float) = modifier.defaultMinSize(minWidth.dp, minHeight.dp)
}

typealias SizeKt = SizeModifiers

object Padding {
    @JvmStatic fun paddingWithDefaults(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun padding(modifier: Modifier, values: PaddingValues) = modifier.padding(values)
}

fun PaddingValuesImpl(start: Float, top: Float, end: Float, bottom: Float) = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

object ButtonSizes {
    @JvmField val MIN_WIDTH = ButtonDefaults.MinWidth.value
    @JvmField val MIN_HEIGHT = ButtonDefaults.MinHeight.value
}

object Scrolling {
    @JvmStatic fun rememberScrollState(composer: RealComposer) = composer.call { androidx.compose.foundation.rememberScrollState() }
    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean) = modifier.verticalScroll(state, enabled)
}

object Backgrounds {
    @JvmStatic @JvmName("background") fun background(modifier: Modifier, color: Color, shape: Shape) = modifier.background(color, shape)
}

object BackgroundKt {
    fun background(modifier: Modifier, color: Color, shape: Shape) = Backgrounds.background(modifier, color, shape)
}

/** LocalContext under the facade name the Kotlin code can't import. */
object AndroidCompositionLocals_androidKt {
    val LocalContext get() = androidx.compose.ui.platform.LocalContext
}

object RectangleShapeKt {
    val RectangleShape get() = androidx.compose.ui.graphics.RectangleShape
}

object RoundedCornerShapeKt {
    @JvmStatic fun RoundedCornerShape(percent: Int) = androidx.compose.foundation.shape.RoundedCornerShape(percent)
}

object Shapes {
    @JvmField val ICON: Shape = CircleShape
}

object Clickables {
    /** Bit 0 of [defaults] set means `enabled` was left to its default (true). */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, onClick: Action, defaults: Int) =
        modifier.clickable(enabled = enabled || defaults and 1 != 0, onClickLabel = label, onClick = onClick)
}

object FontWeight {
    @JvmField val NORMAL = RealFontWeight.Normal
    @JvmField val MEDIUM = RealFontWeight.Medium
    @JvmField val SEMI_BOLD = RealFontWeight.SemiBold
    @JvmField val BOLD = RealFontWeight.Bold
    @JvmField val EXTRA_BOLD = RealFontWeight.ExtraBold
}

object TextUnits {
    @JvmStatic @JvmName("sp") fun sp(value: Int): TextUnit = value.sp
}

/** The palette's colours as GameCardContent.java reads them: packed values. */
object Colors {
    @JvmField val DARK = TextPrimary.value.toLong()
    @JvmField val MUTED = TextSecondary.value.toLong()
    @JvmField val WHITE = Color.White.value.toLong()
    @JvmField val GREEN = ColorGreen.value.toLong()
    @JvmField val SCREEN = ScreenBackground.value.toLong()
}

object ThemeColors {
    @JvmField val ACCENT = AppColors.accent.value.toLong()
}

object ColorFactory {
    @JvmStatic @JvmName("fromArgb") fun fromArgb(argb: Long): Color = Color(argb)
}

/** Material's Text; the arguments after the letter spacing are the callers' defaulted slots. */
object TextComposable {
    @JvmStatic @JvmName("text") fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: RealFontWeight?, letterSpacing: TextUnit,
        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: RealComposer, changed: Int, changed1: Int, defaults: Int
    ) = composer.call { Text(text, modifier ?: Modifier, color, fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing) }
}

object TextKt {
    fun Text(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontWeight: RealFontWeight?, letterSpacing: Long,
        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: RealComposer, changed: Int, changed1: Int, defaults: Int
    ) = TextComposable.text(
        text, modifier, color, TextUnit(fontSize), fontWeight, TextUnit(letterSpacing), textDecoration, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults
    )
}

object SpacerLayout {
    @JvmStatic fun spacer(composer: RealComposer, modifier: Modifier) = composer.call { Spacer(modifier) }
}

object Painters {
    @JvmStatic fun painterResource(id: Int, changed: Int, composer: RealComposer) = composer.call { painterResource(id) }
}

object ImageComposable {
    @JvmStatic fun image(
        painter: Painter, description: String?, modifier: Modifier, alignment: RealAlignment?, contentScale: Any?, alpha: Float,
        colorFilter: Any?, composer: RealComposer, changed: Int, defaults: Int
    ) = composer.call { Image(painter, description, modifier) }
}

object IconComposable {
    @JvmStatic @JvmName("icon") fun icon(icon: ImageVector, description: String?, modifier: Modifier, tint: Color, composer: RealComposer, changed: Int, defaults: Int) =
        composer.call { Icon(icon, description, modifier, tint) }
}

object PlayIcon {
    @JvmStatic fun get() = Icons.Filled.PlayArrow
}

object ProgressIndicatorKt {
    fun CircularProgressIndicator(
        modifier: Modifier?, color: Color, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
        composer: RealComposer, changed: Int, defaults: Int
    ) = composer.call { androidx.compose.material3.CircularProgressIndicator(modifier ?: Modifier, color) }
}

object CardKt {
    @JvmStatic fun Card(
        modifier: Modifier, shape: Shape, colors: CardColors, elevation: CardElevation, border: Any?, content: Any,
        composer: RealComposer, changed: Int, defaults: Int
    ) = composer.call { androidx.compose.material3.Card(modifier, shape, colors, elevation, content = content.asFunction()) }

/** An unchecked cast: a ComposableLambda is a function of several arities, which Kotlin's checked cast refuses. */
@Suppress("UNCHECKED_CAST")
fun <F> Any.asFunction() = this as F
}

@JvmName("cardColors")
fun CardDefaults.cardColors(containerColor: Color, composer: RealComposer, changed: Int): CardColors =
    composer.call { cardColors(containerColor = containerColor) }

/** A card elevation of [elevation] dp in every state; [defaults] marks the other states as left to default. */
fun CardDefaults.cardElevation(defaults: Int, elevation: Int) = CardElevation(elevation.dp, elevation.dp, elevation.dp, elevation.dp, elevation.dp, elevation.dp)

object ComposableLambdaKt {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any, composer: RealComposer) = composer.call { androidx.compose.runtime.internal.rememberComposableLambda(key, true, block) }
}

object SnapshotStateKt {
    fun <T> mutableStateOf(value: T) = androidx.compose.runtime.mutableStateOf(value)
}

/** rememberCoroutineScope's body: the scope is made once and kept in the slot the caller just read. */
object CompositionScopes {
    fun createCompositionCoroutineScope(context: CoroutineContext, composer: RealComposer): CoroutineScope =
        androidx.compose.runtime.createCompositionCoroutineScope(context, composer).also { composer.updateRememberedValue(it) }
}

object Effects {
    @Suppress("UNCHECKED_CAST")
    fun launchedEffect(composer: RealComposer, block: Function2<*, *, *>, key: Any?) =
        composer.call { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }
}

/** LazyColumn; the mask leaves state, reverse layout, alignment, fling, scrolling and overscroll to their defaults. */
object LazyColumnKt {
    fun lazyColumn(
        changed: Int, defaults: Int, state: Any?, verticalArrangement: RealArrangement.Vertical, composer: RealComposer,
        horizontalAlignment: Any?, content: Function1<*, *>, flingBehavior: Any?, modifier: Modifier, overscroll: Any?,
        contentPadding: PaddingValues, reverseLayout: Boolean
    ) = composer.call {
        @Suppress("UNCHECKED_CAST")
        LazyColumn(modifier, contentPadding = contentPadding, verticalArrangement = verticalArrangement, content = content as LazyListScope.() -> Unit)
    }
}
