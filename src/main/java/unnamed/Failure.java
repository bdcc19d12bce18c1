/*
 * Failed Outcome holding one Exception. Equality, hash code and text all come from that exception,
 * so two Failures are equal exactly when their errors are equal.
 */
package unnamed;

public final class Failure implements Outcome {
    public final Exception error;

    public Failure(Exception error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Failure) {
                Failure other = (Failure) obj;
                if (error.equals(other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return error.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(error=" + error + ")";
    }
}
