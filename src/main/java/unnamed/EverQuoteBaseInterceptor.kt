package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers every EverQuote call carries, on the session-token client and the quotes client alike.
 */
object EverQuoteBaseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json, text/plain")
            .build()
        return chain.proceed(request)
    }
}
