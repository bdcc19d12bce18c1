/*
 * Holds point counts from a reply; the total is read from the nb_points JSON key.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName

data class PointsResponse(
    @SerializedName("nb_points")
    val points: Int,
    val pendingPoints: Int,
    val sharePointsEarned: Int,
    val sharePointsPending: Int
)
