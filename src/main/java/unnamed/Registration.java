package unnamed;

import java.util.List;

public final class Registration implements gj3.a {
    public final td1<Object> callback;
    public final ej2<String, List<td1<Object>>> entries;
    public final String key;

    public Registration(ej2<String, List<td1<Object>>> storage, String key, td1<? extends Object> callback) {
        this.entries = storage;
        this.key = key;
        this.callback = (td1<Object>) callback;
    }

    @Override
    public final void unregister() {
        ej2<String, List<td1<Object>>> storage = this.entries;
        String str = this.key;
        List<td1<Object>> entryList = storage.k(str);
        if (entryList != null) {
            // List.remove(Object) drops only the first equal element, so a supplier registered
            // twice under one key needs two removals.
            entryList.remove(this.callback);
        }
        // The list is written back only while it still holds entries.
        if (entryList != null && !entryList.isEmpty()) {
            storage.m(str, entryList);
        }
    }
}
