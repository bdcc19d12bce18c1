/*
 * Forwards measurement events to an EventSink. Events whose names are not in the sink's eventNames
 * are dropped. The rest go to the sink's listener with code 2, as a Bundle holding the name under
 * "events".
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgv;

import java.util.HashSet;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventSink sink;

    public EventForwarder(EventSink sink) {
        super();
        this.sink = sink;
    }

    @Override
    public final void onEvent(String str, String name, Bundle bundle, long j) {
        EventSink sink = this.sink;
        if (!sink.eventNames.contains(name)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        HashSet hashSet = AnalyticsEvents.names;
        // zzgv.zza may give a replacement name; a null result keeps the name as received.
        String mappedName = zzgv.zza(name);
        if (mappedName != null) {
            name = mappedName;
        }
        bundle2.putString("events", name);
        sink.listener.send(2, bundle2);
    }
}
