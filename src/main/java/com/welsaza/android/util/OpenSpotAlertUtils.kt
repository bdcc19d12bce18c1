/*
 * Keeps the current open-spot alert in one activity-scoped ViewModel and runs the fetch, create,
 * extend and delete requests against a REST API, writing server replies back into that ViewModel.
 * Fragments read it synchronously through getOpenSpotAlert or subscribe through
 * observeOpenSpotAlert. The two dialogs offer fixed options whose string keys are minute counts.
 * handleCreateSelection and handleEditSelection parse those keys back to Int, pick the network
 * call and route the result to toasts and tracking. Extend and delete read the stored alert first,
 * so a fetch or create must have filled it, or they throw IllegalStateException.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.OpenSpotAlertListResponse
import com.welsaza.android.model.ws.OpenSpotAlertRequest
import com.welsaza.android.model.ws.OpenSpotAlertResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.extension.parseAsHtmlCompat
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.OptionsDialogBuilder

object OpenSpotAlertUtils {
    /**
     * Because getViewModel scopes this to the activity, every fragment of that activity sees the
     * same alert. Null means either no alert has been stored yet or the last fetch produced none.
     */
    class OpenSpotAlertViewModel : ViewModel() {
        private val _alert = MutableLiveData<OpenSpotAlert?>(null)
        val alert: LiveData<OpenSpotAlert?> = _alert

        fun setAlert(alert: OpenSpotAlert?) {
            _alert.value = alert
        }
    }

    /**
     * id identifies the alert in update and delete requests. endAt is the absolute expiry that
     * extensions build on and the edit dialog shows.
     */
    data class OpenSpotAlert(
        val id: Int, val lng: Double, val lat: Double, val endAt: Calendar, val address: String
    ) {
        /**
         * Builds a new Point on every access rather than caching one.
         */
        val point: Point get() = Point.fromLngLat(lng, lat)
        /**
         * Tags the feature with type "open-spot-alert" so map code can tell it from other
         * features. No other property is set, so id, endAt and address are not carried on the
         * feature.
         */
        val feature: Feature
            get() {
                val point = Point.fromLngLat(lng, lat)
                val props = JsonObject()
                props.addProperty("type", "open-spot-alert")
                return Feature.fromGeometry(point, props)
            }
    }

    /**
     * Returns the last stored value without waiting, so it is null until a fetch or create
     * callback has run.
     */
    fun getOpenSpotAlert(activity: FragmentActivity): OpenSpotAlert? {
        val viewModel = getViewModel(activity)
        return viewModel.alert.value
    }

    /**
     * Only the first alert in the list is kept; a list of two alerts stores the first and drops
     * the second. An unsuccessful HTTP response has a null body, so it clears the alert exactly as
     * a transport failure does.
     */
    fun fetchOpenSpotAlert(activity: FragmentActivity) {
        val vm = getViewModel(activity)
        RESTData.api.getOpenSpotAlerts().enqueue(object : Callback<OpenSpotAlertListResponse> {
            override fun onResponse(
                call: Call<OpenSpotAlertListResponse>, response: Response<OpenSpotAlertListResponse>
            ) {
                vm.setAlert(response.body()?.alerts?.firstOrNull())
            }

            override fun onFailure(call: Call<OpenSpotAlertListResponse>, t: Throwable) {
                vm.setAlert(null)
            }
        })
    }

    /**
     * Binding to viewLifecycleOwner stops delivery when the fragment's view is destroyed. Call it
     * only while the view exists, since reading viewLifecycleOwner before onCreateView or after
     * onDestroyView throws.
     */
    fun observeOpenSpotAlert(fragment: Fragment, observer: Observer<OpenSpotAlert?>) {
        getViewModel(fragment.requireActivity()).alert.observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * end is sent as an ISO 8601 string. On success the server's returned alert replaces the
     * stored one before onSuccess runs. A non-2xx reply passes the parsed error body to onError,
     * while a transport failure passes null so callers fall back to a generic message.
     */
    private fun createOpenSpotAlert(
        activity: FragmentActivity,
        point: Point,
        end: Calendar,
        onSuccess: () -> Unit,
        onError: (ErrorResponse?) -> Unit
    ) {
        val vm = getViewModel(activity)
        RESTData.masterApi.createOpenSpotAlert(
            OpenSpotAlertRequest(
                point.longitude(), point.latitude(), FormatUtils.iso8601Time(end)
            )
        ).enqueue(object : retrofit2.Callback<OpenSpotAlertResponse> {
            override fun onResponse(
                call: Call<OpenSpotAlertResponse>, response: Response<OpenSpotAlertResponse>
            ) {
                if (response.isSuccessful) {
                    val body = response.body()!!
                    vm.setAlert(body.alert)
                    onSuccess()
                } else {
                    onError(
                        JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
                    )
                }
            }

            override fun onFailure(call: Call<OpenSpotAlertResponse>, t: Throwable) {
                onError(null)
            }
        })
    }

    /**
     * The stored alert is cleared only after the server confirms the delete. On any error it
     * stays, so the UI keeps showing it.
     */
    private fun deleteOpenSpotAlert(
        activity: FragmentActivity, onSuccess: () -> Unit, onError: (ErrorResponse?) -> Unit
    ) {
        val vm = getViewModel(activity)
        val alert = vm.alert.value
        if (alert != null) {
            RESTData.masterApi.deleteOpenSpotAlert(alert.id)
                .enqueue(object : retrofit2.Callback<Unit> {
                    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                        if (response.isSuccessful) {
                            vm.setAlert(null)
                            onSuccess()
                        } else {
                            onError(
                                JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
                            )
                        }
                    }

                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        onError(null)
                    }
                })
        } else {
            // error() throws IllegalStateException. This branch is reached only when the edit flow
            // runs with no stored alert.
            error("tried to delete null open spot alert")
        }
    }

    /**
     * Like create, success replaces the stored alert with the server's copy, so the new end time
     * shown is whatever the server returned.
     */
    private fun extendOpenSpotAlert(
        activity: FragmentActivity, minutes: Int, onSuccess: () -> Unit, onError: (ErrorResponse?) -> Unit
    ) {
        val vm = getViewModel(activity)
        val alert = vm.alert.value
        if (alert != null) {
            // The minutes are applied to the stored endAt, not to the current time, so repeated
            // extensions accumulate on the existing expiry.
            val endAt = alert.endAt.newInstance(minutes)
            RESTData.masterApi.updateOpenSpotAlert(alert.id, FormatUtils.iso8601Time(endAt))
                .enqueue(object : Callback<OpenSpotAlertResponse> {
                    override fun onResponse(
                        call: Call<OpenSpotAlertResponse>,
                        response: Response<OpenSpotAlertResponse>
                    ) {
                        if (response.isSuccessful) {
                            val body = response.body()!!
                            vm.setAlert(body.alert)
                            onSuccess()
                        } else {
                            onError(
                                JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
                            )
                        }
                    }

                    override fun onFailure(call: Call<OpenSpotAlertResponse>, t: Throwable) {
                        onError(null)
                    }
                })
        } else {
            error("tried to update null open spot alert")
        }
    }

    /**
     * The option keys "15", "30" and "60" are the minute counts that handleCreateSelection parses.
     * Tracking fires when the dialog opens, not when an option is chosen.
     */
    fun showCreateOpenSpotAlertDialog(fragment: Fragment, point: Point) {
        OptionsDialogBuilder(fragment.requireContext()).apply {
            setTitle(R.string.open_spot_alert_create_title)
            addOption("15", R.string.open_spot_alert_create_option_15min, null)
            addOption("30", R.string.open_spot_alert_create_option_30min, null)
            addOption("60", R.string.open_spot_alert_create_option_60min, null)
            dismissOnSelect = true
            onSelect = { which ->
                handleCreateSelection(fragment, point, which)
            }
        }.show(fragment.requireActivity().supportFragmentManager)
        TrackHelper.createOpenSpotAlertClicked("Manual")
    }

    /**
     * from is passed only to tracking. The dialog is built only when an alert is stored; otherwise
     * the call throws before anything is shown.
     */
    fun showEditOpenSpotAlertDialog(fragment: Fragment, from: String) {
        val alert = OpenSpotAlertUtils.getOpenSpotAlert(fragment.requireActivity())
        if (alert != null) {
            OptionsDialogBuilder(fragment.requireContext()).apply {
                // The summary string is rendered as HTML, so markup in the resource is honoured
                // while the address is inserted as a format argument.
                hint = fragment.getString(
                    R.string.open_spot_alert_summary,
                    alert.address,
                    FormatUtils.time(fragment.requireContext(), alert.endAt)
                ).parseAsHtmlCompat()
                addOption("15", R.string.open_spot_alert_edit_option_15min, null)
                addOption("30", R.string.open_spot_alert_edit_option_30min, null)
                addOption("60", R.string.open_spot_alert_edit_option_60min, null)
                // "-1" is the sentinel that handleEditSelection treats as cancel, coloured
                // raspberry to set it apart from the extend options.
                addOption(
                    "-1",
                    R.string.action_cancel_open_spot_alert,
                    ContextCompat.getColor(fragment.requireContext(), R.color.raspberry)
                )
                dismissOnSelect = true
                onSelect = { which ->
                    handleEditSelection(fragment, which)
                }
            }.show(fragment.requireActivity().supportFragmentManager)
            TrackHelper.editOpenSpotAlertClicked("Manual", from)
        } else {
            error("tried to edit null open sport alert")
        }
    }

    /**
     * ViewModelProvider returns the same instance for a given activity on every call, which is
     * what lets the fetch, create, extend and delete helpers share one alert.
     */
    private fun getViewModel(activity: FragmentActivity): OpenSpotAlertViewModel {
        val owner = activity
        return ViewModelProvider(owner)[OpenSpotAlertViewModel::class]
    }

    /**
     * A server message in the error body takes precedence over the generic string. The isAdded
     * check skips the toast when the fragment detached while the request was in flight.
     */
    private fun showCreateOpenSpotAlertError(fragment: Fragment, its: ErrorResponse?) {
        if (fragment.isAdded) {
            val error = its?.message
            if (error == null) {
                Toast.makeText(
                    fragment.requireContext(), R.string.open_spot_alert_create_error, Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    fragment.requireContext(), error, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * which must be one of the numeric keys from the create dialog, since toInt throws
     * NumberFormatException on anything else. For "30", the end time is built from the current
     * time with 30 applied, and success tracking records 30.
     */
    fun handleCreateSelection(fragment: Fragment, point: Point, which: String) {
        val minutes = which.toInt()
        createOpenSpotAlert(fragment.requireActivity(), point, Calendar.getInstance().newInstance(minutes), {
            TrackHelper.createOpenSpotAlertSuccess("Manual", minutes)
        }, {
            showCreateOpenSpotAlertError(fragment, it)
        })
    }

    /**
     * Checking isAdded avoids requireContext throwing when the response arrives after the fragment
     * has detached.
     */
    private fun showEditOpenSpotAlertSuccess(fragment: Fragment) {
        if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireContext(), R.string.open_spot_alert_edit_success, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same precedence as the create error: the server message first, the generic edit-error string
     * when there is none or the request failed outright.
     */
    private fun showEditOpenSpotAlertError(fragment: Fragment, its: ErrorResponse?) {
        if (fragment.isAdded) {
            val error = its?.message
            if (error == null) {
                Toast.makeText(
                    fragment.requireContext(), R.string.open_spot_alert_edit_error, Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    fragment.requireContext(), error, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // "-1" cancels the alert, any other option extends it by that many minutes
    private fun handleEditSelection(fragment: Fragment, which: String) {
        val minutes = which.toInt()
        if (minutes == -1) {
            deleteOpenSpotAlert(fragment.requireActivity(), onSuccess = {
                showDeleteOpenSpotAlertSuccess(fragment)
            }, onError = {
                showDeleteOpenSpotAlertError(fragment, it)
            })
        } else {
            // Extension tracking is recorded only after the server accepts the new end time, never
            // on failure.
            extendOpenSpotAlert(fragment.requireActivity(), minutes, onSuccess = {
                showEditOpenSpotAlertSuccess(fragment)
                TrackHelper.extendOpenSpotAlert("Manual", minutes)
            }, onError = {
                showEditOpenSpotAlertError(fragment, it)
            })
        }
    }

    /**
     * Shown for both rejected and failed deletes. A failed delete leaves the stored alert in
     * place.
     */
    private fun showDeleteOpenSpotAlertError(fragment: Fragment, its: ErrorResponse?) {
        if (fragment.isAdded) {
            val error = its?.message
            if (error == null) {
                Toast.makeText(
                    fragment.requireContext(), R.string.open_spot_alert_delete_error, Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    fragment.requireContext(), error, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Tracking sits outside the isAdded check, so a delete is recorded even when no toast can be
     * shown.
     */
    private fun showDeleteOpenSpotAlertSuccess(fragment: Fragment) {
        if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireContext(), R.string.open_spot_alert_delete_success, Toast.LENGTH_SHORT
            ).show()
        }
        TrackHelper.deleteOpenSpotAlert("Manual")
    }
}
