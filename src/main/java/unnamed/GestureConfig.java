/*
 * Holds a replaceable GestureSpec together with defaults that are fixed once, at construction,
 * from a shared static value.
 */
package unnamed;

public final class GestureConfig {
    public final GestureDefaults defaults;
    public GestureSpec spec;

    public GestureConfig(GestureSpec spec) {
        this.spec = spec;
        this.defaults = androidx.compose.foundation.gestures.a.b;
    }
}
