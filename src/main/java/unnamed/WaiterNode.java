package unnamed;

public final class WaiterNode {
    public static final WaiterNode EMPTY = new WaiterNode(0);

    public volatile Thread thread;
    public volatile WaiterNode next;

    /**
     * Records the calling thread as this node's waiter through the shared atomic helper.
     */
    public WaiterNode() {
        WaiterRegistry.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Builds a node without registering the current thread.
    public WaiterNode(int unused) {
    }
}
