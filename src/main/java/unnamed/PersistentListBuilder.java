package unnamed;

import java.util.List;

/** A mutable list that PersistentList.withAll fills and then builds into one new PersistentList. */
public interface PersistentListBuilder<E> extends List<E> {
    PersistentList<E> build();
}
