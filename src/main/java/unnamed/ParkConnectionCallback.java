/*
 * Bundles four context-bound callbacks in one Function1, chosen by variant. Variants 0 and 1 react
 * to a connected Bluetooth device name by starting or stopping the park service through
 * ErrorMapper. Variant 2 builds the intent that opens FinancialConnectionsSheetLiteActivity, and
 * the default wraps a given Context with the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welsaza.android.helper.BluetoothMotionTransition;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.util.DeviceUtils;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ParkConnectionCallback implements Function1 {

    public final int variant;
    public final Context ctx;

    public ParkConnectionCallback(Context ctx, int i) {
        super();
        this.variant = i;
        this.ctx = ctx;
    }

    @Override
    public final Object invoke(Object p0) {
        UnitValue unit = UnitValue.INSTANCE;
        final Context ctx = this.ctx;
        switch (this.variant) {
            case 0: {
                // Starts the service only if this device name equals the stored name of the
                // Bluetooth that ended the last park, and the stored park timestamp is close
                // enough to now.
                String connectedBluetoothName = (String) p0;
                PrefProperties properties = BluetoothMotionTransition.properties;
                PrefProperties preferences = BluetoothMotionTransition.properties;
                PrefDelegate lastParkBluetoothName = BluetoothMotionTransition.lastParkBluetoothName;
                PropertyRef[] delegatedProperties = PrefProperties.delegatedProperties;
                LogDispatcher.i("BluetoothMotionTransition", "connected to " + connectedBluetoothName + ", previous trip ended by " + (String) lastParkBluetoothName.getValue(preferences, delegatedProperties[1]));
                if (!ObjectUtils.areEqual(connectedBluetoothName, (String) lastParkBluetoothName.getValue(preferences, delegatedProperties[1]))) {
                    LogDispatcher.i("BluetoothMotionTransition", "Connected to a different bluetooth than the one we used transitions to park, not starting a trip");
                } else {
                    long currentTimeInMillis = System.currentTimeMillis();
                    PrefDelegate lastParkTransitionEndTs = BluetoothMotionTransition.lastParkTransitionEndTs;
                    long lastParkTs = ((Number) lastParkTransitionEndTs.getValue(preferences, delegatedProperties[2])).longValue();
                    LogDispatcher.i("BluetoothMotionTransition", StringHelper.startBuilder("current ts: ", currentTimeInMillis, " , last park with transition only: ").append(lastParkTs).toString());
                    // only restart a trip within an hour of the transition-only park
                    if (Math.abs(currentTimeInMillis - ((Number) lastParkTransitionEndTs.getValue(preferences, delegatedProperties[2])).longValue()) <= 3600000L) {
                        LogDispatcher.i("BluetoothMotionTransition", "Starting bluetooth car locator service");
                        int defaultState = BluetoothParkService.DEFAULT_STATE;
                        ErrorMapper.startService(ctx, connectedBluetoothName);
                    }
                }
                return unit;
            }
            case 1: {
                String connectedBluetoothName = (String) p0;
                // A null name, or one not in the saved Bluetooth list, stops the service with a
                // reason text. A listed name starts the service only when isServiceRunning reports
                // it is not running, so a running service is left alone.
                if (connectedBluetoothName != null && ListUtils.contains(BluetoothPrefs.INSTANCE.getBluetooths(), connectedBluetoothName)) {
                    if (!DeviceUtils.INSTANCE.isServiceRunning(ctx, BluetoothParkService.class, true)) {
                        int defaultState = BluetoothParkService.DEFAULT_STATE;
                        ErrorMapper.startService(ctx, connectedBluetoothName);
                    }
                } else {
                    int defaultState = BluetoothParkService.DEFAULT_STATE;
                    ErrorMapper.stopService(ctx, "Connected Bluetooth missing or not car anymore");
                }
                return unit;
            }
            case 2: {
                FinancialConnectionsArgs args = (FinancialConnectionsArgs) p0;
                int d = FinancialConnectionsSheetLiteActivity.d;
                // This variant returns the Intent itself rather than Unit, with the args stored
                // under the FinancialConnectionsSheetActivityArgs extra key.
                Intent intent = new Intent(ctx, FinancialConnectionsSheetLiteActivity.class);
                intent.addFlags(65536);
                intent.putExtra("FinancialConnectionsSheetActivityArgs", args);
                return intent;
            }
            default:
                // Returns whatever ContextWrappers.wrap builds from the stored context and the
                // context passed in.
                return ContextWrappers.wrap(ctx, (Context) p0);
        }
    }
}
