/*
 * Abstract base for immutable lists that derives membership and iteration from members its
 * subclasses supply, such as indexOf and listIterator(int). Structural edits (filter, insertAt,
 * removeAt, replaceAt, plusElement) and builder creation are left to subclasses; withAll is the
 * only edit given here, and it goes through builder.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.AbstractList;
import kotlin.jvm.functions.Function1;

public abstract class PersistentList<E> extends AbstractList<E> implements ImmutableList<E> {

    @Override
    public final boolean contains(Object obj) {
        // Membership is an indexOf scan, where -1 means absent.
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Collection items = (Collection) collection;
        // An empty collection is contained trivially; otherwise each element goes through
        // contains, so the cost grows with the product of both sizes, and the loop stops at the
        // first miss.
        if ((items instanceof Collection) && items.isEmpty()) {
            return true;
        }
        Iterator it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                return true;
            }
            if (!contains(it.next())) {
                return false;
            }
        }
    }

    public abstract PersistentList filter(Function1 predicate);

    public abstract PersistentList insertAt(int index, Object element);

    public PersistentList withAll(Collection<? extends E> collection) {
        // Bulk add through builder(): addAll and then build, instead of one plusElement call per
        // item.
        PersistentListBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    public abstract PersistentListBuilder builder();

    public abstract PersistentList removeAt(int index);

    public abstract PersistentList replaceAt(int index, Object element);

    @Override
    public final Iterator<E> iterator() {
        // Both iterator forms start at index 0 of listIterator(int), which subclasses provide.
        return listIterator(0);
    }

    public abstract PersistentList plusElement(Object element);

    @Override
    public final ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        return ImmutableList.super.subList(fromIndex, toIndex);
    }

    public PersistentList() {
        super();
    }
}
