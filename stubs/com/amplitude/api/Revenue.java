// Stand-in for com.amplitude.api.Revenue (the Amplitude Android SDK is not served): only the
// members the app calls.
package com.amplitude.api;

import org.json.JSONObject;

public class Revenue {
    public Double price;
    public int quantity = 1;
    public String revenueType;
    public JSONObject properties;

    public Revenue setPrice(double price) { this.price = price; return this; }
    public Revenue setRevenueType(String revenueType) { this.revenueType = revenueType; return this; }
    public Revenue setEventProperties(JSONObject eventProperties) { this.properties = eventProperties; return this; }

    public boolean isValidRevenue() {
        return price != null;
    }
}
