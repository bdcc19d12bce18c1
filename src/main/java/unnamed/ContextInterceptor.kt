package unnamed

import android.content.Context
import com.welsaza.android.cache.UserCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs the requests of the app's own backend: when a user is signed in, his login token is added
 * as the login_token query parameter (the same parameter the tile and add-card URLs carry). The
 * context is the application's.
 */
class ContextInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val loginToken = UserCache.loginToken
        if (loginToken.isNullOrBlank() || request.url.queryParameter("login_token") != null) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().addQueryParameter("login_token", loginToken).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
