/*
 * Runs spot lookups, occupancy lookups and picture reports against REST services. The results go
 * into activity-scoped view models, so every fragment of one activity reads and observes the same
 * query states. The pictures model mirrors the spot info model: observePicturesState forwards each
 * spot info state through onPicturesStateChanged, and addPictures and removePicture push edited
 * lists into it. Call init before any query, because both default error responses are lateinit.
 * The parameters of the last spot query are kept so that requerySpotInfo can repeat it. Uploads go
 * from the last location to a Glide bitmap load to a multipart request.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.common.location.Location
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.AccuracyRequest
import com.welsaza.android.model.ws.CommentsRequest
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.OccupancyRequest
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.model.ws.SpotPictureResponse
import com.welsaza.android.model.ws.ChallengeCallback
import com.welsaza.android.model.ws.CrowdsourceResponse
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.UserStatsUtils.Gains
import com.welsaza.android.util.extension.enqueueWithRetry
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welsaza.android.model.ws.AppResponseBody
import unnamed.OptionsDialogBuilder
import unnamed.PictureSource
import java.util.Calendar

/**
 * A singleton object, so its fields are shared by every activity in the process.
 */
object SpotInfoUtils {

    class SpotInfoViewModel : QueryStateViewModel<SpotInfo>()
    class OccupancyViewModel : QueryStateViewModel<OccupancyResponse>()
    /**
     * Exposes the pictures query to PictureSource users as a plain list, derived from the state
     * through maybeResult.
     */
    class PicturesViewModel : QueryStateViewModel<List<SpotPicture>>(), PictureSource {
        override fun getPictures(): List<SpotPicture>? {
            return queryState.value?.maybeResult()
        }

        override fun observe(fragment: Fragment, observer: Observer<List<SpotPicture>?>) {
            // Each call adds a new wrapping observer tied to the fragment's view lifecycle, so
            // LiveData drops it when that view is destroyed.
            queryState.observe(fragment.viewLifecycleOwner, Observer { state ->
                observer.onChanged(state.maybeResult())
            })
        }
    }

    /**
     * Reading either field before init throws UninitializedPropertyAccessException, and the query
     * methods pass them to execute.
     */
    private lateinit var defaultSpotInfoErrorResponse: ErrorResponse
    private lateinit var defaultOccupancyErrorResponse: ErrorResponse

    /**
     * Holds the parameters of the last doQuerySpotInfo call. It stays null until the first spot
     * query.
     */
    private var prevSpotInfoParams: Map<String, String>? = null

    fun init(context: Context) {
        defaultSpotInfoErrorResponse = ErrorResponse(
            context.getString(R.string.error_spot_info),
            context.getString(R.string.error_no_internet)
        )
        defaultOccupancyErrorResponse = ErrorResponse(
            context.getString(R.string.error_occupancy_histogram),
            context.getString(R.string.error_no_internet)
        )
    }

    private fun getOccupancyViewModel(activity: FragmentActivity): OccupancyViewModel {
        // ViewModelProvider keyed on the activity returns the same instance for every fragment of
        // that activity. The same holds for the two getters below.
        return ViewModelProvider(activity)[OccupancyViewModel::class.java]
    }

    fun getSpotInfoViewModel(activity: FragmentActivity): SpotInfoViewModel {
        return ViewModelProvider(activity)[SpotInfoViewModel::class.java]
    }

    private fun getPicturesViewModel(activity: FragmentActivity): PicturesViewModel {
        return ViewModelProvider(activity)[PicturesViewModel::class.java]
    }

    /** Null until the first occupancy query. */
    fun getOccupancyState(activity: FragmentActivity): QueryState<OccupancyResponse>? {
        return getOccupancyViewModel(activity).queryState.value
    }

    /** No state yet (a sheet shown before its spot's query starts) reads as loading. */
    fun getSpotInfoState(activity: FragmentActivity): QueryState<SpotInfo> {
        return getSpotInfoViewModel(activity).queryState.value ?: QueryState.Loading(null)
    }

    fun getSpotInfoState(fragment: Fragment): QueryState<SpotInfo> {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return getSpotInfoState(fragment.requireActivity())
    }

    fun observeOccupancyState(fragment: Fragment, observer: Observer<QueryState<OccupancyResponse>?>) {
        // Unlike observeSpotInfoState, this passes null states through to the observer.
        getOccupancyViewModel(fragment.requireActivity()).queryState.observe(fragment.viewLifecycleOwner, observer)
    }

    /** Only states are passed on: before the first query (or after a clear) the model holds none. */
    fun observeSpotInfoState(fragment: Fragment, observer: Observer<QueryState<SpotInfo>>) {
        getSpotInfoViewModel(fragment.requireActivity()).queryState.observe(fragment.viewLifecycleOwner) { state ->
            if (state != null) observer.onChanged(state)
        }
    }

    fun observePicturesState(fragment: Fragment, observer: Observer<QueryState<List<SpotPicture>>?>) {
        // The pictures model is observed directly. The spot info observer below keeps it in step
        // with each spot info state.
        val model = getPicturesViewModel(fragment.requireActivity())
        model.queryState.observe(fragment.viewLifecycleOwner, observer)

        getSpotInfoViewModel(fragment.requireActivity()).queryState.observe(
            fragment.viewLifecycleOwner, { state ->
                onPicturesStateChanged(model, state)
            }
        )
    }

    /**
     * Call inside successful spot info request.
     */
    fun addPictures(fragment: Fragment, pictures: List<SpotPicture>) {
        val model = getPicturesViewModel(fragment.requireActivity())
        // requireResult needs a result in the spot info state. The pictures of that result are
        // extended and then set as the pictures model's result.
        val newList = getSpotInfoViewModel(fragment.requireActivity())
            .queryState.value.requireResult().pictures
        newList.addAll(pictures)
        model.setResult(newList)
    }

    fun queryOccupancy(
        activity: FragmentActivity,
        spotStatus: SpotStatus,
        onSuccess: ((OccupancyResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val model = getOccupancyViewModel(activity)
        // The occupancy request is built from the status and Calendar.getInstance(), which is the
        // current time in the default time zone.
        val call = RESTData.regulationsApi.getOccupancy(OccupancyRequest.new(spotStatus, Calendar.getInstance()))
        model.execute(call, defaultOccupancyErrorResponse, onSuccess, onError)
    }

    fun clearSpotInfo(fragment: Fragment) {
        getSpotInfoViewModel(fragment.requireActivity()).clear()
    }

    fun querySpotInfo(
        fragment: Fragment,
        lng: Double,
        lat: Double,
        onSuccess: ((SpotInfo) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // Longitude comes before latitude here and in SpotInfoRequest.new.
        doQuerySpotInfo(
            SpotInfoRequest.new(lng, lat),
            fragment, onSuccess, onError
        )
    }

    fun querySpotInfo(fragment: Fragment,
                      featureId: Int,
                      onSuccess: ((SpotInfo) -> Unit)? = null,
                      onError: (() -> Unit)? = null) {
        doQuerySpotInfo(
            SpotInfoRequest.new(featureId = featureId),
            fragment, onSuccess, onError
        )
    }

    fun requerySpotInfo(
        fragment: Fragment,
        onSuccess: ((SpotInfo) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // With no earlier query, this returns at once and neither callback is invoked.
        doQuerySpotInfo(SpotInfoRequest.from(prevSpotInfoParams ?: return),
            fragment, onSuccess, onError
        )
    }

    fun flagPicture(fragment: Fragment, picture: SpotPicture) {
        // Only saved pictures, which have a nonzero id, can be flagged; check throws
        // IllegalStateException otherwise.
        check(picture.id != 0) { "attempted to flag picture with id 0" }

        // The spot is read when the dialog opens, so tracking refers to that spot even if the
        // state changes before a choice is made.
        val spotInfo = getSpotInfoState(fragment).requireResult()
        OptionsDialogBuilder(fragment.requireContext()).apply {
            setHint(R.string.cs_flag_picture_hint)
            addOption("incorrect_location", R.string.cs_flag_picture_wrong_location, null)
            addOption("inaccurate", R.string.cs_flag_picture_inaccurate, null)
            addOption("other", R.string.cs_flag_picture_other, null)
            // The picture is removed locally and the toast is shown without waiting for the
            // server, whose failures are ignored. The key is one of the three option keys above.
            onSelect = { key ->
                removePicture(fragment, picture)
                RESTData.masterApi.flagPicture(picture.id, key).enqueueWithRetry(object : AppCallback<AppResponseBody>() {
                    override fun onFailure(call: Call<AppResponseBody>, t: Throwable) {}
                })
                Toast.makeText(fragment.requireContext(), R.string.cs_success_reporting, Toast.LENGTH_SHORT).show()
                TrackHelper.spotPictureFlagClicked(spotInfo)
            }
            show(fragment.childFragmentManager)
        }
    }

    fun removePicture(fragment: Fragment,
                      picture: SpotPicture) {
        val model = getSpotInfoViewModel(fragment.requireActivity())
        val newList = model.queryState.value.requireResult().pictures
        // Saved pictures match by id, local ones by uri or url
        val oldPicture = newList.firstOrNull {
            if (picture.id != 0) {
                it.id == picture.id
            } else {
                it.uri == picture.uri || (picture.url != null && it.url == picture.url)
            }
        }
            ?: return
        // The pictures model is updated only when remove actually took an element out of the list.
        if (newList.remove(oldPicture)) {
            getPicturesViewModel(fragment.requireActivity())
                .setResult(newList)
        }
    }

    fun uploadPicture(
        fragment: Fragment,
        picture: SpotPicture,
        onSuccess: (SpotPicture, Gains?) -> Unit,
        onError: (String) -> Unit
    ) {
        val context = fragment.requireContext()
        // The location handed to the callback may be null; doUploadPicture accepts Location?.
        LocationUtils.getLastLocation(context) { location ->
            val glideOptions = RequestOptions()
                .override(1024, 1024)
            val glide = Glide.with(fragment.requireContext().applicationContext)
                .asBitmap()
                .apply(glideOptions)
            // The two PictureUtils extensions are applied in turn to the same bitmap request.
            var glideRequest = with(PictureUtils) { glide.rotateIfNeeded(fragment.requireContext(), picture.uri) }
            glideRequest = with(PictureUtils) { glideRequest.loadSpotPicture(picture) }
            glideRequest.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The upload starts only after the bitmap has been decoded, on Glide's
                    // callback.
                    doUploadPicture(fragment, picture, resource, location, onSuccess, onError)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onError("Local picture load failed")
                }

                // The bitmap is handed straight to doUploadPicture and is not kept here, so there
                // is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    fun doUploadPicture(
        fragment: Fragment, picture: SpotPicture, resource: Bitmap,
        location: Location?, onSuccess: (SpotPicture, Gains?) -> Unit,
        onError: (String) -> Unit
    ) {
        // This needs a spot info result, and the picture is registered against that spot's status
        // id.
        val spotInfo = getSpotInfoState(fragment).requireResult()
        val spotStatus = spotInfo.status.id
        val params = picture.buildAddParams(spotStatus, location)
        // The bitmap is serialized through PictureUtils and sent with the image/jpeg media type.
        val data: ByteArray = with(PictureUtils) { resource.toByteArray() }
        val body: RequestBody = data.toRequestBody("image/jpeg".toMediaTypeOrNull())
        // This sets the multipart field name "image" and the file name "image.jpg".
        val contentDisposition = "form-data; name=" + "\"image\"" + "; filename=" + "\"image.jpg\""
        val headers = Headers.Builder().add("Content-Disposition", contentDisposition).build()

        RESTData.masterApi.addPicture(
            params,
            MultipartBody.Part.create(headers, body)
        ).enqueue(object : ChallengeCallback<SpotPictureResponse>() {
            override fun onResponse(
                call: Call<SpotPictureResponse>,
                response: Response<SpotPictureResponse>,
                gains: Gains?
            ) {
                val body = response.body()
                if (response.isSuccessful) {
                    // The local picture is updated in place from the server copy before onSuccess
                    // gets that copy and the gains.
                    picture.update(body!!.picture)
                    onSuccess(body.picture, gains)
                } else {
                    val errorString = response.errorBody()?.string().orEmpty()
                    // If the error body is empty or does not parse, or it has no title, the caller
                    // gets the fixed string "API".
                    val errorResponse = JsonUtils.fromJson<ErrorResponse>(errorString)
                    onError(errorResponse?.title ?: "API")
                }
            }
            override fun onFailure(call: Call<SpotPictureResponse>, t: Throwable) {
                // A throwable without a message is reported as "Failure".
                onError(t.message ?: "Failure")
            }
        })
    }

    fun sendComments(
        picture: SpotPicture, body: String,
        onSuccess: () -> Unit, onError: () -> Unit) {
        // Transport failures and non-2xx responses both reach onError alike, with no detail.
        RESTData.masterApi.postComments(CommentsRequest.new(picture, body))
            .enqueue(object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    onError()
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        onSuccess()
                    } else {
                        onError()
                    }
                }
            })
    }

    /**
     * Post accuracy report
     */
    fun sendAccuracyReport(
        fragment: Fragment,
        accurate: Boolean,
        onSuccess: (CrowdsourceResponse) -> Unit,
        onError: () -> Unit
    ) {
        val model = getSpotInfoViewModel(fragment.requireActivity())
        // The report targets the status of the spot info result currently held.
        val spotStatus = model.queryState.value.requireResult().status
        RESTData.masterApi.postAccuracy(AccuracyRequest(spotStatus.id, accurate))
            .enqueueWithRetry(object : AppCallback<CrowdsourceResponse>() {
                override fun onFailure(call: Call<CrowdsourceResponse>, t: Throwable) {
                    onError()
                }
                override fun onResponse(
                    call: Call<CrowdsourceResponse>,
                    response: Response<CrowdsourceResponse>
                ) {
                    // AppCallback's own handling runs before the result is dispatched to the
                    // caller.
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        val body = response.body()
                        onSuccess(body as CrowdsourceResponse)
                    } else {
                        onError()
                    }
                }
            })
    }

    /**
     * Maps each spot info state onto the pictures model, carrying the previous pictures where
     * there are any. For example, a Loading state with a null prevResult calls setLoading(null). A
     * null state, before any query or after a clear, falls to else and leaves the pictures model
     * as it is.
     */
    fun onPicturesStateChanged(model: PicturesViewModel, state: QueryState<SpotInfo>?) {
        when (state) {
            is QueryState.Success -> {
                val info = state.result
                model.setResult(info.pictures)
            }
            is QueryState.Loading -> {
                val info = state.prevResult
                model.setLoading(info?.pictures)
            }
            is QueryState.Error -> {
                val info = state.prevResult
                model.setError(info?.pictures, state.errorResponse)
            }
            is QueryState.Failure -> {
                val info = state.prevResult
                model.setFailure(info?.pictures, state.t)
            }
            else -> {
            }
        }
    }

    private fun doQuerySpotInfo(
        params: Map<String, String>,
        fragment: Fragment,
        onSuccess: ((SpotInfo) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // The time is taken before the call, so the tracked load time covers the whole request. A
        // start at 1000 ms and success at 1350 ms records 350.
        val time = System.currentTimeMillis()
        // The parameters are stored before the request runs, so requerySpotInfo can repeat a query
        // that failed.
        prevSpotInfoParams = params
        val activity = fragment.requireActivity()
        val model = getSpotInfoViewModel(activity)
        val call = RESTData.regulationsApi.getSpotInfo(params)
        // Only success goes through onSpotInfoQueried for timing; onError is passed on unchanged.
        model.execute(call, defaultSpotInfoErrorResponse, { info ->
            onSpotInfoQueried(time, onSuccess, info)
        }, onError)
    }

    private fun onSpotInfoQueried(
        startTime: Long,
        onSuccess: ((SpotInfo) -> Unit)?,
        info: SpotInfo
    ) {
        // The load time is logged only on success, before the caller's onSuccess runs.
        TrackHelper.loadTime("Spot Info", System.currentTimeMillis() - startTime)
        onSuccess?.invoke(info)
    }
}
