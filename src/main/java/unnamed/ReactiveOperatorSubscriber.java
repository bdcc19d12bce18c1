/*
 * An operator that attaches a per-subscription wrapper to its upstream, with mode choosing the
 * wrapper. Modes 0 and 1 apply a Transformer or a MultiRoleHolder, with a separate path for
 * ConditionalTarget subscribers. Any other mode, including the 2 set by the one-argument
 * constructor, gathers items into a fresh ArrayList. subscribeActual does this wiring, taking
 * upstream from the base class.
 */
package unnamed;

import java.util.ArrayList;

public final class ReactiveOperatorSubscriber extends OperatorBase {
    /**
     * Decides how source is cast in subscribeActual, so the mode and object given to the
     * three-argument constructor must agree, for example mode 0 with a Transformer.
     */
    public final int mode;
    public final Object source;

    public ReactiveOperatorSubscriber(BufferedOperator bufferedOperator) {
        super(bufferedOperator);
        this.mode = 2;
        this.source = ListSupplier.INSTANCE;
    }

    @Override
    public final void subscribeActual(Subscriber2 subscriberContext) {
        int i = this.mode;
        BufferSizes bufferSizes = this.upstream;
        Object obj = this.source;
        switch (i) {
            case 0:
                Transformer transformer = (Transformer) obj;
                if (subscriberContext instanceof ConditionalTarget) {
                    // Conditional subscribers share TransformingSubscriber, told apart by the last
                    // argument: 0 here and 1 in the next case.
                    bufferSizes.subscribe(new TransformingSubscriber((ConditionalTarget) subscriberContext, transformer, 0));
                    return;
                } else {
                    bufferSizes.subscribe(new TransformerSubscriber(subscriberContext, transformer));
                    return;
                }
            case 1:
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) obj;
                if (subscriberContext instanceof ConditionalTarget) {
                    bufferSizes.subscribe(new TransformingSubscriber((ConditionalTarget) subscriberContext, multiRoleHolder, 1));
                    return;
                } else {
                    bufferSizes.subscribe(new MultiRoleSubscriber(subscriberContext, multiRoleHolder));
                    return;
                }
            default:
                ArrayList arrayList;
                try {
                    ((ListSupplier) obj).getClass();
                    // A new list is made for every subscription, so separate subscribers never
                    // share collected items.
                    arrayList = new ArrayList();
                } catch (Throwable th) {
                    ErrorChecks.throwIfFatal(th);
                    FailedSubscription.error(th, subscriberContext);
                    return;
                }
                CollectingSubscriber collectingSubscriber = new CollectingSubscriber(subscriberContext);
                collectingSubscriber.collection = arrayList;
                bufferSizes.subscribe(collectingSubscriber);
                return;
        }
    }

    public ReactiveOperatorSubscriber(BufferSizes bufferSizes, Object obj, int i) {
        super(bufferSizes);
        this.mode = i;
        this.source = obj;
    }
}
