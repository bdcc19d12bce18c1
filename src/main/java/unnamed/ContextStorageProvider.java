package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class ContextStorageProvider {
    public static final hu1 STORAGE;

    static {
        // The not-found error is held here and logged at FINE only after STORAGE is assigned.
        AtomicReference atomicReference = new AtomicReference();
        hu1 storage;
        try {
            // An optional override class is loaded reflectively by name; when it is absent, vaa is
            // the default.
            storage = (hu1) Class.forName("io.grpc.override.ContextStorageOverride").asSubclass(hu1.class).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            atomicReference.set(e);
            storage = new vaa();
        } catch (Exception e2) {
            // Unlike the missing-class case, there is no fallback here, so class initialization
            // fails.
            ErrorReporter.report("Storage override failed to initialize", e2);
            // initialization fails when the override could not be created
            throw new RuntimeException("Storage override failed to initialize", e2);
        }
        STORAGE = storage;
        Throwable th = (Throwable) atomicReference.get();
        if (th != null) {
            iu1.a.log(Level.FINE, "Storage override doesn't exist. Using default", th);
        }
    }
}
