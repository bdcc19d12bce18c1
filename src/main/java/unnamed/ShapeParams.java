/*
 * Mutable holder of a shape's offsets, size, scale, visibility, alpha and rotation; scale starts
 * at 1, and the other fields at Java defaults.
 */
package unnamed;

public final class ShapeParams {
    public float translationX;
    public float translationY;
    public int width;
    public int height;
    public float scale;
    public boolean visible;
    public float alpha;
    public float rotation;

    public ShapeParams() {
        this.scale = 1.0F;
    }
}
