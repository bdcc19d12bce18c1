// Stand-in for com.amplitude.api.Identify (the Amplitude Android SDK is not served): only the
// members the app calls. Operations are kept as {"$set": {...}, "$setOnce": {...}}.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {
    public final JSONObject userPropertiesOperations = new JSONObject();

    private Identify add(String operation, String property, Object value) {
        try {
            JSONObject props = userPropertiesOperations.optJSONObject(operation);
            if (props == null) {
                props = new JSONObject();
                userPropertiesOperations.put(operation, props);
            }
            props.put(property, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // A property that JSON cannot hold is dropped, as the SDK does.
        }
        return this;
    }

    public Identify set(String property, boolean value) { return add("$set", property, value); }
    public Identify set(String property, int value) { return add("$set", property, value); }
    public Identify set(String property, long value) { return add("$set", property, value); }
    public Identify set(String property, float value) { return add("$set", property, (double) value); }
    public Identify set(String property, double value) { return add("$set", property, value); }
    public Identify set(String property, String value) { return add("$set", property, value); }

    public Identify setOnce(String property, String value) { return add("$setOnce", property, value); }
}
