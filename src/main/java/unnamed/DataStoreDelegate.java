/*
 * Property delegate that builds one store per delegate the first time it is read from a Context,
 * then keeps returning it. It uses double-checked locking: a volatile read without the lock, then
 * a second check under the lock, so concurrent first callers build only one instance. Migrations
 * come from produceMigrations, which is called with the application context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DataStoreDelegate implements PropertyGetter {
    public volatile DataStoreInstance cachedStore;
    public final StoreSerializer serializer;
    public final Function1 produceMigrations;
    public final String name;
    public final TaskScope scope;
    public final Object lock = new Object();

    public DataStoreDelegate(String str, StoreSerializer serializer, Function1 function1, TaskScope taskScope) {
        this.name = str;
        this.serializer = serializer;
        this.produceMigrations = function1;
        this.scope = taskScope;
    }

    @Override
    public final Object getValue(Object thisRef, PropertyReference property) {
        Context context = (Context) thisRef;
        // Fast path: once cachedStore is set, reads skip the lock, and volatile makes the fully
        // built instance visible to other threads.
        DataStoreInstance dataStoreInstance = this.cachedStore;
        if (dataStoreInstance != null) {
            return dataStoreInstance;
        }
        DataStoreInstance dataStoreInstance2;
        synchronized (this.lock) {
            // Checked again under the lock because another thread may have built the store after
            // the first check.
            if (this.cachedStore == null) {
                // The application context is used instead of the caller's context, so the store
                // keeps no reference to a shorter-lived Context.
                Context applicationContext = context.getApplicationContext();
                DataSerializer serializer = this.serializer;
                Function1 function1 = this.produceMigrations;
                // produceMigrations runs only on the thread that builds the store, so at most once
                // per delegate.
                List list = (List) function1.invoke(applicationContext);
                TaskScope taskScope = this.scope;
                FileProducer fileProducer = new FileProducer(21, applicationContext, this);
                // When no serializer was given, a PersonalTextMsgNotification(24) takes its place.
                this.cachedStore = new DataStoreInstance(new DataStoreInstance(new PaymentSheetController(new FileStorage(new FileSupplier(1, fileProducer)), Migrations.wrap(new MigrationStep(list, null, 6)), serializer == null ? new PersonalTextMsgNotification(24) : serializer, taskScope)));
            }
            // Read under the lock, so the value returned is the one just built here or the one
            // built by the thread that got there first.
            dataStoreInstance2 = this.cachedStore;
        }
        return dataStoreInstance2;
    }
}
