/*
 * Stateless NotificationHelper whose string form is always SUCCESS.
 */
package unnamed;

public final class SuccessResult extends NotificationHelper {
    public SuccessResult() {

    }

    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
