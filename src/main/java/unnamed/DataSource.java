/*
 * Interface for listing, counting, putting and removing string-keyed items, registering a
 * Listener, creating Request2 objects and logging events with Bundle parameters.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface DataSource {
    List getItems();

    void remove(String str);

    void put(Object value, String str);

    int getCount();

    void register(Listener listener);

    Request2 createRequest(String str, CallbackRegistry callbackRegistry);

    void logEvent(String userName, String event, Bundle params);
}
