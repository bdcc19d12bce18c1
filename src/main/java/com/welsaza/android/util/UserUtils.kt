package com.welsaza.android.util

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
import unnamed.ApiClients
import unnamed.ApiResponse
import unnamed.Callback3
import unnamed.Logger
import unnamed.NetworkCall
import unnamed.ParcelUtils
import unnamed.PrefsStore

object UserUtils {
    private const val LOG_TAG = "UserUtils"

    fun checkSubscriptionStatus(
        activity: FragmentActivity,
        location: Location?,
        onSuccess: (SubscriptionStatus) -> Unit,
        onError: () -> Unit) {
        val viewModel = getViewModel(activity)
        ApiClients.api.getSubscriptionStatus(null, location?.longitude, location?.latitude, false)
            .enqueueWithRetry(object : Callback3<SubscriptionStatus> {
                override fun onFailure(call: NetworkCall<SubscriptionStatus>, t: Throwable) {
                    TrackHelper.error(t)
                    onError()
                }

                override fun onResponse(
                    call: NetworkCall<SubscriptionStatus>,
                    response: ApiResponse<SubscriptionStatus>
                ) {
                    if (!response.raw.isSuccessful) {
                        TrackHelper.error(RuntimeException("error checking subscription status: ${response.raw.message} - ${response.errorBody?.string()}"))
                        onError()
                        return
                    }
                    // A successful response is assumed to carry a body, otherwise this throws.
                    val subscriptionStatus = response.body!!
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
     * Uses the activity's own ViewModelStore, so every call with the same activity, including from
     * its fragments, returns one shared UserViewModel.
     */
    fun getViewModel(activity: FragmentActivity): UserViewModel {
        val activityViewModelStore = activity.viewModelStore
        val modelProviderFactory = activity.defaultViewModelProviderFactory
        val creationExtras = ParcelUtils.defaultCreationExtras(activity, activityViewModelStore, modelProviderFactory)
        val viewModelProvider = ViewModelProvider(activityViewModelStore, modelProviderFactory, creationExtras)
        return viewModelProvider[UserViewModel::class]
    }

    class UserViewModel : ViewModel() {
        private val _user = MutableLiveData<User?>(null)
        val user: LiveData<User?> = _user

        /**
         * Throws IllegalStateException when no user is loaded, while a loaded user without a
         * default car gives null.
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

        fun setCar(car: Car) {
            val curUser = user.value
            if (curUser == null) {
                error("missing user")
            }
            // Any car with the same id is dropped before the new one is appended, so each id
            // appears once and the updated car moves to the end of the list.
            val cars = curUser.cars
                .filter { it.id != car.id }
                .toMutableList()
            cars.add(car)
            setUser(curUser.copy(cars = cars))
        }

        /**
         * The user is stored in PrefsStore first and then read back from it, so the object
         * persisted under userKey is the one PrefsStore holds. A null user is only stored in
         * PrefsStore, and nothing is written by putObject.
         */
        fun setUser(user: User?) {
            PrefsStore.user = user
            val key = PrefsStore.userKey
            val obj = PrefsStore.user
            if (obj != null) {
                PrefUtils.putObject(key, obj)
            }
            _user.value = user
        }

        fun updateFavoritePlace(name: String, place: FavoritePlace?) {
            // A null place removes the entry. Both branches build a new map, so the current user's
            // map is left unchanged.
            val updatedPlaces: Map<String, FavoritePlace>? = if (place == null) {
                _user.value?.favoritePlaces?.filter { it.key != name }
            } else {
                _user.value?.favoritePlaces?.toMutableMap()?.apply {
                    this[name] = place
                }
            }
            val newUser = _user.value?.copy(
                favoritePlaces = updatedPlaces
            )
            PrefsStore.user = newUser
            val key = PrefsStore.userKey
            val obj = PrefsStore.user
            if (obj != null) {
                PrefUtils.putObject(key, obj)
            }
            _user.value = newUser
        }

    }

    fun loadUserFromCache(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        viewModel.setUser(PrefsStore.loadUser())
    }

    fun observeUser(fragment: Fragment, observer: Observer<User?>) {
        val activity = fragment.requireActivity()
        // viewLifecycleOwner throws if the fragment has no view, so call this only while its view
        // exists.
        getViewModel(activity).user.observe(fragment.viewLifecycleOwner, observer)
    }

    fun onOnboardingCompleted(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        // The user must already be loaded. The local flag is set before the request, a failure is
        // only logged and not rolled back, and accountCreated is tracked only when the response is
        // successful.
        viewModel.setUser(viewModel.user.value!!.copy(onboardingCompleted = true))

        ApiClients.masterApi.updateUser(mapOf("onboarding_completed" to true))
            .enqueueWithRetry(object : Callback3<Unit> {
                override fun onFailure(call: NetworkCall<Unit>, t: Throwable) {
                    Logger.log(LOG_TAG, "Couldn't save onboarding status: ${t.message}", null)
                }

                override fun onResponse(call: NetworkCall<Unit>, response: ApiResponse<Unit>) {
                    if (response.raw.isSuccessful) {
                        TrackHelper.accountCreated()
                    }
                }
            })


    }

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
        // The user must already be loaded, or this throws.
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
        // permitId and permit must be both set or both null.
        if (car.permitId != null && car.permit == null) {
            throw IllegalArgumentException("must provide a permit along with a permit id")
        } else if (car.permitId == null && car.permit != null) {
            throw IllegalArgumentException("must not provide a permit if provided permit id is null")
        }
        val viewModel = getViewModel(activity)
        val user = viewModel.user.value

        if (user != null) {
            // The old car is captured before the optimistic update so it can be restored if the
            // request fails. first throws NoSuchElementException when no car of the user has this
            // id.
            val oldCar = user.cars.first { it.id == car.id }
            // The new car is applied locally before the request, and onRequestError rolls it back
            // to oldCar.
            viewModel.setCar(car)
            ApiClients.masterApi.addCar(car)
                .enqueue(object : Callback3<Unit> {
                    private fun onRequestError() {
                        viewModel.setCar(oldCar)
                        onError?.invoke()
                    }

                    override fun onFailure(call: NetworkCall<Unit>, t: Throwable) {
                        onRequestError()
                    }

                    override fun onResponse(call: NetworkCall<Unit>, response: ApiResponse<Unit>) {
                        if (response.raw.isSuccessful) {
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
        // The comparison is against the cached user in PrefsStore, not the view model value. An
        // equal user skips the request and still reports success.
        val oldUser = PrefsStore.loadUser()
        if (newUser == oldUser) {
            onSuccess?.invoke()
            return
        }
        val viewModel = getViewModel(activity)
        // Optimistic update, which is rolled back to oldUser on a network failure or an
        // unsuccessful response.
        viewModel.setUser(newUser)
        ApiClients.masterApi.updateUserFields(newUser.toUpdateQuery())
            .enqueueWithRetry(object : Callback3<UserResponse> {

                override fun onFailure(call: NetworkCall<UserResponse>, t: Throwable) {
                    viewModel.setUser(oldUser)
                    onError?.invoke(null)
                }

                override fun onResponse(call: NetworkCall<UserResponse>, response: ApiResponse<UserResponse>) {
                    if (response.raw.isSuccessful) {
                        onSuccess?.invoke()
                    } else {
                        viewModel.setUser(oldUser)
                        // A missing error body is parsed as "{}", so onError may receive a null
                        // message.
                        onError?.invoke(JsonUtils.fromJson<ErrorResponse>(response.errorBody?.string() ?: "{}")
                            ?.message)
                    }
                }
            })
    }

    fun observeUser(activity: FragmentActivity, observer: Observer<User?>) {
        getViewModel(activity).user.observe(activity, observer)
    }


}
