/*
 * Registers a measurement-event listener with the given SDK as soon as it is built, handing itself
 * to that listener so the callback registry in its field stays reachable; set updates are ignored.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Set;

public final class MeasurementEventRegistrar implements SetListener {
    public final CallbackRegistry listener;

    public MeasurementEventRegistrar(AppMeasurementSdk appMeasurementSdk, CallbackRegistry callbackRegistry) {
        this.listener = callbackRegistry;
        appMeasurementSdk.registerOnMeasurementEventListener(new MeasurementListener(this));
    }

    @Override
    public final void onSetUpdated(Set set) {
    }
}
