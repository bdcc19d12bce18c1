/*
 * Flow with two modes chosen by constructor. Mode 0 wraps a Function1 in a StaticTraceProcessor,
 * serves it as the source, and uses BufferStrategy(20). Mode 1 hands a Function0 to the base class
 * and uses EqualityPolicy.INSTANCE as each item's Mapper.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FunctionBackedFlow extends BaseFlow {
    public final int mode;
    public final Object source;

    public FunctionBackedFlow(Function1 function) {
        super(new BufferStrategy(20));
        this.mode = 0;
        this.source = new StaticTraceProcessor(function);
    }

    @Override
    public final FlowItem createItem(Object obj) {
        switch (this.mode) {
            case 0:
                // The third argument is true exactly when obj is null.
                return new FlowItem(this, obj, obj == null, null, true);
            default:
                return new FlowItem(this, obj, obj == null, (Mapper) this.source, true);
        }
    }

    @Override
    public FlowSource getSource() {
        switch (this.mode) {
            case 0:
                return (StaticTraceProcessor) this.source;
            default:
                return super.getSource();
        }
    }

    public FunctionBackedFlow(Function0 function) {
        super(function);
        this.mode = 1;
        this.source = EqualityPolicy.INSTANCE;
    }
}
