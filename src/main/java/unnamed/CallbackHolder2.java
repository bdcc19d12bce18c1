/*
 * Pairs a pending call with its owning queue and its success and error callbacks, plus mutable
 * label, closed and dirty fields for callers to update.
 */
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

    public CallbackHolder2(RequestQueue owner, Call call, Function1 onSuccess, Function1 onError) {
        // A null call fails here with NullPointerException; the other arguments are not checked.
        call.getClass();
        this.owner = owner;
        this.call = call;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
