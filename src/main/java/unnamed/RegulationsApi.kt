package unnamed

import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.PaymentAreaResponse
import com.welsaza.android.model.ws.PaymentItemSearchResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service for the regulations backend: spot info, occupancy, recommendations and the
 * payment items of a spot. Query maps come from the request builders in model.ws.
 */
interface RegulationsApi {

    @GET("api/v3/spot_info")
    fun getSpotInfo(@QueryMap params: Map<String, String>): Call<SpotInfo>

    @GET("api/v3/occupancy")
    fun getOccupancy(@QueryMap params: Map<String, String>): Call<OccupancyResponse>

    @GET("api/v3/recommendations")
    fun getRecommendations(@QueryMap params: Map<String, String>): Call<ParkingRecommendations>

    @GET("api/v3/recommendations/booking")
    fun getBookingRecommendations(@QueryMap params: Map<String, String>): Call<ParkingRecommendations>

    /**
     * type is "meter" or "garage" (PaymentItemDetailRequest.type).
     */
    @GET("api/v3/payment_items/{type}")
    fun getPaymentItemDetail(@Path("type") type: String, @QueryMap params: Map<String, String>): Call<PaymentItemDetail>

    @GET("api/v3/payment_items/search")
    fun searchPaymentItems(@Query("q") query: String, @Query("city_id") cityId: Int): Call<PaymentItemSearchResponse>

    @GET("api/v3/payment_area")
    fun atLocation(@Query("lng") lng: Double, @Query("lat") lat: Double): Call<PaymentAreaResponse>
}
