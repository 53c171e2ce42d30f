@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(InternalComposeApi::class)

/*
 * The composer as the files written in compiled form reach it:
 * the real composer under their names, argument orders and accessors. `call` runs a real composable
 * with an explicit composer, which Kotlin source can't do directly.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as RealComposer

/** The Java files' composer: the real one (delegated) plus the members they call; a restart group starts on this one. */
open class Composer(@JvmField val real: RealComposer) : RealComposer by real {
    override fun startRestartGroup(key: Int): Composer = also { real.startRestartGroup(key) }
    fun shouldExecute(flags: Int, parametersChanged: Boolean) = real.shouldExecute(parametersChanged, flags)
    val isInserting get() = real.inserting
    val compositionLocalMap get() = real.currentCompositionLocalMap
    fun changedBoolean(value: Boolean) = real.changed(value)
    companion object : EmptyKey()
}

/** Holds Java's `Composer.Companion.EMPTY` (Java reads the companion field, then this static). */
open class EmptyKey { companion object { @JvmField val EMPTY: Any? = RealComposer.Empty } }

/** `endRestartGroup()?.block = restart` of the Kotlin files in compiled form; the block gets the real composer. */
var ScopeUpdateScope.block: Any
    get() = error("block is set only")
    set(value) {
        @Suppress("UNCHECKED_CAST") val restart = value as (RealComposer, Int) -> Any?
        updateScope { c, changed -> restart(c, changed) }
    }

/** Runs [content] as a composable with this composer. */
@Suppress("UNCHECKED_CAST")
fun <T> RealComposer.call(content: @Composable () -> T): T = (content as (RealComposer, Int) -> T)(this, 0)

fun RealComposer.shouldExecute(flags: Int, parametersChanged: Boolean) = shouldExecute(parametersChanged, flags)
fun RealComposer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
val RealComposer.compositeKeyHash get() = compositeKeyHashCode
fun RealComposer.currentCompositionLocalMap() = currentCompositionLocalMap
fun RealComposer.applyCoroutineContext() = applyCoroutineContext
