/*
 * Changes single edges of the map camera's padding, keeping the current value for every edge
 * passed as null.
 */
package com.welsaza.android.util.extension

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap

fun MapboxMap.setPadding(
    left: Double? = null,
    top: Double? = null,
    right: Double? = null,
    bottom: Double? = null
) {
    // Only padding is set on these options, so center, zoom and the other camera values stay as
    // they are.
    setCamera(CameraOptions.Builder()
        .padding(
            EdgeInsets(
                top ?: cameraState.padding.top,
                left ?: cameraState.padding.left,
                bottom ?: cameraState.padding.bottom,
                right ?: cameraState.padding.right, // EdgeInsets takes (top, left, bottom, right)
            )
        )
        .build()
    )
}
