package unnamed;

import retrofit2.Call;
import kotlin.jvm.functions.Function1;

public final class CallbackHolder2 {
    public final Function1 onError;
    public final Function1 onSuccess;
    public final RequestQueue owner;
    public String label;
    public Call call;
    public boolean closed;
    public boolean dirty;

    public CallbackHolder2(RequestQueue owner, Call call2, Function1 function1, Function1 function12) {
        // Throws NullPointerException for a null call. The owner and callbacks are not checked.
        call2.getClass();
        this.owner = owner;
        this.call = call2;
        this.onSuccess = function1;
        this.onError = function12;
    }
}
