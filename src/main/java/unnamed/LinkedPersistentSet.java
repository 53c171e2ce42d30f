/*
 * Builds an ordered set from a persistent hash map of element to neighbour links, with first and
 * last naming the two ends of the chain. addElement appends after last, and removeElement takes
 * the element out of the map and patches the links of its neighbours. iterator follows the chain
 * from first through the map, while getSize and contains read the map alone, so the map's keys are
 * exactly the set's members.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain;
import java.util.Iterator;

/**
 * Persistent set that keeps insertion order. Each element maps to Links holding its previous
 * and next element, and EndOfChain marks a missing neighbour. Every change returns a new set and
 * leaves this one untouched.
 */
public final class LinkedPersistentSet<E> extends AbstractPersistentSet<E> {
    /**
     * Shared empty set: both ends are EndOfChain and the map is empty; the static block builds it
     * once.
     */
    public static final LinkedPersistentSet EMPTY;
    /**
     * first and last hold elements, or EndOfChain when the set is empty.
     */
    public final Object first;
    public final Object last;
    public final PersistentHashMap<E, Links> map;

    static {
        EndOfChain end = EndOfChain.INSTANCE;
        EMPTY = new LinkedPersistentSet<>(end, end, PersistentHashMap.Companion.emptyOf$runtime());
    }

    public LinkedPersistentSet(Object first, Object last, PersistentHashMap<E, Links> map) {
        this.first = first;
        this.last = last;
        this.map = map;
    }

    @Override
    public final LinkedPersistentSet addElement(Object element) {
        PersistentHashMap<E, Links> persistentHashMap = this.map;
        // A duplicate returns this same instance, so the element keeps its original position.
        if (persistentHashMap.containsKey(element)) {
            return this;
        }
        if (!isEmpty()) {
            Object lastElement = this.last;
            Links mapEntry = persistentHashMap.get(lastElement);
            // Two puts: the old last keeps its previous link and gains element as next, then
            // element is stored with the old last as previous and EndOfChain as next. Example:
            // from {a}, adding b rewrites a's next to b and stores b as (a, end), giving first a
            // and last b.
            PersistentHashMap updated = persistentHashMap.put((E) lastElement, new Links(mapEntry.getPrevious(), element)).put((E) element, new Links(lastElement, EndOfChain.INSTANCE));
            return new LinkedPersistentSet<>(this.first, element, updated);
        }
        // The first element becomes both ends, with an entry made by the no-arg Links
        // constructor.
        PersistentHashMap updated = persistentHashMap.put((E) element, new Links());
        return new LinkedPersistentSet<>(element, element, updated);
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final LinkedPersistentSet removeElement(Object element) {
        PersistentHashMap persistentHashMap;
        PersistentHashMap persistentHashMap2 = this.map;
        Links mapEntry = (Links) persistentHashMap2.get(element);
        if (mapEntry == null) {
            return this;
        }
        Object previous = mapEntry.getPrevious();
        Object next = mapEntry.getNext();
        TrieNode node = persistentHashMap2.getNode$runtime();
        // Removes the key straight from the trie, hashing null as 0 and starting at shift 0; an
        // unchanged node keeps the same map, a null node gives the shared empty map, and otherwise
        // the new node is wrapped with the size reduced by one.
        TrieNode updatedNode = node.remove(element != null ? element.hashCode() : 0, element, 0);
        if (node == updatedNode) {
            persistentHashMap = persistentHashMap2;
        } else if (updatedNode == null) {
            persistentHashMap = PersistentHashMap.Companion.emptyOf$runtime();
        } else {
            persistentHashMap = new PersistentHashMap(updatedNode, persistentHashMap2.size() - 1);
        }
        EndOfChain end = EndOfChain.INSTANCE;
        // Neighbours are relinked in the already shrunk map, so the removed element is not put
        // back; each neighbour keeps its own outer link.
        if (previous != end) {
            Links previousEntry = (Links) persistentHashMap.get(previous);
            persistentHashMap = persistentHashMap.put(previous, new Links(previousEntry.getPrevious(), next));
        }
        if (next != end) {
            Links nextEntry = (Links) persistentHashMap.get(next);
            persistentHashMap = persistentHashMap.put(next, new Links(previous, nextEntry.getNext()));
        }
        // The ends move only when the removed element was one of them: from a,b,c, removing a
        // gives first b, removing c gives last b, and removing b keeps both ends and links a to c.
        return new LinkedPersistentSet(previous == end ? next : this.first, next == end ? previous : this.last, persistentHashMap);
    }

    @Override
    public final Iterator<E> iterator() {
        // Iteration starts at first and follows each element's next link through map.
        return new PersistentOrderedSetIterator<>(this.first, this.map);
    }
}
