/*
 * Float transform that returns its argument unchanged.
 */
package unnamed;

public final class IdentityConverter implements FloatTransform
{
    @Override
    public final float convert(final float n) {
        return n;
    }
}
