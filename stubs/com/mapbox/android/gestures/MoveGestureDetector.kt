// Stand-in for the Mapbox Maps SDK (com.mapbox.android.gestures, not served): the move gesture
// passed to move listeners; it holds the last focal point and distance moved.
package com.mapbox.android.gestures

open class MoveGestureDetector {
    var focalPoint: android.graphics.PointF = android.graphics.PointF()
    var lastDistanceX = 0f
    var lastDistanceY = 0f
}
