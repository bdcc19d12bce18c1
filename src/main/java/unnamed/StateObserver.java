/*
 * A two-mode callback chosen by constructor: mode 0 checks a StateChange against four mutable
 * states, and mode 1 wraps a payment method response with four handlers and passes the result to
 * the callback. The fields are typed Object so both modes can share them; each branch casts them
 * back to the types its constructor accepted.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateObserver implements Function1 {
    public final int mode;
    public final Object store;
    public final Function1 callback;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;

    public StateObserver(ItemStore store, Function1 callback, MutableBoolState stateA, MutableBoolState stateB, MutableBoolState stateC, MutableBoolState stateD) {
        this.mode = 0;
        this.store = store;
        this.callback = callback;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                ItemStore itemStore = (ItemStore) this.store;
                LazyState currentItem = (MutableBoolState) this.stateA;
                LazyState itemPath = (MutableBoolState) this.stateB;
                MutableBoolState timestampState = (MutableBoolState) this.stateC;
                MutableBoolState valueState = (MutableBoolState) this.stateD;
                StateChange stateChange = (StateChange) obj;
                String path = stateChange.payload.path;
                Item current = (Item) currentItem.getValue();
                String currentPath = (String) itemPath.getValue();
                // A complete item does not accept longer input
                boolean accepted = true;
                // Example: if the current item is complete with path "12", an incoming "123" is
                // rejected, so the states stay and the callback is not called; "1" or "12" is
                // accepted.
                if (current.isComplete() && path.length() > currentPath.length()) {
                    accepted = false;
                }
                // The timestamp and value are written whenever the change is accepted or its path
                // matches the current one.
                if (path.equals((String) itemPath.getValue()) || accepted) {
                    timestampState.setValue(new TimeValue(stateChange.timestamp));
                    valueState.setValue(stateChange.value);
                }
                if (accepted) {
                    // The callback runs only for accepted changes whose path names an item the
                    // store can find.
                    Item item = itemStore.findItem(path);
                    if (item != null) {
                        this.callback.invoke(item);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Function1 function1 = this.callback;
                CoroutineScope coroutineScope = (CoroutineScope) this.store;
                Function1 firstHandler = (Function1) this.stateA;
                Function1 secondHandler = (Function1) this.stateB;
                Function1 thirdHandler = (Function1) this.stateC;
                Function1 fourthHandler = (Function1) this.stateD;
                PaymentMethodResponse paymentMethodResponse = (PaymentMethodResponse) obj;
                ResponseContent content = new ResponseContent(paymentMethodResponse, coroutineScope, firstHandler, secondHandler, thirdHandler, fourthHandler);
                // The content is wrapped in ButtonColors with a fixed number and true before the
                // callback gets it.
                function1.invoke(new ButtonColors(content, 1852234147, true));
                return Unit.INSTANCE;
            }
        }
    }

    public StateObserver(Function1 callback, CoroutineScope store, Function1 stateA, Function1 stateB, Function1 stateC, Function1 stateD) {
        this.mode = 1;
        this.callback = callback;
        this.store = store;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }
}
