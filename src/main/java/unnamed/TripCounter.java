/*
 * Holds a list of items, a capacity value of 5, and start and end times that begin at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class TripCounter {

    public final ArrayList items;
    public final int capacity;
    public long startTime;
    public long endTime;

    public TripCounter() {
        super();
        this.capacity = 5;
        this.items = new ArrayList();
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
