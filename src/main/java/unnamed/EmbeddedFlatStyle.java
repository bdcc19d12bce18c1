/*
 * Stateless style value whose separator thickness (1.0), insets (0.0) and both separator flags are
 * fixed constants. As a result, every instance equals every other and all instances share one
 * hash.
 */
package unnamed;

public final class EmbeddedFlatStyle {
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof EmbeddedFlatStyle && Float.compare(1.0F, 1.0F) == 0) {
                if (Float.compare(0.0F, 0.0F) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 is Boolean.hashCode(true), mixed in once for each enabled separator flag, so the
        // result is the same constant on every call.
        int result = Float.floatToIntBits(1.0F);
        result = 31 * result + Float.floatToIntBits(0.0F);
        result = 31 * result + 1231;
        result = 31 * result + 1231;
        return result;
    }

    @Override
    public final String toString() {
        return "EmbeddedFlatStyle(separatorThickness=" + 1.0F + ", separatorInsets=" + 0.0F + ", topSeparatorEnabled=" + true + ", bottomSeparatorEnabled=" + true + ")";
    }
}
