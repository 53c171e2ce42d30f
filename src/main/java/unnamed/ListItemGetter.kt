package unnamed

class ListItemGetter(
    private val items: List<*>
) : (Any) -> Any? {
    override fun invoke(position: Any): Any? {
        // Position must be a Number within the list bounds, or this throws.
        return items[(position as Number).toInt()]
    }
}
