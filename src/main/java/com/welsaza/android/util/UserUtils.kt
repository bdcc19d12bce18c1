/*
 * Keeps the signed-in user in one activity-scoped UserViewModel and pairs local edits with REST
 * calls. All writes go through UserViewModel.setUser or updateFavoritePlace, which store the user
 * in UserCache, save it, and then update the LiveData that observers watch. The activity helpers
 * reach that shared view model through getViewModel, so every fragment of one activity sees the
 * same user. Editing calls change the local user first and send the request afterwards; updateCar
 * and updateUser restore the previous value when the request fails, while onOnboardingCompleted
 * only logs the failure. loadUserFromCache or setUser must run before the helpers that need a
 * non-null user.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import retrofit2.Response
import retrofit2.Call
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mapbox.common.location.Location
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.SubscriptionStatus
import com.welsaza.android.model.ws.UserResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.extension.enqueueWithRetry
import retrofit2.Callback
import com.welsaza.android.cache.UserCache

object UserUtils {
    private const val LOG_TAG = "UserUtils"

    fun checkSubscriptionStatus(
        activity: FragmentActivity,
        location: Location?,
        onSuccess: (SubscriptionStatus) -> Unit,
        onError: () -> Unit) {
        // The view model is fetched before the request so the callback writes into the same
        // instance the caller's activity holds.
        val viewModel = getViewModel(activity)
        RESTData.api.getSubscriptionStatus(null, location?.longitude, location?.latitude, false)
            .enqueueWithRetry(object : Callback<SubscriptionStatus> {
                override fun onFailure(call: Call<SubscriptionStatus>, t: Throwable) {
                    TrackHelper.error(t)
                    onError()
                }

                override fun onResponse(
                    call: Call<SubscriptionStatus>,
                    response: Response<SubscriptionStatus>
                ) {
                    // A non-2xx response sends its status message and error body to tracking and
                    // calls onError without touching the user.
                    if (!response.raw().isSuccessful) {
                        TrackHelper.error(RuntimeException("error checking subscription status: ${response.raw().message} - ${response.errorBody()?.string()}"))
                        onError()
                        return
                    }
                    // Only the entitlement is merged into the current user; if no user is loaded,
                    // the ?. chain yields null and setUser stores null.
                    val subscriptionStatus = response.body()!!
                    viewModel.setUser(viewModel.user.value?.copy(activeEntitlement = subscriptionStatus.activeEntitlement))
                    onSuccess(subscriptionStatus)
                }

            })
    }

    fun getDefaultCar(activity: FragmentActivity): Car? {
        val viewModel = getViewModel(activity)
        return viewModel.getDefaultCar()
    }

    /**
     * ViewModelProvider on the activity's own store returns the UserViewModel created earlier or
     * builds one on first use, so all callers with the same activity share one user.
     */
    fun getViewModel(activity: FragmentActivity): UserViewModel {
        val activityViewModelStore = activity.viewModelStore
        val modelProviderFactory = activity.defaultViewModelProviderFactory
        val creationExtras = activity.defaultViewModelCreationExtras
        val viewModelProvider = ViewModelProvider(activityViewModelStore, modelProviderFactory, creationExtras)
        return viewModelProvider[UserViewModel::class]
    }

    class UserViewModel : ViewModel() {
        private val _user = MutableLiveData<User?>(null)
        val user: LiveData<User?> = _user

        /**
         * Throws IllegalStateException when no user is loaded, so a null result only means the
         * loaded user has no default car.
         */
        fun getDefaultCar(): Car? {
            val curUser = _user.value
            return if (curUser != null) {
                curUser.defaultCar
            } else {
                error("tried to get default car with null user")
            }
        }

        fun removeFavoritePlace(name: String) {
            updateFavoritePlace(name, null)
        }

        /**
         * Replaces the car with the same id, or adds it if none matches, and the given car always
         * lands at the end. Example: cars [A(1), B(2)] and setCar(A'(1)) give [B, A']. Throws
         * IllegalStateException when no user is loaded.
         */
        fun setCar(car: Car) {
            val curUser = user.value
            if (curUser == null) {
                error("missing user")
            }
            val cars = curUser.cars
                .filter { it.id != car.id }
                .toMutableList()
            cars.add(car)
            setUser(curUser.copy(cars = cars))
        }

        /**
         * The user is stored in UserCache first and then saved from it, so the object persisted
         * under its user key is the one UserCache holds. A null user is only stored in UserCache,
         * and nothing is written.
         */
        fun setUser(user: User?) {
            UserCache.setCurrentUser(user)
            UserCache.saveCurrentUser()
            _user.value = user
        }

        /**
         * A null place removes the entry under name; otherwise the entry is added or replaced in a
         * copied map. If the user has no favorites map, updatedPlaces is null and the user is
         * copied with a null map; if no user is loaded, newUser is null and that null is cached
         * and published.
         */
        fun updateFavoritePlace(name: String, place: FavoritePlace?) {
            val updatedPlaces: Map<String, FavoritePlace>? = if (place == null) {
                _user.value?.favoritePlaces?.filter { it.key != name }
            } else {
                _user.value?.favoritePlaces?.toMutableMap()?.apply {
                    this[name] = place
                }
            }
            val newUser = _user.value?.copy(
                _favoritePlaces = updatedPlaces
            )
            // Same order as setUser: cache, save, then LiveData.
            UserCache.setCurrentUser(newUser)
            UserCache.saveCurrentUser()
            _user.value = newUser
        }

    }

    fun loadUserFromCache(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        // Publishes whatever UserCache holds, including null, and saves it again through setUser.
        viewModel.setUser(UserCache.currentUser)
    }

    fun observeUser(fragment: Fragment, observer: Observer<User?>) {
        val activity = fragment.requireActivity()
        // viewLifecycleOwner exists only while the fragment has a view, so this must be called
        // from onViewCreated or later; the observer is removed when the view is destroyed.
        getViewModel(activity).user.observe(fragment.viewLifecycleOwner, observer)
    }

    fun onOnboardingCompleted(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        // The flag is set locally before the request and is not reverted if the request fails; the
        // !! requires a loaded user.
        viewModel.setUser(viewModel.user.value!!.copy(onboardingCompleted = true))

        RESTData.masterApi.updateUser(hashMapOf("onboarding_completed" to true))
            .enqueueWithRetry(object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    LogDispatcher.w(LOG_TAG, "Couldn't save onboarding status: ${t.message}", null)
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.raw().isSuccessful) {
                        // Account creation is tracked only when the server accepts the update.
                        TrackHelper.accountCreated()
                    }
                }
            })


    }

    /**
     * Throws IllegalStateException instead of returning null, for screens that cannot run without
     * a user.
     */
    fun requireUser(activity: FragmentActivity): User {
        val user = getViewModel(activity).user.value
        return if (user == null) {
            error("required user is null")
        } else {
            user
        }
    }

    fun setAvatar(activity: FragmentActivity, avatar: User.Avatar) {
        val viewModel = getViewModel(activity)
        // Local change only: the avatar is cached and published, with no request sent.
        viewModel.setUser(viewModel.user.value!!.copy(avatarId = avatar.id))
    }

    fun setUser(activity: FragmentActivity, user: User?) {
        getViewModel(activity).setUser(user)
    }

    fun updateCar(
        activity: FragmentActivity,
        car: Car,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // permitId and permit must be both set or both null; any other mix throws before any state
        // changes.
        if (car.permitId != null && car.permit == null) {
            throw IllegalArgumentException("must provide a permit along with a permit id")
        } else if (car.permitId == null && car.permit != null) {
            throw IllegalArgumentException("must not provide a permit if provided permit id is null")
        }
        val viewModel = getViewModel(activity)
        val user = viewModel.user.value

        if (user != null) {
            // first throws NoSuchElementException if the car's id is not already in the user's
            // list, so only existing cars can be updated; oldCar is kept for the rollback.
            val oldCar = user.cars.first { it.id == car.id }
            // Observers see the new car before the server answers.
            viewModel.setCar(car)
            RESTData.masterApi.addCar(car)
                .enqueue(object : Callback<Unit> {
                    // Restores oldCar through setCar, which also moves it to the end of the list,
                    // then calls onError.
                    private fun onRequestError() {
                        viewModel.setCar(oldCar)
                        onError?.invoke()
                    }

                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        onRequestError()
                    }

                    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                        if (response.raw().isSuccessful) {
                            onSuccess?.invoke()
                        } else {
                            onRequestError()
                        }
                    }
                })
        } else {
            error("missing user")
        }
    }

    fun updateUser(
        activity: FragmentActivity,
        newUser: User,
        onSuccess: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        // The comparison is against the cached user in UserCache, not the view model value. An
        // equal user skips the request and still reports success.
        val oldUser = UserCache.currentUser
        if (newUser == oldUser) {
            onSuccess?.invoke()
            return
        }
        val viewModel = getViewModel(activity)
        viewModel.setUser(newUser)
        // Sends the fields from toUpdateQuery after the new user is already cached and published.
        RESTData.masterApi.updateUserFields(newUser.toUpdateQuery())
            .enqueueWithRetry(object : Callback<UserResponse> {

                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    // Rolls back to the UserCache value read before the change, which may differ
                    // from what the view model showed; onError gets null because no server message
                    // exists.
                    viewModel.setUser(oldUser)
                    onError?.invoke(null)
                }

                override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                    if (response.raw().isSuccessful) {
                        onSuccess?.invoke()
                    } else {
                        viewModel.setUser(oldUser)
                        // A missing error body is parsed as "{}", so onError may receive a null
                        // message.
                        onError?.invoke(JsonUtils.fromJson<ErrorResponse>(response.errorBody()?.string() ?: "{}")
                            ?.message)
                    }
                }
            })
    }

    fun observeUser(activity: FragmentActivity, observer: Observer<User?>) {
        // Observation follows the activity's lifecycle, not any fragment's view.
        getViewModel(activity).user.observe(activity, observer)
    }


}
