/*
 * Keeps one in-memory Reference that init loads from preferences under "pref_reference", and
 * exposes its fields through getters that supply defaults for nullable maps. init must run before
 * any getter, since reading the lateinit property before it is set throws; isInitialized lets
 * callers check this. addAmbassadorAvatar changes the cached copy and writes it back under the
 * same key, so the next init sees the added avatar.
 */
package com.welsaza.android.cache

import android.content.Context
import com.welsaza.android.R
import com.welsaza.android.model.business.Provider
import com.welsaza.android.model.business.Reference
import com.welsaza.android.model.business.User
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PrefUtils

/**
 * Stores reference, try to avoid calling [Reference] attributes directly.
 */
object ReferenceCache {

    /**
     * Reference context.
     */
    lateinit var reference: Reference

    /**
     * Whether [reference] has been set.
     * @return true if cache initialized
     */
    val isInitialized get() = ::reference.isInitialized

    /**
     * Load reference from [PrefUtils], restarting the application if the stored one can't be decoded.
     */
    fun init(context: Context) {
        // A first run with nothing stored gets a default Reference() rather than an error.
        reference = when {
            !PrefUtils.contains("pref_reference") -> Reference()
            else -> PrefUtils.getObject<Reference>("pref_reference") ?: run {
                PrefUtils.remove("pref_reference")
                NavigationUtils.restartApplication(context)
                // The return leaves reference unassigned, so isInitialized stays false while the
                // restart happens.
                return
            }
        }
    }

    /**
     * Add ambassador avatar to local [reference].
     * @param context application context
     * @param reference avatars from this
     */
    fun addAmbassadorAvatar(context: Context, reference: Reference) {
        // The new id is one past the last key in the map's iteration order; for keys 0, 1, 2 it is
        // 3, and for an empty map -1 + 1 gives 0.
        val lastKey = reference.avatars.keys.lastOrNull() ?: -1
        val newKey = lastKey + 1
        val newValue = User.Avatar(
            id = newKey,
            price = -1,
            name = context.getString(R.string.role_name_ambassador),
            filename = "ambassador"
        )
        // The avatar goes into a copy of the passed reference, not the cached one, and that copy
        // replaces the cache and is persisted.
        this.reference = reference.copy(avatars = reference.avatars + (newKey to newValue))
        PrefUtils.putObject("pref_reference", this.reference)
    }

    val payoutMinPoints: Int get() = reference.payoutMinPoints
    val pointsPerDollar: Double get() = reference.pointsPerDollar
    /**
     * A null map from the server becomes an empty map, so callers never handle null.
     */
    val paymentKeys: Map<String, String> get() = reference.paymentKeys ?: emptyMap()
    val cardConnectMerchantsIds: Map<String, String> get() = reference.cardConnectMerchantsIds ?: emptyMap()
    /**
     * getValue throws NoSuchElementException when the key is absent, so each reward getter needs
     * its key present in points.
     */
    val reportOpenSpotsReward: Reference.PointReward get() = reference.points.getValue("report_open_spots")
    val inviteFriendsReward: Reference.PointReward get() = reference.points.getValue("invite_friends")
    val invitedByFriendsReward: Reference.PointReward get() = reference.points.getValue("invited_by_friends")
    val addPictureReward: Reference.PointReward get() = reference.points.getValue("add_picture")
    val bookGaragesReward: Reference.PointReward get() = reference.points.getValue("book_garages")
    val paymentReward: Reference.PointReward get() = reference.points.getValue("payment")

    fun findProvider(name: String): Provider? {
        // The match ignores case, so "Acme" finds "ACME"; the first match wins and null means no
        // provider has that name.
        return reference.providers.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
