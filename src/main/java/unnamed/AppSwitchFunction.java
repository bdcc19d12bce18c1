package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's function that stood in SwitchFunction (the rest of it is library code): switchId 6 is
 * PlaceSearchFragment's geocoding feature callback, which only checks the argument's type.
 */
public final class AppSwitchFunction implements Function1 {
    public final int switchId;

    public AppSwitchFunction(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.switchId) {
            case 6: {
                GeocodingFeature p1 = (GeocodingFeature) it;
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("Unknown switchId " + this.switchId);
        }
    }
}
