/*
 * Bridges a Retrofit call's two callbacks to a CallContinuation, with the constructor's tag
 * choosing how a response is delivered. Every failure resumes the continuation with the throwable,
 * whatever the tag. With tag 0, a response resumes it with the body or with an HttpException. Any
 * other tag passes the whole Response through untouched, leaving status handling to the caller.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.HttpException;

public final class ResponseCallback implements Callback3 {
    public final CallContinuation continuation;

    public ResponseCallback(CallContinuation continuation, int i) {
        this.tag = i;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.tag) {
            case 0:
                FailureResumer.resume(this.continuation, t);
                return;
            default:
                FailureResumer.resume(this.continuation, t);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.tag) {
            case 0:
                // Tag 0 turns a raw response that is not successful into an HttpException, so that
                // continuation receives a body only from a successful response.
                if (response.raw.isSuccessful) {
                    ResponseResumer.resumeWithBody(this.continuation, response.body);
                    return;
                } else {
                    ResponseResumer.resumeWithException(this.continuation, new HttpException(response));
                    return;
                }
            default:
                ResponseResumer.resumeWithResponse(this.continuation, response);
                return;
        }
    }

    public final int tag;
}
