/*
 * Bridges callback results into a CancellableContinuation. A Task completion, or a Retrofit call's
 * response or failure, resumes it with a value or a Failure. With kind 0, a response is unpacked
 * to its body after success and null checks, while any other kind resumes with the Response
 * itself. Call failures resume with the throwable for every kind.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Call;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.util.Objects;

import kotlin.KotlinNullPointerException;

import okhttp3.Request;

import retrofit2.HttpException;

public final class ContinuationCallback implements Callback3, OnCompleteListener {

    public final int kind;

    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        // An exception wins over cancellation. A cancelled task without an exception cancels the
        // continuation instead of resuming it.
        Exception ex = task.getException();
        CancellableContinuation continuation = this.continuation;
        if (ex == null) {
            if (task.isCanceled()) {
                continuation.cancel((Throwable) null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(new Failure(ex));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Objects.requireNonNull(call);
        Objects.requireNonNull(t);
        switch (this.kind) {
            case 0:
                this.continuation.resumeWith(new Failure(t));
                break;
            default:
                this.continuation.resumeWith(new Failure(t));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Objects.requireNonNull(call);
        Objects.requireNonNull(response);
        switch (this.kind) {
            case 0:
                // An unsuccessful response resumes with an HttpException built from it, and a
                // successful one must carry a body.
                if (response.raw.successful) {
                    Object body = response.body;
                    if (body == null) {
                        // A null body is reported with the declaring class and method, read from
                        // the MethodInfo tag on the request. A request without that tag fails on
                        // requireNonNull.
                        Request request = call.request();
                        Objects.requireNonNull(request);
                        KClass methodInfoClass = ReflectionHolder.reflection.getOrCreateKotlinClass(MethodInfo.class);
                        Object tag = CardLayout.javaClass(methodInfoClass).cast(request.tags.get(methodInfoClass));
                        Objects.requireNonNull(tag);
                        MethodInfo methodInfo = (MethodInfo)tag;
                        Class ownerClass = methodInfo.ownerClass;
                        Method method = methodInfo.method;
                        KotlinNullPointerException error = new KotlinNullPointerException("Response from " + ownerClass.getName() + '.' + method.getName() + " was null but response body type was declared as non-null");
                        this.continuation.resumeWith(new Failure(error));
                    } else {
                        this.continuation.resumeWith(body);
                    }
                } else {
                    HttpException error = new HttpException(response);
                    this.continuation.resumeWith(new Failure(error));
                }
                break;
            // Other kinds hand over the whole Response, whether it succeeded or not.
            default:
                this.continuation.resumeWith(response);
        }
    }
}
