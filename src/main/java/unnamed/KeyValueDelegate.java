package unnamed;

import androidx.lifecycle.SavedStateHandle;
import kotlin.reflect.KProperty;

/**
 * Property delegate to one key of a SavedStateHandle (the booking request view models).
 */
public final class KeyValueDelegate<T> {

    public final SavedStateHandle store;
    public final String key;

    public KeyValueDelegate(SavedStateHandle store, String key) {
        this.store = store;
        this.key = key;
    }

    /**
     * The property argument is ignored, and every access goes to the same key.
     */
    public final T getValue(Object thisRef, KProperty<?> property) {
        return this.store.get(this.key);
    }

    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        this.store.set(this.key, value);
    }
}
