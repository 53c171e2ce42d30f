/*
 * Handle for one supplier registered under a key in a shared map of supplier lists; unregister
 * takes the key's list out, drops this supplier, and puts the list back only while suppliers
 * remain, so an emptied key vanishes from the map.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class Registration implements SaveableStateRegistry.Entry {
    public final Function0<Object> callback;
    public final MutableScatterMap<String, List<Function0<Object>>> entries;
    public final String key;

    public Registration(MutableScatterMap<String, List<Function0<Object>>> storage, String key, Function0<? extends Object> callback) {
        this.entries = storage;
        this.key = key;
        this.callback = (Function0<Object>) callback;
    }

    @Override
    public final void unregister() {
        MutableScatterMap<String, List<Function0<Object>>> storage = this.entries;
        String str = this.key;
        List<Function0<Object>> entryList = storage.remove(str);
        if (entryList != null) {
            // List.remove drops only the first matching element, so a supplier registered twice
            // under one key keeps one copy.
            entryList.remove(this.callback);
        }
        if (entryList != null && !entryList.isEmpty()) {
            storage.set(str, entryList);
        }
    }
}
