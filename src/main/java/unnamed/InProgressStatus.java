/*
 * NotificationHelper subtype whose only behaviour of its own is printing as IN_PROGRESS.
 */
package unnamed;

public final class InProgressStatus extends NotificationHelper {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
