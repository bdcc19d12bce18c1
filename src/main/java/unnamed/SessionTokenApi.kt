/*
 * Retrofit call returning a namespace's session token as a string, tagged with a correlation-id
 * header.
 */
package unnamed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path


interface SessionTokenApi {
    @GET("/content/namespaces/{id}/session-token")
    fun fetchSessionToken(@Path("id") namespace: String, @Header("correlation-id") correlationId: String): Call<String>
}
