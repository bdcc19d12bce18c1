/*
 * Passes its two ints unchanged to BoundsBase and adds nothing else.
 */
package unnamed;

public final class RangeBounds extends BoundsBase {

    public RangeBounds(int i, int j) { super(i, j); }

}
