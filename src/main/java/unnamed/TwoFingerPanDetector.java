/*
 * Detects a two-finger horizontal pan. analyzeMovement adds the horizontal shift of the midpoint
 * of the two tracked pointers to accumulatedOffset. canStart passes only once that total reaches
 * slopThreshold in either direction, then defers to the base check for type 14.
 * shouldIgnoreMovement skips movement unless the angle of the pointers' dx and dy is within
 * angleThreshold degrees of 90. resetState clears the total.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

public final class TwoFingerPanDetector extends MultiPointerGestureDetector
{
	/**
	 * Holds only type 14 and is shared by every instance.
	 */
	public static final HashSet SUPPORTED_TYPES = new HashSet();

	public float accumulatedOffset;

	public float angleThreshold;

	public float slopThreshold;

	static
	{
		SUPPORTED_TYPES.add(Integer.valueOf(14));
	}

	public TwoFingerPanDetector(Context context, GesturesCoordinator coordinator)
	{
		super(context, coordinator);
	}

	@Override
	public final boolean canStart(int n)
	{
		boolean result;
		float f = slopThreshold;
		// Abs lets either direction count. Example: slopThreshold 10 and offset -12 give 12 >= 10,
		// so the base check runs.
		float offset = Math.abs(accumulatedOffset);
		if (offset >= f) {
			result = true;
		} else {
			result = false;
		}
		if (!result) {
			return false;
		} else {
			int TYPE_PAN_VAL = 14;
			return super.canStart(TYPE_PAN_VAL);
		}
	}

	@Override
	public final boolean analyzeMovement()
	{
		MotionEvent current = event;
		ArrayList pointerIds = trackedPointerIds;
		float x = current.getX(current.findPointerIndex(((Integer) pointerIds.get(0)).intValue()));
		float offsetX = (current.getX(current.findPointerIndex(((Integer) pointerIds.get(1)).intValue())) + x) / 2f;
		int trackedPointerIndex = prevEvent.findPointerIndex(((Integer) pointerIds.get(0)).intValue());
		float x1 = prevEvent.getX(trackedPointerIndex);
		int trackedPointerIndex2 = prevEvent.findPointerIndex(((Integer) pointerIds.get(1)).intValue());
		float x2 = prevEvent.getX(trackedPointerIndex2);
		// Horizontal shift of the midpoint between the two tracked pointers
		float delta = (x2 + x1) / 2f - offsetX;
		accumulatedOffset += delta;
		if (tracking && delta != 0f) {
			throw ComposerHelper.unexpectedNull(gestureListener);
		}
		if (canStart(14)) {
			throw ComposerHelper.unexpectedNull(gestureListener);
		}
		return false;
	}

	@Override
	public final boolean shouldIgnoreMovement()
	{
		if (!super.shouldIgnoreMovement()) {
			ArrayList pointObj = trackedPointerIds;
			PointerPair pair = new PointerPair((Integer) pointObj.get(0), (Integer) pointObj.get(1));
			PointerDistance distance = (PointerDistance) pointerDistances.get(pair);
			// Example: dx 0 gives 90 degrees and a difference of 0, so movement is kept; dx equal
			// to dy gives 45 degrees, kept only if angleThreshold is at least 45.
			if (Math.abs(Math.toDegrees(Math.abs(Math.atan2(distance.dy, distance.dx))) - 90.0) <= angleThreshold) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void resetState()
	{
		accumulatedOffset = 0f;
	}

	@Override
	public final void stopTracking()
	{
		super.stopTracking();
		throw ComposerHelper.unexpectedNull(gestureListener);
	}

	@Override
	public final HashSet createTrackedSet()
	{
		// Returns the shared static set itself.
		return SUPPORTED_TYPES;
	}
}
