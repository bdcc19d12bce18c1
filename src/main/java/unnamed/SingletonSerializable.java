/*
 * Serializable singleton: readResolve replaces every deserialized copy with INSTANCE, so identity
 * checks against INSTANCE still hold.
 */
package unnamed;

import java.io.Serializable;

public final class SingletonSerializable implements Serializable {
    public static final SingletonSerializable INSTANCE;

    private Object readResolve() {
        return INSTANCE;
    }

    static {
        SingletonSerializable instance = new SingletonSerializable();
        INSTANCE = instance;
    }
}
