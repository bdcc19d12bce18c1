package unnamed;

import com.welsaza.android.model.business.Reference;

public abstract class ReferenceHolder {
    public static final boolean isReferenceLoaded = ReferenceHolder.reference != null;
    public static Reference reference;

    /**
     * Each reward accessor reads one fixed key from the points map. All of them fail through
     * getReference when reference is unset.
     */
    public static Reference.PointReward reportOpenSpotsReward() {

        return (Reference.PointReward) JsonMaps.getRequired("report_open_spots", ReferenceHolder.getReference().getPoints());

    }

    public static Reference.PointReward bookGaragesReward() {

        return (Reference.PointReward) JsonMaps.getRequired("book_garages", ReferenceHolder.getReference().getPoints());

    }

    public static Reference.PointReward inviteFriendsReward() {

        return (Reference.PointReward) JsonMaps.getRequired("invite_friends", ReferenceHolder.getReference().getPoints());

    }

    public static Reference.PointReward invitedByFriendsReward() {

        return (Reference.PointReward) JsonMaps.getRequired("invited_by_friends", ReferenceHolder.getReference().getPoints());

    }

    public static Reference.PointReward addPictureReward() {

        return (Reference.PointReward) JsonMaps.getRequired("add_picture", ReferenceHolder.getReference().getPoints());

    }

    public static Reference.PointReward paymentReward() {

        return (Reference.PointReward) JsonMaps.getRequired("payment", ReferenceHolder.getReference().getPoints());

    }

    /**
     * Same precondition as the reward accessors: reference must be set.
     */
    public static double getPointsPerDollar() {

        return ReferenceHolder.getReference().getPointsPerDollar();

    }

    /**
     * Never returns null. An unset reference ends in an exception, from throwUninitialized or else
     * from the NullPointerException of throw null.
     */
    public static Reference getReference() {
        Reference reference = ReferenceHolder.reference;
        if (reference == null) {
            ObjectsUtil.throwUninitialized("reference");
            throw null;

        }
        return reference;

    }
}
