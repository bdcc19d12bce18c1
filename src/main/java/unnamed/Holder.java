/*
 * Wraps one DelegatingHolder, set at construction and never reassigned.
 */
package unnamed;

public final class Holder {
    public final DelegatingHolder source;

    public Holder(DelegatingHolder source) {
        this.source = source;
    }
}
