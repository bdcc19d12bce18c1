/*
 * Keeps one shared Reference in a static field and reads point rewards and the points-per-dollar
 * rate from it. Every accessor goes through getReference, so all of them fail until reference has
 * been assigned.
 */
package unnamed;

import com.welsaza.android.model.business.Reference;

public abstract class ReferenceHolder {
    /**
     * Public and mutable; assigning it is what makes the accessors below usable, and nothing here
     * clears it.
     */
    public static Reference reference;

    /**
     * Whether a reference has been set (cached or fetched) yet.
     */
    public static boolean isReferenceLoaded() {
        return ReferenceHolder.reference != null;
    }

    /**
     * Each reward accessor looks up a fixed key in the points map, and MapsKt.getValue throws
     * NoSuchElementException when that key is absent.
     */
    public static Reference.PointReward reportOpenSpotsReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "report_open_spots");

    }

    public static Reference.PointReward bookGaragesReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "book_garages");

    }

    public static Reference.PointReward inviteFriendsReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "invite_friends");

    }

    public static Reference.PointReward invitedByFriendsReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "invited_by_friends");

    }

    public static Reference.PointReward addPictureReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "add_picture");

    }

    public static Reference.PointReward paymentReward() {

        return kotlin.collections.MapsKt.getValue(ReferenceHolder.getReference().getPoints(), "payment");

    }

    /**
     * Fails the same way as the reward accessors when no reference is set.
     */
    public static double getPointsPerDollar() {

        return ReferenceHolder.getReference().getPointsPerDollar();

    }

    /**
     * Never returns null. An unset reference ends in an UninitializedPropertyAccessException.
     */
    public static Reference getReference() {
        Reference reference = ReferenceHolder.reference;
        if (reference == null) {
            throw new kotlin.UninitializedPropertyAccessException("lateinit property reference has not been initialized");

        }
        return reference;

    }
}
