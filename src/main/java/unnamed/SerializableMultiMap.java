/*
 * Serializable map from EventKey to value lists, where repeated adds for one key append.
 * writeReplace serializes it as a SerializationProxy of the map; it and addValues skip any
 * instance listed in CrashGuard.failedObjects and pass any throwable to CrashGuard.handle.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SerializableMultiMap implements Serializable {

    public final HashMap entries;
    private static final long serialVersionUID = 20160629001L;

    public SerializableMultiMap() {
        this.entries = new HashMap<>();
    }

    private Object writeReplace() {
        // instances that already failed once are skipped
        if (CrashGuard.failedObjects.contains(this)) {
            return null;
        }
        try {
            return new SerializationProxy(this.entries);
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
            return null;
        }
    }

    /**
     * putAll copies only the map's references, so lists stay shared with the source map.
     */
    public SerializableMultiMap(HashMap hashMap) {
        Objects.requireNonNull(hashMap);
        this.entries = new HashMap<>();
        this.entries.putAll(hashMap);
    }

    public final void addValues(EventKey key, List list) {
        HashMap hashMap = this.entries;
        if (CrashGuard.failedObjects.contains(this)) {
            return;
        }
        try {
            Objects.requireNonNull(list);
            // The first add copies list, so later changes to the caller's list don't reach this
            // map; adding [a] then [b, c] for one key leaves [a, b, c].
            if (!hashMap.containsKey(key)) {
                hashMap.put(key, new ArrayList(list));
                return;
            }
            List list2 = (List) hashMap.get(key);
            if (list2 != null) {
                list2.addAll(list);
            }
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
        }
    }
}
