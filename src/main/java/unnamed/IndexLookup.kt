/*
 * Returns null for every index, and items[index] throws for an out-of-range index.
 */
package unnamed

// Reads the item at the index and reports no value for it
class IndexLookup(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
