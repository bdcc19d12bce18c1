/*
 * Declares Retrofit calls to the backend. Each method returns an unexecuted Call that the caller
 * runs once with execute or enqueue. The relative paths resolve against the base URL of the
 * Retrofit instance that creates the service. Most calls are plain GETs with no arguments; the
 * rest carry query parameters, path ids, a query map or multipart parts, and the one upload is a
 * multipart POST.
 */
package unnamed

import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.EmailValidity
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.model.business.InvitesSummary
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.business.Reference
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.ActivePaymentResponse
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.FuelRecommendations
import com.welsaza.android.model.ws.FuelStationChallengeResponse
import com.welsaza.android.model.ws.GasPricesPictureResponse
import com.welsaza.android.model.ws.NearbyChallengesResponse
import com.welsaza.android.model.ws.OpenSpotAlertListResponse
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.ParksListResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.SpotChallengeResponse
import com.welsaza.android.model.ws.SubscriptionStatus
import com.welsaza.android.model.ws.TransactionHistoryResponse
import com.welsaza.android.model.ws.UpcomingBookingsResponse
import com.welsaza.android.model.ws.UserResponse
import com.welsaza.android.util.ChallengesUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service for the main backend (the read side: references, the signed-in user, parks,
 * payments, bookings, points and challenges). Writes go through [ParkingApi].
 */
interface MainApi {

    @GET("api/v4/references")
    fun fetchReferences(): Call<Reference>

    @GET("api/v4/users/me")
    fun fetchUser(): Call<UserResponse>

    /**
     * The user's active park.
     */
    @GET("api/v4/parks/active")
    fun fetchPark(): Call<ParkResponse>

    /**
     * Sends the same request as fetchPark, api/v4/parks/active, and parses the same ParkResponse.
     */
    @GET("api/v4/parks/active")
    fun getParks(): Call<ParkResponse>

    @GET("api/v4/parks/previous")
    fun getPreviousPark(): Call<ParkResponse>

    @GET("api/v4/parks")
    fun getParksList(): Call<ParksListResponse>

    @GET("api/v3/credit_cards")
    fun creditCards(): Call<CreditCardsResponse>

    /**
     * The history comes back as a bare JSON list of Payment, not wrapped in a response object.
     */
    @GET("api/v3/payments/history")
    fun getPaymentHistory(): Call<List<Payment>>

    @GET("api/v3/payments/active")
    fun fetchActivePayment(): Call<ActivePaymentResponse>

    @GET("api/v3/payments/cities")
    fun paymentCities(): Call<List<City>>

    @GET("api/v4/open_spot_subscriptions")
    fun getOpenSpotAlerts(): Call<OpenSpotAlertListResponse>

    /**
     * Both coordinates are non-null Doubles and always sent, longitude first, as lng and lat.
     */
    @GET("api/v4/challenges/nearby")
    fun getNearbyChallenges(@Query("lng") lng: Double, @Query("lat") lat: Double): Call<NearbyChallengesResponse>

    @GET("api/v4/challenges/prize_pool")
    fun getPrizePoolInfo(): Call<ChallengesUtils.PrizePoolInfo>

    /**
     * Retrofit leaves a null lng or lat out of the query string.
     */
    @GET("api/v4/challenges/spot")
    fun getSpotChallenge(
        @Query("segment_id") segmentId: Int,
        @Query("lng") lng: Double?,
        @Query("lat") lat: Double?
    ): Call<SpotChallengeResponse>

    /**
     * The station id fills the {id} segment of the path.
     */
    @GET("api/v4/challenges/fuel_stations/{id}")
    fun getFuelStationChallenge(@Path("id") fuelStationId: Int): Call<FuelStationChallengeResponse>

    @GET("api/v3/points")
    fun getPoints(): Call<PointsResponse>

    @GET("api/v3/users/stats")
    fun getStats(): Call<User.Stats>

    /**
     * page goes into the query string, so page 2 requests api/v3/points/history?page=2. pending
     * and challengesHistory page the same way.
     */
    @GET("api/v3/points/history")
    fun history(@Query("page") page: Int): Call<PointsHistory>

    @GET("api/v3/points/pending")
    fun pending(@Query("page") page: Int): Call<PointsHistory>

    @GET("api/v3/challenges/history")
    fun challengesHistory(@Query("page") page: Int): Call<PointsHistory>

    /**
     * A null cityId, lng or lat is left out of the query, while refresh is always sent, as true or
     * false.
     */
    @GET("api/v4/subscription_status")
    fun getSubscriptionStatus(
        @Query("city_id") cityId: Int?,
        @Query("lng") lng: Double?,
        @Query("lat") lat: Double?,
        @Query("refresh") refresh: Boolean
    ): Call<SubscriptionStatus>

    @GET("api/v3/bookings/history")
    fun getBookingHistory(): Call<TransactionHistoryResponse<BookingPayment>>

    @GET("api/v3/bookings/upcoming")
    fun getUpcomingBookings(): Call<UpcomingBookingsResponse>

    @GET("api/v3/monthly_bookings/history")
    fun getMonthlyBookingHistory(): Call<TransactionHistoryResponse<MonthlyBookingPayment>?>

    @GET("api/v3/users/invites")
    fun fetchInvites(): Call<ArrayList<InvitesSummary.Invite>>

    /**
     * The address is URL-encoded into the email query parameter.
     */
    @GET("api/v3/users/validate_email")
    fun validateEmail(@Query("email") email: String): Call<EmailValidity>

    /**
     * Every map entry becomes one query parameter named by its key, so the query is built at run
     * time from whatever the caller puts in.
     */
    @GET("api/v3/fuel/recommendations")
    fun getRecommendations(@QueryMap params: Map<String, String>): Call<FuelRecommendations>

    /**
     * The path id selects the station and hash travels as a query parameter, so both must be
     * supplied for each request.
     */
    @GET("api/v3/fuel_stations/{id}")
    fun getFuelStation(@Path("id") fuelStationId: Int, @Query("hash") hash: String): Call<FuelStationInfo>

    /**
     * Each partMap entry is sent as a form part named by its key. picture is added as a further
     * part carrying its own name and headers from MultipartBody.Part.
     */
    @Multipart
    @POST("api/v3/fuel_stations/pictures")
    fun uploadGasPricesPicture(
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part picture: MultipartBody.Part
    ): Call<GasPricesPictureResponse>
}
