/*
 * Through readResolve, deserializing this class yields ResolvedSingleton.INSTANCE in place of the
 * object that was read.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {

    private static final long serialVersionUID = 0L;
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();

    private final Object readResolve() {
        return ResolvedSingleton.INSTANCE;
    }
}
