/*
 * Holds one chart series: its position, a shared member list, and min/max values and start/end
 * points that begin as null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChartSeries implements ListMember {

    public final int order;
    public final List members;
    public Float minValue;
    public Float maxValue;
    public ChartPoint startPoint;
    public ChartPoint endPoint;

    public ChartSeries(int order, ArrayList members) {
        this.order = order;
        this.members = members;
        this.minValue = null;
        this.maxValue = null;
        this.startPoint = null;
        this.endPoint = null;
    }

    /**
     * True only when the list holds this exact instance, because ChartSeries keeps Object's
     * identity equals.
     */
    @Override
    public final boolean isInList() {
        return this.members.contains(this);
    }
}
