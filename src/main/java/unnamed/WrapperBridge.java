package unnamed;

/**
 * NavGraph subclass whose constructor only passes the navigator on.
 */
public final class WrapperBridge extends NavGraph {
    public WrapperBridge(Navigator navigator) {
        super(navigator);
    }
}
