/*
 * Favorite places are changed optimistically: the user view model is updated first, and then a
 * Retrofit call is queued; if that call fails or returns a non-success response, the previous
 * value is written back and the caller's onError runs. showEditFavoritePlaceLocationDialog either
 * goes straight to editing or lets the user pick edit or delete. Editing opens the place
 * preference screen, and the place chosen there is passed to applyFavoritePlaceLocation. Deletion
 * goes through deleteFavoritePlace, which uses restoreFavoritePlace as its rollback.
 * updateFavoritePlace only toggles the notification flags, and open spot alert tracking fires only
 * after the server accepts a change to that flag.
 */
package com.welsaza.android.util

import unnamed.RESTData
import retrofit2.Response
import retrofit2.Call
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.welsaza.android.R
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.Place
import com.welsaza.android.tracking.TrackHelper
import androidx.appcompat.app.AlertDialog
import retrofit2.Callback
import androidx.core.content.ContextCompat
import unnamed.OptionsDialogBuilder

/**
 * Helper class for handling user settings operations.
 * Manages favorite places and their notification settings.
 */
object SettingsUtils {

    /**
     * Applies a favorite place location, updating both local and remote state.
     * @param fragment The calling fragment
     * @param placeName Name of the favorite place
     * @param onSuccess Callback receiving the new value
     * @param previousValue Previous favorite place value for rollback
     * @param onError Error callback for rollback
     * @param muteNotifications Whether to mute notifications
     * @param openSpotAlerts Whether to enable open spot alerts
     * @param source Source context for analytics
     * @param place The place to apply, null to remove
     */
    private fun applyFavoritePlaceLocation(
        fragment: Fragment,
        placeName: String,
        onSuccess: ((FavoritePlace?) -> Unit)?,
        previousValue: FavoritePlace?,
        onError: (() -> Unit)?,
        muteNotifications: Boolean,
        openSpotAlerts: Boolean,
        source: String,
        place: Place?
    ) {
        // Local state is changed before any request, so the UI reflects the new value while the
        // server call is still pending.
        val viewModel = UserUtils.getViewModel(fragment.requireActivity())
        // A null place means the location was cleared: it is removed locally and success is
        // reported with null.
        if (place == null) {
            viewModel.removeFavoritePlace(placeName)
            if (onSuccess != null) {
                onSuccess(null)
            }
            // With no previous value there is nothing to roll back to, so no delete request is
            // sent; if a sent delete fails, previousValue is written back.
            if (previousValue != null) {
                deleteFavoritePlace(placeName) {
                    restoreFavoritePlace(viewModel, placeName, previousValue, onError)
                }
            }
            return
        }

        // Each flag is ORed with its previous value, so this path can switch a flag on but never
        // off: if the previous openSpotAlerts is true and the argument is false, the result is
        // still true.
        val newValue = FavoritePlace.fromPlace(
            place,
            muteNotifications || (previousValue?.muteNotifications ?: false),
            openSpotAlerts || (previousValue?.openSpotAlerts ?: false)
        )

        viewModel.updateFavoritePlace(placeName, newValue)
        // onSuccess runs before the server answers, so a caller can receive onSuccess and later
        // onError for the same change.
        onSuccess?.invoke(newValue)

        RESTData.masterApi.addFavoritePlace(newValue).enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                this.onError()
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    // Tracking happens only when openSpotAlerts changed; if previousValue is null,
                    // the comparison null == Boolean is false, so any newly added place is
                    // tracked.
                    if (previousValue?.openSpotAlerts == newValue.openSpotAlerts) {
                        return
                    }
                    TrackHelper.automatedOpenSpotAlertsUpdated(newValue, source)
                } else {
                    this.onError()
                }
            }

            // Rolls back to previousValue, which may be null and so may leave the place unset
            // locally.
            private fun onError() {
                viewModel.updateFavoritePlace(placeName, previousValue)
                onError?.invoke()
            }
        })
    }

    /**
     * Handles the edit or delete choice for a favorite place.
     */
    private fun handleEditOrDeleteChoice(
        fragment: Fragment,
        placeName: String,
        value: FavoritePlace?,
        muteNotifications: Boolean,
        openSpotAlerts: Boolean,
        onSuccess: ((FavoritePlace?) -> Unit)?,
        onError: (() -> Unit)?,
        source: String,
        key: String
    ) {
        // Any key other than "edit" is handled as a delete.
        if (key == "edit") {
            editFavoritePlaceLocation(
                fragment,
                placeName,
                value,
                muteNotifications,
                openSpotAlerts,
                onSuccess,
                onError,
                source
            )
        } else {
            // The delete path's success callback takes no argument, so it is adapted here to
            // report null to onSuccess.
            confirmDeleteFavoritePlace(
                fragment.requireActivity(),
                placeName,
                value,
                { onSuccess?.invoke(null) },
                onError
            )
        }
    }

    /**
     * Restores a favorite place to its previous state.
     */
    private fun restoreFavoritePlace(
        viewModel: UserUtils.UserViewModel,
        placeName: String,
        previousValue: FavoritePlace?,
        onError: (() -> Unit)?
    ) {
        // Serves as the failure handler for server deletes: it puts the previous value back into
        // the view model, then notifies the caller.
        viewModel.updateFavoritePlace(placeName, previousValue)
        onError?.invoke()
    }

    /**
     * Shows confirmation dialog for favorite place deletion.
     */
    private fun confirmDeleteFavoritePlace(
        activity: FragmentActivity,
        placeName: String,
        previousValue: FavoritePlace?,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = UserUtils.getViewModel(activity)

        AlertDialog.Builder(activity).apply {
            setTitle(R.string.confirm_delete_favorite_place_title)
            setMessage(
                activity.getString(
                    R.string.confirm_delete_favorite_place_message,
                    placeName
                )
            )
            // Choosing "keep" only dismisses the dialog, with no state change and no callbacks.
            setNegativeButton(R.string.action_keep, null)
            // On confirm, the place is removed locally and success is reported before the server
            // delete; a failed delete restores previousValue and calls onError.
            setPositiveButton(R.string.action_delete) { _, _ ->
                viewModel.removeFavoritePlace(placeName)
                onSuccess?.invoke()
                deleteFavoritePlace(placeName) {
                    restoreFavoritePlace(viewModel, placeName, previousValue, onError)
                }
            }
            show()
        }
    }

    /**
     * Deletes a favorite place from the server.
     */
    private fun deleteFavoritePlace(key: String, onError: (() -> Unit)? = null) {
        // A successful response needs no action because local state was already updated; a
        // transport failure or a non-success status both trigger onError.
        RESTData.masterApi.deleteFavoritePlace(key).enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                onError?.invoke()
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (!response.isSuccessful) {
                    onError?.invoke()
                }
            }
        })
    }

    /**
     * Opens edit flow for a favorite place location.
     */
    fun editFavoritePlaceLocation(
        fragment: Fragment,
        name: String,
        favoritePlace: FavoritePlace? = null,
        muteNotifications: Boolean = false,
        openSpotAlerts: Boolean = false,
        onConfirm: ((FavoritePlace?) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        from: String
    ) {
        // The preference screen is seeded with the current place (or null when there is none); its
        // result, which may be null, is applied with the original favoritePlace kept for rollback.
        NavigationUtils.openPlacePreferenceFragment(
            fragment,
            name,
            favoritePlace?.toPlace(),
            { place: Place? ->
                applyFavoritePlaceLocation(
                    fragment,
                    name,
                    onConfirm,
                    favoritePlace,
                    onError,
                    muteNotifications,
                    openSpotAlerts,
                    from,
                    place
                )
            }
        )
    }

    /**
     * Shows choice dialog for editing or deleting a favorite place.
     */
    fun showEditFavoritePlaceLocationDialog(
        fragment: Fragment,
        name: String,
        favoritePlace: FavoritePlace?,
        muteNotifications: Boolean = false,
        openSpotAlerts: Boolean = false,
        onConfirm: ((FavoritePlace?) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        from: String
    ) {
        // When no place is saved there is nothing to delete, so the choice dialog is skipped and
        // editing starts directly.
        if (favoritePlace == null) {
            editFavoritePlaceLocation(
                fragment,
                name,
                null,
                muteNotifications,
                openSpotAlerts,
                onConfirm,
                onError,
                from
            )
            return
        }

        OptionsDialogBuilder(fragment.requireContext()).apply {
            addOption(
                "edit",
                fragment.requireContext()
                    .getString(R.string.action_edit_subject, name),
                null
            )
            // The delete option is tinted with the raspberry color, while the edit option passes
            // null for its color.
            addOption(
                "delete",
                fragment.requireContext()
                    .getString(R.string.action_delete_subject, name),
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.raspberry
                )
            )
            // The keys passed to addOption above are what the listener receives, which is why
            // handleEditOrDeleteChoice compares against "edit".
            this.onSelect = { key: String ->
                handleEditOrDeleteChoice(
                    fragment,
                    name,
                    favoritePlace,
                    muteNotifications,
                    openSpotAlerts,
                    onConfirm,
                    onError,
                    from,
                    key
                )
            }
            show(fragment.childFragmentManager)
        }
    }

    /**
     * Updates a favorite place with new settings.
     */
    fun updateFavoritePlace(
        activity: FragmentActivity,
        name: String,
        place: FavoritePlace,
        openSpotAlerts: Boolean = place.openSpotAlerts,
        muteNotifications: Boolean = place.muteNotifications,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        from: String
    ) {
        // The flags default to the place's current values, so a caller overrides only the flag it
        // changes.
        val newValue = place.copy(
            muteNotifications = muteNotifications,
            openSpotAlerts = openSpotAlerts
        )
        val viewModel = UserUtils.getViewModel(activity)
        viewModel.updateFavoritePlace(name, newValue)

        // Only the name and the two flags are sent; the location itself is not part of this
        // request.
        RESTData.masterApi.updateFavoritePlace(name, openSpotAlerts, muteNotifications).enqueue(
            object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    onUpdateError()
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        onSuccess?.invoke()

                        // Tracking fires only if openSpotAlerts actually changed; if the default
                        // equal to place.openSpotAlerts is used, nothing is tracked.
                        if (place.openSpotAlerts != newValue.openSpotAlerts) {
                            TrackHelper.automatedOpenSpotAlertsUpdated(newValue, from)
                        }
                    } else {
                        onUpdateError()
                    }
                }

                private fun onUpdateError() {
                    // Rolls back to the unmodified place that was passed in, undoing both flag
                    // changes at once.
                    viewModel.updateFavoritePlace(name, place)
                    onError?.invoke()
                }
            }
        )
    }
}
