/*
 * Start state wrapping session arguments, with equality, hashing and text all delegated to those
 * args.
 */
package unnamed;

public final class StartFallbackState extends StartBase {
    public final SessionArgs args;

    public StartFallbackState(SessionArgs args) {
        this.args = args;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartFallbackState) {
                // Two states are equal exactly when their args are equal, which keeps equality
                // consistent with hashCode.
                if (args.equals(((StartFallbackState) other).args)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return args.hashCode();
    }

    @Override
    public final String toString() {
        return "StartFallback(args=" + args + ")";
    }
}
