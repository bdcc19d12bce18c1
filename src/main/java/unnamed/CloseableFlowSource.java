/*
 * Adapts a TaskDispatcher2 whose target is a DataSourceHost into a FlowCloseable. useConnection
 * wraps the host's e0() result in a PrefixedItemFactory and then a SourceWrapper and passes that
 * with the continuation to the given function, returning its result; close closes the same host.
 */
package unnamed;

import java.io.IOException;

public final class CloseableFlowSource implements FlowCloseable {
    public final TaskDispatcher2 dispatcher;

    public CloseableFlowSource(TaskDispatcher2 taskDispatcher2) {
        this.dispatcher = taskDispatcher2;
    }

    @Override // unnamed.FlowCloseable
    public final Object useConnection(boolean z, BinaryFunction binaryFunction, Continuation3 continuation3) {
        DataSourceHost host = (DataSourceHost) this.dispatcher.target;
        host.getClass();
        return binaryFunction.invoke(new SourceWrapper(new PrefixedItemFactory(host.e0())), continuation3);
    }

    @Override // unnamed.FlowCloseable
    public final void close() throws IOException {
        ((DataSourceHost) this.dispatcher.target).close();
    }
}
