package unnamed

/**
 * Base of LinkedPersistentSet: a read-only set whose changes return new sets. (kotlinx's PersistentSet
 * itself can't be implemented in Java, whose add and remove would clash with java.util.Set's.)
 */
abstract class AbstractPersistentSet<E> : AbstractSet<E>() {
    abstract fun addElement(element: Any?): AbstractPersistentSet<E>

    abstract fun removeElement(element: Any?): AbstractPersistentSet<E>
}
