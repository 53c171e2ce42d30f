package unnamed

// Content type of a row: every game row has the same (null) type.
internal class GameIndexer(private val games: List<StarlineGame>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup keeps bounds checking, so an index outside the list throws.
        games[index]
        return null
    }
}
