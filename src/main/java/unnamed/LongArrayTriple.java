/*
 * Holds three long arrays as given, storing references without copying.
 */
package unnamed;

public class LongArrayTriple {
    public final long[] first;
    public final long[] second;
    public final long[] third;

    public LongArrayTriple(long[] arr, long[] arr2, long[] arr3) {
        this.first = arr;
        this.second = arr2;
        this.third = arr3;
    }

    public void copyInto(long[] dest, long[] src) {
        // Copies exactly ten elements from the second argument into the first; either array
        // shorter than ten throws IndexOutOfBoundsException.
        System.arraycopy(src, 0, dest, 0, 10);
    }
}
