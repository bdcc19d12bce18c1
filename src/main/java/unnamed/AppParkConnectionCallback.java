package unnamed;

import com.welsaza.android.cache.UserCache;
import android.content.Context;
import com.welsaza.android.helper.BluetoothMotionTransition;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.util.DeviceUtils;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Connected-car callbacks. Both get the name of the connected car bluetooth device, or null.
 * Variant 0 restarts the car locator service when that device is the one the last transition-only
 * park ended with, within an hour; variant 1 starts the service for a known car device that is not
 * yet running it, and stops it otherwise.
 */
public final class AppParkConnectionCallback implements Function1 {

    public final int variant;
    public final Context ctx;

    public AppParkConnectionCallback(Context ctx, int variant) {
        super();
        this.variant = variant;
        this.ctx = ctx;
    }

    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        final Context ctx = this.ctx;
        switch (this.variant) {
            case 0: {
                String connectedBluetoothName = (String) p0;
                BluetoothMotionTransition.Companion transition = BluetoothMotionTransition.Companion;
                LogDispatcher.i("BluetoothMotionTransition", "connected to " + connectedBluetoothName + ", previous trip ended by " + transition.getLastParkBluetoothName());
                if (!Objects.equals(connectedBluetoothName, transition.getLastParkBluetoothName())) {
                    LogDispatcher.i("BluetoothMotionTransition", "Connected to a different bluetooth than the one we used transitions to park, not starting a trip");
                } else {
                    long currentTimeInMillis = System.currentTimeMillis();
                    long lastParkTs = transition.getLastParkTransitionEndTs();
                    LogDispatcher.i("BluetoothMotionTransition", "current ts: " + currentTimeInMillis + " , last park with transition only: " + lastParkTs);
                    // only restart a trip within an hour of the transition-only park
                    if (Math.abs(currentTimeInMillis - transition.getLastParkTransitionEndTs()) <= 3600000L) {
                        LogDispatcher.i("BluetoothMotionTransition", "Starting bluetooth car locator service");
                        BluetoothParkService.Companion.start(ctx, connectedBluetoothName);
                    }
                }
                return unit;
            }
            case 1: {
                String connectedBluetoothName = (String) p0;
                if (connectedBluetoothName != null && UserCache.INSTANCE.getCarBluetoothNames().contains(connectedBluetoothName)) {
                    if (!DeviceUtils.INSTANCE.isServiceRunning(ctx, BluetoothParkService.class, true)) {
                        BluetoothParkService.Companion.start(ctx, connectedBluetoothName);
                    }
                } else {
                    BluetoothParkService.Companion.stop(ctx, "Connected Bluetooth missing or not car anymore");
                }
                return unit;
            }
            default:
                throw new IllegalArgumentException("Unknown variant " + this.variant);
        }
    }
}
