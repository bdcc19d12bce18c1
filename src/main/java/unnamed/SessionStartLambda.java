/*
 * Coroutine lambda with two variants sharing one EventOwnerNode. Variant 0 opens a session by
 * recording an ItemAdded as owner.startEvent; any other variant closes it by emitting an
 * ItemRemoved built from that start event and clearing the field. The two form a pair: a start
 * while one is recorded does nothing, and an end with none recorded does nothing, so each
 * ItemRemoved matches one ItemAdded. Emission is launched on the owner's coroutine scope and only
 * when an eventSource is set.
 */
package unnamed;

public final class SessionStartLambda extends CoroutineLambda implements BinaryFunction {
    public final int variant;
    public final EventOwnerNode owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                ((SessionStartLambda) create(obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            default: {
                ((SessionStartLambda) create(obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
        }
    }

    public SessionStartLambda(EventOwnerNode owner2, Continuation2 completion, int i) {
        super(2, completion);
        variant = i;
        owner = owner2;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        switch (variant) {
            case 0: {
                return new SessionStartLambda(owner, completion, 0);
            }
            default: {
                return new SessionStartLambda(owner, completion, 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (variant) {
            case 0: {
                ResultChecks.throwOnFailure($result);
                if (owner.startEvent == null) {
                    ItemAdded event = new ItemAdded();
                    EventSource papEventListener = owner.eventSource;
                    if (papEventListener != null) {
                        ComposerUtils.launch(owner.getCoroutineScope(), null, null, new EmitEventLambda(papEventListener, event, null, 0), 3);
                    }
                    // The start event is recorded even without an event source, so a later end
                    // still finds and clears it.
                    owner.startEvent = event;
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ResultChecks.throwOnFailure($result);
                ItemAdded event2 = owner.startEvent;
                if (event2 != null) {
                    ItemRemoved endEvent = new ItemRemoved(event2);
                    EventSource papEventListener2 = owner.eventSource;
                    if (papEventListener2 != null) {
                        ComposerUtils.launch(owner.getCoroutineScope(), null, null, new EmitEventLambda(papEventListener2, endEvent, null, 1), 3);
                    }
                    // Clearing startEvent lets the next start create a new event.
                    owner.startEvent = null;
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
