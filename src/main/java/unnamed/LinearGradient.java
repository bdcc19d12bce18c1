/*
 * Gradient subtype that reports the name linearGradient and exposes four public GradientStop
 * coordinates.
 */
package unnamed;

public final class LinearGradient extends Gradient {
    public GradientStop x1;
    public GradientStop x2;
    public GradientStop y1;
    public GradientStop y2;
    @Override
    public final String getName() {
        return "linearGradient";
    }
}
