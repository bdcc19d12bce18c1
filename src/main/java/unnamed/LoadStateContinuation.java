/*
 * Continuation for PairsLoader.load that keeps the loader, two strings, a loaded value, two Pair2
 * arrays and an int across suspension; on resume it stores the result, sets label's sign bit and
 * calls load again with itself.
 */
package unnamed;

public final class LoadStateContinuation
extends iv1 {
    public PairsLoader L$0;
    public String L$1;
    public LoadedValue L$2;
    public Pair2[] L$3;
    public Pair2[] L$4;
    public String L$5;
    public int I$0;
    public int label;
    public final PairsLoader owner;
    public Object result;

    public LoadStateContinuation(PairsLoader loader, iv1 continuation) {
        super(continuation);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
