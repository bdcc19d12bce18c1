/*
 * Declares the app's HTTP endpoints for Retrofit. Each annotated method maps to a path relative to
 * the base URL of the Retrofit instance that creates it: @Path fills braces, @Query appends URL
 * parameters and @Body is serialized by the configured converter. Every method returns a Call, so
 * nothing is sent until the caller executes or enqueues it. Methods typed Call<Unit> give the
 * caller no response content. Several methods share a path and differ only by verb, API version,
 * or query versus body.
 */
package unnamed

import retrofit2.Call
import com.welsaza.android.model.business.BluetoothCategory
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.ws.AccuracyRequest
import com.welsaza.android.model.ws.AppResponseBody
import com.welsaza.android.model.ws.AuthRequest
import com.welsaza.android.model.ws.AuthResponse
import com.welsaza.android.model.ws.AutoUnparkRequest
import com.welsaza.android.model.ws.AutomatedOpenSpotAlertRequest
import com.welsaza.android.model.ws.AvailabilityReport
import com.welsaza.android.model.ws.CommentsRequest
import com.welsaza.android.model.ws.CrowdsourceResponse
import com.welsaza.android.model.ws.FeedbackRequest
import com.welsaza.android.model.ws.LogoutRequest
import com.welsaza.android.model.ws.MagicAuthRequest
import com.welsaza.android.model.ws.MagicLinkRequest
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.model.ws.OpenSpotAlertRequest
import com.welsaza.android.model.ws.OpenSpotAlertResponse
import com.welsaza.android.model.ws.ParkRequest
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.ReviewRequest
import com.welsaza.android.model.ws.ReviewResponse
import com.welsaza.android.model.ws.SpotPictureResponse
import com.welsaza.android.model.ws.StoreCalendarEventsRequest
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.model.ws.UpdateParkRequest
import com.welsaza.android.model.ws.UseReferralCodeResponse
import com.welsaza.android.model.ws.UserResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ParkingApi {

    /**
     * This method and updateAvatar use the same v3 users/me path and send one field as a URL query
     * parameter, not a body.
     */
    @PUT("api/v3/users/me")
    fun updateOriginalAppUserId(@Query("original_app_user_id") originalAppUserId: String): Call<Unit>

    /**
     * The v4 users/me PUTs in updateUsername and updateUserFields return a UserResponse, while
     * updateUser hits the same path but maps the reply to Unit.
     */
    @PUT("api/v4/users/me")
    fun updateUsername(@Query("username") username: String): Call<UserResponse>

    @PUT("api/v3/users/me")
    fun updateAvatar(@Query("avatar") avatarId: Int): Call<Unit>

    @DELETE("api/v3/users/me")
    fun deleteCurrentUser(): Call<Unit>

    /**
     * The map is handed to the converter as the whole body; its values may be null, unlike the
     * Boolean-only map of updateUser.
     */
    @PUT("api/v4/users/me")
    fun updateUserFields(@Body user: HashMap<String, Any?>): Call<UserResponse>

    @PUT("api/v4/users/me")
    fun updateUser(@Body user: HashMap<String, Boolean>): Call<Unit>

    @POST("api/v3/feedback")
    fun submitFeedback(@Body feedback: FeedbackRequest): Call<Unit>

    @PUT("api/v4/settings")
    fun updateNotificationSettings(@Body settings: NotificationSettings): Call<Unit>

    @POST("api/v4/parks")
    fun createPark(@Body request: ParkRequest): Call<ParkResponse>

    /**
     * v2_mobile is non-null, so true or false is always appended.
     */
    @POST("api/v3/users/magic")
    fun sendMagicLink(
        @Body request: MagicLinkRequest,
        @Query("v2_mobile") value: Boolean
    ): Call<Unit>

    @POST("api/v4/users/login/magic")
    fun loginWithMagicLink(@Body request: MagicAuthRequest): Call<AuthResponse>

    @POST("api/v4/users/login/provider")
    fun loginWithProvider(@Body request: AuthRequest): Call<AuthResponse>

    @PUT("api/v3/users/logout")
    fun logout(@Body request: LogoutRequest): Call<Unit>

    /**
     * parkId fills the {id} segment of the v4 path, while endPark uses the v3 path.
     */
    @PUT("api/v4/parks/{id}")
    fun updatePark(
        @Path("id") parkId: Int,
        @Body request: UpdateParkRequest
    ): Call<ParkResponse>

    @PUT("api/v3/parks/autodetect")
    fun autoUnpark(@Body request: AutoUnparkRequest): Call<Unit>

    /**
     * The timestamp is appended as a plain decimal Long in the query string.
     */
    @PUT("api/v3/parks/{id}")
    fun endPark(
        @Path("id") parkId: Int,
        @Query("timestamp") timestamp: Long
    ): Call<Unit>

    /**
     * When previousParkId is null, Retrofit leaves reopen_park_id out of the URL.
     */
    @DELETE("api/v4/parks/{id}")
    fun deletePark(
        @Path("id") parkId: Int,
        @Query("reopen_park_id") previousParkId: Int?
    ): Call<Unit>

    /**
     * end_at is sent as a preformatted String, so the caller must supply the format the server
     * expects.
     */
    @PUT("api/v4/open_spot_subscriptions/{id}")
    fun updateOpenSpotAlert(@Path("id") id: Int, @Query("end_at") endAt: String): Call<OpenSpotAlertResponse>

    @POST("api/v4/open_spot_subscriptions")
    fun createOpenSpotAlert(@Body request: OpenSpotAlertRequest): Call<OpenSpotAlertResponse>

    @Multipart
    @POST("api/v3/pictures/add")
    fun addPicture(
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part image: MultipartBody.Part
    ): Call<SpotPictureResponse>

    @DELETE("api/v4/open_spot_subscriptions/{id}")
    fun deleteOpenSpotAlert(@Path("id") openSpotAlertId: Int): Call<Unit>

    /**
     * Retrofit repeats place_names[] once per set element, so two names yield two parameters and
     * an empty set adds none.
     */
    @DELETE("api/v4/open_spot_subscriptions/automated")
    fun deleteAutomatedOpenSpotAlerts(@Query("place_names[]") placeNames: Set<String>): Call<Unit>

    @POST("api/v4/open_spot_subscriptions/automated")
    fun createAutomatedOpenSpotAlert(@Body request: AutomatedOpenSpotAlertRequest): Call<Unit>

    @POST("api/v3/users/promo_code")
    fun usePromoCode(@Query("code") promoCode: String): Call<UseReferralCodeResponse>

    @PUT("api/v3/users/update_email")
    fun updateEmail(@Query("email") newEmail: String): Call<Unit>

    /**
     * updateBlockAvailabilityReport sends the same body type to this path with PUT instead of
     * POST.
     */
    @POST("api/v3/crowdsource/reported_block_availability")
    fun postBlockAvailabilityReport(@Body availabilityReport: AvailabilityReport): Call<AppResponseBody>

    /**
     * Null flags are left out of the query, so one setting can change without sending the other;
     * the name is URL-encoded into the path.
     */
    @PUT("api/v4/favorite_places/{name}")
    fun updateFavoritePlace(
        @Path("name") placeName: String,
        @Query("open_spot_alerts") openSpotAlerts: Boolean?,
        @Query("mute_notifications") muteNotifications: Boolean?,
    ): Call<Unit>

    @POST("api/v4/favorite_places")
    fun addFavoritePlace(@Body favoritePlace: FavoritePlace): Call<Unit>

    @DELETE("api/v4/favorite_places/{name}")
    fun deleteFavoritePlace(@Path("name") placeName: String): Call<Unit>

    /**
     * Reviews are created with a body here, but deleteReview removes them on the same path by a
     * segment_id query.
     */
    @POST("api/v3/crowdsource/review")
    fun postReview(@Body reviewRequest: ReviewRequest): Call<ReviewResponse>

    @DELETE("api/v3/crowdsource/review")
    fun deleteReview(@Query("segment_id") segmentId: Int): Call<Unit>

    @PUT("api/v3/crowdsource/reported_block_availability")
    fun updateBlockAvailabilityReport(@Body availabilityReport: AvailabilityReport): Call<AppResponseBody>

    @PUT("api/v3/users/devices")
    fun updateDevices(@Body updateDeviceRequest: UpdateDeviceRequest): Call<Unit>

    /**
     * The email and the point amount both go in the query string of this POST; there is no body.
     */
    @POST("api/v3/payout/paypal")
    fun payoutPaypal(
        @Query("email") email: String,
        @Query("amount_points") points: Int
    ): Call<Unit>

    @DELETE("api/v3/delete_card")
    fun deleteCard(@Query("card_id") cardId: Int): Call<Unit>

    @POST("api/v3/crowdsource/accuracy")
    fun postAccuracy(@Body accuracyRequest: AccuracyRequest): Call<CrowdsourceResponse>

    @POST("api/v3/crowdsource/request_monthly_parking")
    fun requestMonthlyParking(@Body requestMonthlyParking: MonthlyParkingRequest): Call<Unit>

    @POST("api/v3/comments")
    fun postComments(@Body commentsRequest: CommentsRequest): Call<Unit>

    /**
     * pictureId fills the path and the flag reason is sent as the flag_slug query value.
     */
    @POST("api/v3/pictures/{id}/flag")
    fun flagPicture(@Path("id") pictureId: Int, @Query("flag_slug") flagSlug: String): Call<AppResponseBody>

    @POST("api/v4/calendar_events")
    fun storeCalendarEvents(@Body calendarEvents: StoreCalendarEventsRequest): Call<Unit>

    /**
     * A car is added with PUT and the Car object as the body, not with POST.
     */
    @PUT("api/v4/cars")
    fun addCar(@Body car: Car): Call<Unit>

    @POST("api/v3/categorize_new_bluetooth")
    fun categorizeBluetooth(@Query("bluetooth_name") bluetoothName: String): Call<BluetoothCategory>
}
