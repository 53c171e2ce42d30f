@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(InternalComposeApi::class)

/*
 * The composer as the files written in compiled form reach it (GUIDE.md, "Names in the code", kind 1):
 * the real composer under their names, argument orders and accessors. `call` runs a real composable
 * with an explicit composer, which Kotlin source can't do directly.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.ui.node.ComposeUiNode as RealNode

/** GameCardContent.java's and ContentWrapper.java's composer: the real one (delegated) plus the members they call. */
open class Composer(@JvmField val real: RealComposer) : RealComposer by real {
    fun shouldExecute(flags: Int, parametersChanged: Boolean) = real.shouldExecute(parametersChanged, flags)
    val isInserting get() = real.inserting
    val compositionLocalMap get() = real.currentCompositionLocalMap
    fun changedBoolean(value: Boolean) = real.changed(value)
    companion object : EmptyKey()
}

/** Holds Java's `Composer.Companion.EMPTY` (Java reads the companion field, then this static). */
open class EmptyKey { companion object { @JvmField val EMPTY: Any? = RealComposer.Empty } }

/** MyBidsScreenKt.java's composer parameter; `q` starts the function's restart group, `qe0.a.a` is the empty slot. */
open class qe0(real: RealComposer) : Composer(real) {
    fun q(key: Int) = we0(real.startRestartGroup(key))
    object a { @JvmField val a: Any? = RealComposer.Empty }
}

/** The composer inside a MyBidsScreenKt.java function; the fields T (key hash) and S (inserting) follow each node change. */
class we0(real: RealComposer) : qe0(real) {
    @JvmField var T = real.compositeKeyHashCode
    @JvmField var S = real.inserting
    private fun sync() { T = real.compositeKeyHashCode; S = real.inserting }
    fun K(value: Any?) = real.changed(value)
    fun i(value: Int) = real.changed(value)
    fun l(value: Any?) = real.changedInstance(value)
    fun B(flags: Int, parametersChanged: Boolean) = real.shouldExecute(parametersChanged, flags)
    fun v() = real.skipToGroupEnd()
    fun V() = real.endRestartGroup()?.let(::mb3)
    fun <T> G(local: c04<T>): T = real.consume(local.real)
    fun g() = real.rememberedValue()
    fun D(value: Any?) = real.updateRememberedValue(value)
    fun O() = dz2(real.currentCompositionLocalMap)
    fun s() = real.startReusableNode().also { sync() }
    fun m(factory: () -> RealNode) = real.createNode(factory)
    fun A() = real.useNode()
    fun T(isNode: Boolean) = real.end(isNode).also { sync() }
}

/** A restart scope whose block MyBidsScreenKt.java sets as the field `d`; the runtime's restart calls it. */
class mb3(scope: ScopeUpdateScope) {
    @JvmField var d: ((qe0, Int) -> Unit)? = null
    init { scope.updateScope { c, changed -> d?.invoke(qe0(c), changed) } }
}

/** `endRestartGroup()?.block = restart` of the Kotlin files in compiled form; the block gets the composer as qe0 (ActionHandler casts to it). */
var ScopeUpdateScope.block: Any
    get() = error("block is set only")
    set(value) {
        @Suppress("UNCHECKED_CAST") val restart = value as (RealComposer, Int) -> Any?
        updateScope { c, changed -> restart(qe0(c), changed) }
    }

/** Runs [content] as a composable with this composer. */
@Suppress("UNCHECKED_CAST")
fun <T> RealComposer.call(content: @Composable () -> T): T = (content as (RealComposer, Int) -> T)(this, 0)

fun RealComposer.shouldExecute(flags: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, flags)
fun RealComposer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
val RealComposer.compositeKeyHash get() = compositeKeyHashCode
fun RealComposer.currentCompositionLocalMap() = currentCompositionLocalMap
fun RealComposer.applyCoroutineContext() = applyCoroutineContext
