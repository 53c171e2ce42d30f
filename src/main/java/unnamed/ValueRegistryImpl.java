/*
 * A save-state registry that keeps two stores: restored values handed in at construction, which
 * consumeRestored hands out one at a time per key, and value suppliers added by registerProvider
 * under non-blank keys. performSave builds a new map from the restored entries nobody consumed
 * plus the current result of every supplier, checking each non-null result with the filter. Each
 * Registration returned by registerProvider edits the supplier map directly, so unregistering
 * changes what the next save contains.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.runtime.PreconditionsKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public final class ValueRegistryImpl implements SaveableStateRegistry {
    /**
     * Decides which values may be saved; canBeSaved and both checks in performSave go through it.
     */
    public final Function1<Object, Boolean> filter;
    /**
     * Null when construction got a null or empty map; consumeRestored shrinks it as values are
     * taken.
     */
    public final MutableScatterMap<String, List<Object>> initialEntries;
    /**
     * Created on the first registerProvider call and shared with every Registration it returns.
     */
    public MutableScatterMap<String, List<Function0<Object>>> lazyEntries;

    public ValueRegistryImpl(Map<String, ? extends List<? extends Object>> map, Function1<Object, Boolean> filter) {
        this.filter = filter;
        MutableScatterMap initialEntries;
        if (map == null || map.isEmpty()) {
            initialEntries = null;
        } else {
            initialEntries = new MutableScatterMap(map.size());
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Each list is stored as given, so consumeRestored later takes subList views of
                // the caller's lists.
                initialEntries.set((String) entry.getKey(), entry.getValue());
            }
        }
        this.initialEntries = initialEntries;
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return ((Boolean) this.filter.invoke(value)).booleanValue();
    }

    @Override
    public final SaveableStateRegistry.Entry registerProvider(String key, Function0<? extends Object> value) {
        // A key is accepted as soon as one character fails isWhitespace. An empty key, or one where every
        // character passes, falls through to throwIllegalArgumentException.
        int length = key.length();
        for (int i = 0; i < length; i++) {
            if (!CharsKt.isWhitespace(key.charAt(i))) {
                MutableScatterMap storage = this.lazyEntries;
                if (storage == null) {
                    storage = ScatterMapKt.mutableScatterMapOf();
                    this.lazyEntries = storage;
                }
                // Registering the same key again appends another supplier in registration order,
                // which performSave keeps in the saved list.
                Object entryList = storage.get(key);
                if (entryList == null) {
                    entryList = new ArrayList();
                    storage.set(key, entryList);
                }
                ((List) entryList).add(value);
                // The Registration gets this same map, so its unregister removes the supplier from
                // lazyEntries itself.
                return new Registration(storage, key, value);
            }
        }
        PreconditionsKt.throwIllegalArgumentException("Registered key is empty or blank");
        return null;
    }

    @Override
    public final Map<String, List<Object>> performSave() {
        ScatterMap initial = this.initialEntries;
        // With neither store present, the shared emptyMap() is returned instead of a new map.
        if (initial == null && this.lazyEntries == null) {
            return MapsKt.emptyMap();
        }
        int initialSize = initial != null ? initial._size : 0;
        ScatterMap lazy = this.lazyEntries;
        int lazySize = lazy != null ? lazy._size : 0;
        // The capacity is the sum of both store sizes; a key present in both counts twice, which
        // only leaves spare room.
        final Map mutableMap = new HashMap(initialSize + lazySize);
        if (initial != null) {
            Object[] keys = initial.keys;
            Object[] values = initial.values;
            long[] metadata = initial.metadata;
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Groups in which every slot is empty or deleted are skipped
                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                        // Before lastIndex, group - lastIndex is negative, its complement is
                        // non-negative and the shift gives 0, so 8 slots are read; at lastIndex
                        // the complement is -1, the shift gives 1, and 7 slots are read. Example:
                        // with lastIndex 1, group 0 reads 8 slots and group 1 reads 7.
                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A slot byte below 0x80 marks a full slot
                            if ((slots & 0xffL) < 128L) {
                                // Eight slots per group: group 2, slot 3 is entry 19.
                                int index = (group << 3) + slot;
                                // Restored entries are copied first, so a supplier under the same
                                // key later replaces the unconsumed restored list.
                                mutableMap.put((String) keys[index], (List) values[index]);
                            }
                            slots >>= 8;
                        }
                        // Only the last group reads fewer than 8 slots, so this ends the scan
                        // after it; a last group with no full slot ends at the check below
                        // instead.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastIndex) {
                        break;
                    }
                    group++;
                }
            }
        }
        // Suppliers are scanned with the same group walk, but each value is produced here by
        // invoking the suppliers.
        if (lazy != null) {
            Object[] keys = lazy.keys;
            Object[] values = lazy.values;
            long[] metadata = lazy.metadata;
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Groups in which every slot is empty or deleted are skipped
                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A slot byte below 0x80 marks a full slot
                            if ((slots & 0xffL) < 128L) {
                                int index = (group << 3) + slot;
                                String str = (String) keys[index];
                                List list = (List) values[index];
                                // One supplier stores its value through listOf, and a null result
                                // leaves the key out. Several suppliers keep nulls in the list, so
                                // positions match registration order.
                                if (list.size() == 1) {
                                    Object objectInvoke = ((Function0) list.get(0)).invoke();
                                    if (objectInvoke != null) {
                                        // A value the filter rejects is reported through throwIllegalArgumentException, and
                                        // performSave() returns null, discarding everything collected so
                                        // far.
                                        if (!canBeSaved(objectInvoke)) {
                                            PreconditionsKt.throwIllegalArgumentException(RememberSaveableKt.generateCannotBeSavedErrorMessage(objectInvoke));
                                            return null;
                                        }
                                        mutableMap.put(str, CollectionsKt.listOf(objectInvoke));
                                    }
                                } else {
                                    int size = list.size();
                                    ArrayList arrayList = new ArrayList(size);
                                    for (int entryIndex = 0; entryIndex < size; entryIndex++) {
                                        // Each supplier is invoked once per save, in registration
                                        // order; a null result is stored as null without a filter
                                        // check.
                                        Object objectInvoke2 = ((Function0) list.get(entryIndex)).invoke();
                                        if (objectInvoke2 != null && !canBeSaved(objectInvoke2)) {
                                            PreconditionsKt.throwIllegalArgumentException(RememberSaveableKt.generateCannotBeSavedErrorMessage(objectInvoke2));
                                            return null;
                                        }
                                        arrayList.add(objectInvoke2);
                                    }
                                    mutableMap.put(str, arrayList);
                                }
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            // The scan ends with the final group, returning the map with both
                            // stores merged.
                            return mutableMap;
                        }
                    }
                    if (group == lastIndex) {
                        return mutableMap;
                    }
                    group++;
                }
            }
        }
        // Reached when there is no supplier store or its metadata is too short to hold a group.
        return mutableMap;
    }

    @Override
    public final Object consumeRestored(String key) {
        MutableScatterMap<String, List<Object>> storage = this.initialEntries;
        // The key is removed first and only the remainder is put back, so an empty or
        // single-element list leaves no entry for the key.
        List<Object> entryList = storage != null ? storage.remove(key) : null;
        if (entryList == null || entryList.isEmpty()) {
            return null;
        }
        if (entryList.size() > 1 && storage != null) {
            int size = entryList.size();
            // Example: a list [a, b, c] returns a and stores the view [b, c]; the next call
            // returns b and stores [c]; the third returns c and leaves nothing.
            storage.set(key, entryList.subList(1, size));
        }
        return entryList.get(0);
    }
}
