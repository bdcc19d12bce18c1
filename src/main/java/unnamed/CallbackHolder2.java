package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder2 {
    public final Function1 onError;
    public final Function1 onSuccess;
    public final CallbackRegistry owner;
    public String label;
    public Call2 call;
    public boolean closed;
    public boolean dirty;

    public CallbackHolder2(CallbackRegistry owner, Call2 call2, Function1 function1, Function1 function12) {
        // Throws NullPointerException for a null call. The owner and callbacks are not checked.
        call2.getClass();
        this.owner = owner;
        this.call = call2;
        this.onSuccess = function1;
        this.onError = function12;
    }
}
