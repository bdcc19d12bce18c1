/*
 * Mutable clock time of hours, minutes and seconds that compares, hashes and tests equality by
 * total seconds. add shifts the time by an amount of one unit and recomputes that unit and the
 * coarser ones, with hours wrapping within a day. sameUnitAs and getUnitValue pick units by the
 * ordinal that ComposerHelper.ordinalOf returns for a field code. Parceling writes the three
 * fields in order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeOfDay implements Parcelable, Comparable {

    public int hours;
    public int minutes;
    public int seconds;
    public static final Creator<TimeOfDay> CREATOR = new TimeOfDayCreator(9);

    public TimeOfDay() {
    }

    public TimeOfDay(int hours, int minutes, int seconds) {
        // Each part is reduced modulo its range with no carry, so 25 hours becomes 1 and 75
        // minutes becomes 15.
        this.hours = hours % 24;
        this.minutes = minutes % 60;
        this.seconds = seconds % 60;
    }

    public TimeOfDay(TimeOfDay tod) {
        this(tod.hours, tod.minutes, tod.seconds);
    }

    public final void add(int field, int amount) {
        // Field 2 scales amount by 60 and field 1 by 3600, and any other field adds it as seconds;
        // 10:59:30 plus 2 on field 2 gives 39570 + 120 = 39690.
        int newAmount = field == 2 ? amount * 60 : amount;
        int mAmount = field == 1 ? newAmount * 3600 : newAmount;
        int value = this.toSeconds() + mAmount;
        // Cases fall through, so the chosen unit and every coarser one are recomputed from the new
        // total while finer units keep their values; 39690 gives 30 s, 1 m and 11 h, and 23:00
        // plus 2 hours gives hour 1.
        switch (ComposerHelper.ordinalOf(field)) {
            case 2:
                this.seconds = value % 3600 % 60;
            case 1:
                this.minutes = value % 3600 / 60;
            case 0:
                this.hours = value / 3600 % 24;
            default:
        }
    }

    public final boolean sameUnitAs(TimeOfDay tod, int field) {

        if (tod != null) {
            // Falls through from finer to coarser units, so ordinal 2 compares all three, 1
            // compares minutes and hours, and 0 compares hours only; an unknown ordinal counts as
            // equal, and a null tod as unequal.
            switch (ComposerHelper.ordinalOf(field)) {
                case 2:
                    if (tod.seconds != this.seconds) {
                        return false;
                    }
                case 1:
                    if (tod.minutes != this.minutes) {
                        return false;
                    }
                case 0:
                    return tod.hours == this.hours;
                default:
                    return true;
            }
        } else {
            return false;
        }
    }


    public final int getUnitValue(int field) {
        switch (ComposerHelper.ordinalOf(field)) {
            case 2:
                return this.seconds;
            case 1:
                return this.minutes;
            // Any ordinal other than 1 or 2 returns hours.
            default:
                return this.hours;
        }
    }


    @Override
    public int compareTo(Object other) {
        TimeOfDay otherTod = (TimeOfDay) other;
        // The sign of the difference in total seconds gives the order, consistent with equals and
        // hashCode.
        return this.toSeconds() - otherTod.toSeconds();
    }

    public boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (other != null && TimeOfDay.class == other.getClass()) {
            TimeOfDay timeOfDay = (TimeOfDay) other;
            return this.toSeconds() == timeOfDay.toSeconds();
        } else {
            return false;
        }
    }

    public final int toSeconds() {
        // 1h 2m 3s gives 3600 + 120 + 3 = 3723.
        return this.hours * 60 * 60 + this.minutes * 60 + this.seconds;
    }

    public int hashCode() {
        return toSeconds();
    }

    public String toString() {
        return "" + this.hours + "h " + this.minutes + "m " + this.seconds + 's';
    }

    // Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order hours, minutes, seconds, so CREATOR has to read them back in the
        // same order.
        dest.writeInt(this.hours);
        dest.writeInt(this.minutes);
        dest.writeInt(this.seconds);
    }


}
