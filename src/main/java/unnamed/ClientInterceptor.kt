package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each HTTP exchange of a client to [LogDispatcher]. level is the ordinal of
 * [HttpLoggingInterceptor.Level]: 1 logs the request and response lines (map data, whose bodies
 * are large), 3 logs headers and bodies too.
 */
class ClientInterceptor(level: Int) : Interceptor {

    private val logging = HttpLoggingInterceptor { message -> LogDispatcher.d("OkHttp", message) }.apply {
        this.level = HttpLoggingInterceptor.Level.entries[level]
    }

    override fun intercept(chain: Interceptor.Chain): Response = logging.intercept(chain)
}
