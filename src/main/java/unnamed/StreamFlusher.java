/*
 * Applies one fixed action to a holder's stream by operation code: 0 flushes, 1 syncs, 2 resets
 * and any other code releases it.
 */
package unnamed;

public final class StreamFlusher
implements StreamAction {
    public final int operation;

    public StreamFlusher(int n) {
        this.operation = n;
    }

    @Override
    public final void apply(StreamHolder holder) {
        switch (this.operation) {
            default: {
                holder.stream.release();
                return;
            }
            case 2: {
                holder.stream.reset();
                return;
            }
            case 1: {
                holder.stream.sync();
                return;
            }
            case 0: 
        }
        // Reached only for code 0.
        holder.stream.flush();
    }
}
