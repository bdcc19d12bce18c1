/*
 * Loads a fuel station's details and uploads photos of its gas price board, and publishes each
 * operation's progress through activity-scoped ViewModels that fragments observe. A photo goes
 * first to addGasPricesPicture, which marks the upload as in progress and decodes the picture with
 * Glide. It then goes to uploadGasPricesPicture, which posts the photo as multipart form data with
 * the station id and, when known, the last location, and then sets the upload state to Idle or
 * Error. Station queries record their id so that requeryFuelStation can repeat the last one. init
 * must run before queryFuelStation, because the default error response is a lateinit field.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsaza.android.R
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.ChallengeCallback
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.GasPricesPictureResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.cache.UserCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Response

object FuelStationUtils {
    /**
     * Built by init from string resources; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultFuelStationErrorResponse: ErrorResponse
    /**
     * Kept through the PrefUtils.int delegate under this key; queryFuelStation writes it and
     * requeryFuelStation reads it.
     */
    private var lastFuelStationId: Int by PrefUtils.int("FuelStationUtils.lastFuelStationId")

    /**
     * Runs once the bitmap is decoded; onSuccess is called only for a successful HTTP response,
     * and every other outcome ends in the Error upload state.
     */
    internal fun uploadGasPricesPicture(
        activity: FragmentActivity,
        info: FuelStationInfo,
        picture: SpotPicture,
        bitmap: Bitmap,
        onSuccess: (SpotPicture, UserStatsUtils.Gains?) -> Unit
    ) {
        val viewModel = getGasPricesPicturesUploadViewModel(activity)
        // Resolved here so the callbacks have a fallback when neither the server nor the throwable
        // gives a message.
        val errorMessage = activity.getString(R.string.error_no_internet)
        run {
            val body = HashMap<String, RequestBody>()
            val fuelStationId = info.id.toString()

            body["fuel_station_id"] = fuelStationId.toRequestBody(MultipartBody.FORM)
            // The coordinates are optional: when no last location is available, the lng and lat
            // parts are left out and only the station id is sent.
            LocationUtils.getImmediateLastLocation(activity)?.let {
                body["lng"] = it.longitude.toString().toRequestBody(MultipartBody.FORM)
                body["lat"] = it.latitude.toString().toRequestBody(MultipartBody.FORM)
            }
            val imageField = "picture"
            // The bitmap goes as JPEG bytes in the part named "picture" with the file name
            // "picture.jpg".
            val call = RESTData.api.uploadGasPricesPicture(
                body, MultipartBody.Part.createFormData(
                    imageField,
                    "$imageField.jpg",
                    PictureUtils.run { bitmap.toByteArray() }.toRequestBody("image/jpeg".toMediaType())
                )
            )

            call.enqueue(object : ChallengeCallback<GasPricesPictureResponse>() {
                override fun onResponse(
                    call: Call<GasPricesPictureResponse>,
                    response: Response<GasPricesPictureResponse>,
                    gains: UserStatsUtils.Gains?
                ) {
                    if (response.isSuccessful) {
                        // The picture takes the server's copy before onSuccess sees it, and only
                        // then does the state return to Idle.
                        picture.update(response.body()!!.gasPricesPicture)
                        onSuccess(picture, gains)
                        viewModel.setIdle()
                    } else {
                        // The message falls back to the no-internet text when the error body
                        // parses to null or carries no message.
                        val errorResponse =
                            JsonUtils.fromJson<ErrorResponse>(response.errorBody()?.string().orEmpty())
                        viewModel.setError(picture, errorResponse?.message ?: errorMessage)
                    }
                }

                // Transport-level failures also end in Error, and onSuccess is not called.
                override fun onFailure(call: Call<GasPricesPictureResponse>, t: Throwable) {
                    val message = t.message ?: errorMessage
                    viewModel.setError(picture, message)
                }
            })
        }
    }

    /**
     * Allows adding new picture of the gas prices.
     */
    fun addGasPricesPicture(
        activity: FragmentActivity,
        fuelStationInfo: FuelStationInfo,
        picture: SpotPicture,
        onSuccess: (SpotPicture, UserStatsUtils.Gains?) -> Unit
    ) {
        val viewModel = getGasPricesPicturesUploadViewModel(activity)

        // Set before decoding starts, so observers show progress during both decoding and upload.
        viewModel.setUploading(picture)
        val loadErrorMessage = activity.getString(R.string.error_picture_loading_failed)

        with(PictureUtils) {
            // The application context keeps the load independent of the activity's lifecycle, and
            // the override caps the decoded size at 1024 by 1024.
            Glide.with(activity.applicationContext)
                .asBitmap()
                .apply(RequestOptions().override(1024, 1024))
                .rotateIfNeeded(activity, picture.uri)
                .loadSpotPicture(picture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A decode failure ends in Error with the loading-failed message, and no
                    // request is sent.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        viewModel.setError(picture, loadErrorMessage)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        uploadGasPricesPicture(activity, fuelStationInfo, picture, resource, onSuccess)
                    }
                })
        }
    }

    /**
     * The id is recorded before the request, so a later requery repeats it even if this query
     * fails. The second argument is the SHA-512 of the user's hash prefix followed by the id, so
     * for id 42 it hashes the prefix plus "42".
     */
    fun queryFuelStation(
        activity: FragmentActivity,
        fuelStationId: Int,
        onSuccess: ((FuelStationInfo) -> Unit)? = null
    ) {
        lastFuelStationId = fuelStationId
        val viewModel = getViewModel(activity)
        viewModel.execute(
            RESTData.api.getFuelStation(
                fuelStationId,
                AuthUtils.sha512(UserCache.hashPrefix() + fuelStationId)
            ),
            defaultFuelStationErrorResponse,
            onSuccess,
            null
        )
    }

    /**
     * ViewModelProvider(activity) scopes the instance to the activity, so every fragment of that
     * activity shares one upload state.
     */
    private fun getGasPricesPicturesUploadViewModel(activity: FragmentActivity): GasPricesPictureUploadViewModel {
        return ViewModelProvider(activity).get(GasPricesPictureUploadViewModel::class.java)
    }

    private fun getViewModel(activity: FragmentActivity): FuelStationViewModel {
        return ViewModelProvider(activity).get(FuelStationViewModel::class.java)
    }

    /**
     * Returns the query state of the last queried fuel station.
     */
    fun getFuelStationState(activity: FragmentActivity): QueryState<FuelStationInfo>? {
        // Null until the first station is queried, e.g. while its sheet is being shown.
        return getViewModel(activity).queryState.value
    }

    /**
     * Never null, because the state LiveData starts as Idle.
     */
    fun getGasPricesPictureUpload(activity: FragmentActivity): GasPricesPictureUpload {
        return getGasPricesPicturesUploadViewModel(activity).state.value
    }

    fun init(context: Context) {
        defaultFuelStationErrorResponse = ErrorResponse(
            context.getString(R.string.error_fuel_station), context.getString(R.string.error_no_internet)
        )
    }

    /**
     * Uses viewLifecycleOwner, so call it only while the fragment's view exists; observers then
     * stop when the view is destroyed.
     */
    fun observeFuelStationState(fragment: Fragment, observer: Observer<QueryState<FuelStationInfo>?>) {
        getViewModel(fragment.requireActivity()).queryState.observe(fragment.viewLifecycleOwner, observer)
    }

    fun observeGasPricesPictureUpload(fragment: Fragment, observer: Observer<GasPricesPictureUpload>) {
        getGasPricesPicturesUploadViewModel(fragment.requireActivity()).state.observe(
            fragment.viewLifecycleOwner,
            observer
        )
    }

    fun requeryFuelStation(activity: FragmentActivity, onSuccess: ((FuelStationInfo) -> Unit)?) {
        queryFuelStation(activity, lastFuelStationId, onSuccess)
    }

    class FuelStationViewModel : QueryStateViewModel<FuelStationInfo>()

    /**
     * Holds a single upload state: each setter replaces the previous one, so only the latest
     * picture's progress is tracked.
     */
    class GasPricesPictureUploadViewModel : ViewModel() {
        private val _state =
            NonNullMutableLiveData<GasPricesPictureUpload>(GasPricesPictureUpload.Idle)

        /**
         * Exposed read-only, so the state changes only through the three setters.
         */
        val state: NonNullLiveData<GasPricesPictureUpload>
            get() = _state

        fun setError(picture: SpotPicture, message: String) {
            _state.value = GasPricesPictureUpload.Error(picture, message)
        }

        fun setIdle() {
            _state.value = GasPricesPictureUpload.Idle
        }

        fun setUploading(picture: SpotPicture) {
            _state.value = GasPricesPictureUpload.Uploading(picture)
        }
    }

    /**
     * Idle means that no upload is pending or that the last one succeeded. Uploading and Error
     * keep the picture so that observers can show which photo is affected.
     */
    sealed class GasPricesPictureUpload {
        object Idle : GasPricesPictureUpload()
        class Uploading(val picture: SpotPicture) : GasPricesPictureUpload()
        class Error(val picture: SpotPicture, val message: String) : GasPricesPictureUpload()
    }
}
