package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags every request of a client with the client's name ("api", "api-master", "regulations"...),
 * so a request can be traced back to the service that made it.
 */
class TaggedInterceptor(private val tag: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().tag(String::class.java, tag).build()
        return chain.proceed(request)
    }
}
