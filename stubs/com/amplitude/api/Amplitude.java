// Stand-in for com.amplitude.api.Amplitude (the Amplitude Android SDK is not served): only the
// members the app calls.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
