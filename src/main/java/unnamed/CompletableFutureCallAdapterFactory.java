/*
 * Retrofit-style adapter factory for methods returning CompletableFuture. Any other raw type, or
 * an unparameterized CompletableFuture or Response, is declined with null, the latter two after
 * reporting an error. CompletableFuture<Foo> yields mode 0 with Foo, and
 * CompletableFuture<Response<Foo>> yields mode 1 with the inner Foo.
 */
package unnamed;

import retrofit2.Response;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public final class CompletableFutureCallAdapterFactory extends AdapterFactory
{
	@Override
	public final ResponseAdapter a(Type type, final Annotation[] annotations)
	{
		if (ReflectionSupport.getRawType(type) != CompletableFuture.class) {
			return null;
		}
		if (!(type instanceof ParameterizedType)) {
			Logger2.reportError("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
			return null;
		}
		// The upper bound turns CompletableFuture<? extends Foo> into Foo.
		final Type responseType = ReflectionSupport.getParameterUpperBound(0, (ParameterizedType)type);
		Class clazz = ReflectionSupport.getRawType(responseType);
		Class clazz2 = Response.class;
		// Example: CompletableFuture<User> is not a Response, so it gets mode 0 with User.
		if (clazz != clazz2) {
			ResponseAdapter responseTypeAsVal = new FutureResponseAdapter(0, responseType);
			return responseTypeAsVal;
		}
		if (!(responseType instanceof ParameterizedType)) {
			Logger2.reportError("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
			return null;
		}
		final Type responseType3 = ReflectionSupport.getParameterUpperBound(0, (ParameterizedType)responseType);
		// CompletableFuture<Response<User>> gets mode 1 with User.
		ResponseAdapter responseTypeAsVal3 = new FutureResponseAdapter(1, responseType3);
		return responseTypeAsVal3;
	}
}
