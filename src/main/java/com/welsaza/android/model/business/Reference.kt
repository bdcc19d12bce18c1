/*
 * Holds app-wide reference data read from JSON with Gson, such as providers, payment cities and
 * keys, map settings, point rewards, avatars, entitlements and service endpoints and tokens.
 */
package com.welsaza.android.model.business

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.PurchasesUtils

data class Reference(
        val providers: List<Provider>,
        val usernameRules: UsernameRules,
        val paymentCities: List<City>,
        val mapSettings: MapSettings,
        val mapSettingsStaging: MapSettings,
        val paymentKeys: Map<String, String>?,
        val points: Map<String, PointReward>,
        val pointsPerDollar: Double,
        val payoutMinPoints: Int,
        val avatars: Map<Int, User.Avatar>,
        val entitlements: Map<String, PurchasesUtils.Entitlement>,
        val reminderTimes: Map<String, String>,
        val cardConnectMerchantsIds: Map<String, String>?,
        val realtimeAngelsDatabaseUrl: String?,
        val caribouUrl: String?,
        val everquoteNamespace: String?,
        val everquoteToken: String?,
        @SerializedName("revenuecat_api_key_android")
        val revenuecatApiKey: String?
) {

    /**
     * Empty default: Gson calls a no-argument constructor when one exists, so a field absent from
     * the JSON keeps these empty collections, zeros, blank username rules, default map settings or
     * nulls.
     */
    constructor() : this(emptyList(), UsernameRules("", ""), emptyList(),
            MapSettings(), MapSettings(), emptyMap(), emptyMap(), 0.0, 0,
            emptyMap(), emptyMap(), emptyMap(), null, null, null, null, null, null)

    /**
     * Reads the reward size from the JSON key nb_points.
     */
    class PointReward(@SerializedName("nb_points") val points: Int)
}
