package unnamed

import com.welsaza.android.util.EverQuoteUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * EverQuote's insurance quotes. The client adds the authorization and session token headers
 * (EverQuoteUtils.EverQuoteInterceptor).
 */
interface EverQuoteApi {

    @POST("/content/quotes")
    fun fetchQuotes(@Body request: EverQuoteUtils.QuotesRequest): Call<EverQuoteUtils.QuotesResponse>

    @POST("/content/impressions/{id}/track")
    fun trackImpression(@Path("id") impressionId: String): Call<Unit>
}
