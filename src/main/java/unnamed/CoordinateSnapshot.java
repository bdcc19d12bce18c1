/*
 * Immutable value holding a packed window position, a packed size and window bounds, with
 * equality, hashing and text built from those three fields. Position and size are compared and
 * formatted through Event and TimerController helpers rather than as plain longs.
 */
package unnamed;

public final class CoordinateSnapshot {
    public final long positionInWindow;

    public final long size;

    public final BoundsRect boundsInWindow;

    public CoordinateSnapshot(long positionInWindow, long size, BoundsRect boundsInWindow) {
        this.positionInWindow = positionInWindow;
        this.size = size;
        this.boundsInWindow = boundsInWindow;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!(obj instanceof CoordinateSnapshot)) {
                result = false;
            } else {
                CoordinateSnapshot coordinates = (CoordinateSnapshot) obj;
                // Bounds use BoundsRect.equals on this instance's field, so a null boundsInWindow
                // throws NullPointerException here.
                result = Event.areEqual(this.positionInWindow, coordinates.positionInWindow) && TimerController.areEqual(this.size, coordinates.size) && this.boundsInWindow.equals(coordinates.boundsInWindow);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int positionHash;
        positionHash = Event.hash(this.positionInWindow);
        // Combines as ((p * 31) + s) * 31 + b with int overflow wrapping, where p comes from
        // Event.hash and s is the plain Long.hashCode of size.
        return (((positionHash * 31) + java.lang.Long.hashCode(this.size)) * 31) + this.boundsInWindow.hashCode();
    }

    @Override
    public final String toString() {
        long positionInWindow = this.positionInWindow;
        String sizeText = TimerController.format(this.size);
        return (new StringBuilder("CoordinateSnapshot(positionInWindow=")).append(Event.format(positionInWindow)).append(", size=").append(sizeText).append(", boundsInWindow=").append(this.boundsInWindow).append(")").toString();
    }
}
