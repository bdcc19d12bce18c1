// Stand-in for com.amplitude.api.AmplitudeClient (the Amplitude Android SDK is not served): only
// the members the app calls. Nothing is uploaded; events, identifies and revenues are kept in
// memory (until uploadEvents) so they can be read back.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public class AmplitudeClient {
    public String apiKey;
    public String userId;
    public String deviceId = UUID.randomUUID().toString();
    public boolean foregroundTrackingEnabled;
    public final List<String> eventTypes = new ArrayList<>();
    public final List<JSONObject> eventProperties = new ArrayList<>();
    public final List<Identify> identifies = new ArrayList<>();
    public final List<Revenue> revenues = new ArrayList<>();

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public synchronized AmplitudeClient enableForegroundTracking(Application app) {
        foregroundTrackingEnabled = true;
        return this;
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        if (apiKey == null) return;
        eventTypes.add(eventType);
        this.eventProperties.add(eventProperties);
    }

    public synchronized void identify(Identify identify) {
        if (apiKey == null || identify == null) return;
        identifies.add(identify);
    }

    public synchronized void logRevenueV2(Revenue revenue) {
        if (apiKey == null || revenue == null || !revenue.isValidRevenue()) return;
        revenues.add(revenue);
    }

    public synchronized AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized void uploadEvents() {
        eventTypes.clear();
        eventProperties.clear();
        identifies.clear();
        revenues.clear();
    }

    public synchronized void regenerateDeviceId() {
        deviceId = UUID.randomUUID().toString();
    }
}
