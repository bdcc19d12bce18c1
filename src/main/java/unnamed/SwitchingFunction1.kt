/*
 * Packs one of eight single-argument actions behind Function1, selected by caseIndex, with four
 * captured fields whose roles depend on the case. Some branches act on the argument, such as
 * reporting a spot status, uploading a picture at a Location, queuing a network request or
 * recording the outcome of a review, and return UnitValue.INSTANCE or the helper's result. Branch
 * 2 updates a preference store passed as the argument, while branches 3, 5 and the catch-all
 * ignore the argument and assemble a view model from services taken out of an AppGraph.
 */
package unnamed

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.mapbox.common.location.Location
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.UserReviewFragment
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.SpotInfoUtils

import java.util.HashSet

/**
 * Casts are checked only when invoke runs, so a field of the wrong type for the chosen case fails
 * there.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingFunction1 : Function1<Any?, Any?> {
    /**
     * Branches 0 to 6 have their own blocks; any other value, including the 7 set by the RouteArgs
     * constructor, builds a RouteViewModel.
     */
    @JvmField val caseIndex: Int
    /**
     * The roles of host, tertiary, primary and secondary change per case; the AppGraph
     * constructors always put the graph in host.
     */
    @JvmField val host: Any?
    @JvmField val tertiary: Any?
    @JvmField val primary: Any?
    @JvmField val secondary: Any?

    constructor(host: AppGraph, primary: RouteArgs, tertiary: Function1<*, *>, secondary: Function1<*, *>) {
        caseIndex = 7
        this.host = host
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            // The text argument goes last, after the captured fragment, status, park and callback.
            0 -> CrowdsourceUtils.reportStatus(
                this.host as Fragment, this.primary as SpotStatus, this.secondary as Park,
                this.tertiary as Function1<Any?, Unit>, argument as String
            )
            1 -> {
                val queue = this.host as RequestQueue
                val options = this.primary as RequestOptions
                val handler = this.secondary as RequestHandler
                val callback = this.tertiary as RequestCallback
                val text = argument as String
                val request = AppFunctions.buildRequest(text, queue, options, handler, callback)
                val queued = QueuedRequest(request, false)
                val launcher = queue.launcher
                val action = SwitchingAction(26, launcher, queued)
                // Only the first request starts the launcher's coroutine
                if (!launcher.started.getAndSet(true)) {
                    CoroutineLaunch.launch(launcher.scope, null, null, SuspendTask(action, launcher, null, 19), 3)
                }
                // The branch returns Unit whether or not this call started the launcher.
                UnitValue.INSTANCE
            }
            2 -> {
                // Case 2 records that an id was seen, keeping a set of ids under idsKey, a counter
                // under countKey and the last id under lastIdKey; it returns null on both paths.
                val tracker = this.host as PreferenceTracker
                val id = this.primary as String
                val expectedName = this.secondary as String
                val idsKey = this.tertiary as PrefKey
                val prefs = argument as MutablePrefs
                val lastIdKey = PreferenceTracker.lastIdKey
                // Seeing the last id again only refreshes its entry; a different id goes through
                // the counting path below.
                if ((Prefs.getOrDefault(prefs, lastIdKey, "") as String) == id) {
                    val key = tracker.keyFor(prefs, id)
                    // The entry is reset only when a key exists for the id and its name differs
                    // from expectedName; a null key leaves the store unchanged.
                    if (key != null && key.name != expectedName) {
                        // Clearing and re-adding run while holding the tracker's monitor, so other
                        // code synchronized on the same tracker cannot interleave with them.
                        synchronized(tracker) {
                            tracker.clear(prefs, id)
                            // A new HashSet is built from the stored collection before adding, so
                            // the stored set is replaced rather than changed in place.
                            val ids = HashSet<Any?>(Prefs.getOrDefault(prefs, idsKey, HashSet<Any?>()) as Collection<*>)
                            ids.add(id)
                            prefs.set(idsKey, ids)
                        }
                    }
                } else {
                    val countKey = PreferenceTracker.countKey
                    val count = Prefs.getOrDefault(prefs, countKey, 0L) as Long
                    // Worked example: a count of 28 stores 29; a count of 29 reaches 30, so the
                    // count becomes trim's return value and that plus one is stored.
                    val newCount = if (count + 1L == 30L) tracker.trim(prefs) else count
                    val ids = HashSet<Any?>(Prefs.getOrDefault(prefs, idsKey, HashSet<Any?>()) as Collection<*>)
                    ids.add(id)
                    prefs.set(idsKey, ids)
                    prefs.set(countKey, newCount + 1L)
                    // The id becomes the last id only on this path, after the set and the count
                    // are written.
                    prefs.set(lastIdKey, id)
                }
                null
            }
            3 -> {
                val graph = this.host as AppGraph
                // tertiary, primary and secondary become the first, second and third callbacks, at
                // positions 7, 8 and 10 of the constructor; the argument is not read.
                val firstCallback = this.tertiary as Function1<Any?, Unit>
                val secondCallback = this.primary as Function1<Any?, Unit>
                val thirdCallback = this.secondary as Function1<Any?, Unit>
                // The final argument is a bound reference to verifyDuringSignUp on the graph's
                // sign-up controller.
                SignUpViewModel(
                    graph.environment, graph.apiClientProvider.get() as ApiClient,
                    graph.settingsProvider.get() as SettingsStore, graph.repository(), graph.config,
                    graph.tracker(), firstCallback, secondCallback, graph.dispatchers, thirdCallback,
                    BoundFunctionRef(0, graph.signUpController(), SignUpController::class.java, "verifyDuringSignUp", "verifyDuringSignUp()V", 0, 28)
                )
            }
            // The Location argument goes last; the other four inputs come from the fields.
            4 -> SpotInfoUtils.uploadPicture(
                this.host as Fragment, this.primary as SpotPicture, this.secondary as BinaryFunction<Any?, Any?, Any?>,
                this.tertiary as Function1<Any?, Unit>, argument as Location
            )
            5 -> {
                // The argument is ignored; the AccountClient is built from a client created for
                // the sign-up controller's session.
                val graph = this.host as AppGraph
                val callback = this.tertiary as Function1<Any?, Unit>
                val text = this.primary as String
                val fieldState = this.secondary as FieldState
                AccountViewModel(
                    graph.settingsProvider.get() as SettingsStore, graph.repository(),
                    graph.eventBusProvider.get() as EventBus, graph.tracker(), graph.environment, graph.dispatchers,
                    AccountClient(
                        (graph.clientFactoryProvider.get() as ClientFactory).create(graph.signUpController().session),
                        graph.repository(), graph.tracker(), graph.dispatchers
                    ),
                    callback, text, fieldState
                )
            }
            6 -> {
                val fragment = this.host as UserReviewFragment
                val spotInfo = this.primary as SpotInfo
                val filters = this.secondary as ParkingMapFilters
                val reviewText = this.tertiary as String
                // The argument must be a ReviewResult; its payload is used only if the fragment is
                // still attached.
                val result = argument as ReviewResult
                (fragment.loadingState.value as NonNullMutableLiveData<Boolean>).setValue(false)
                // Loading is cleared and the review tracked before the attachment check; the fifth
                // value is true when an existing review is present.
                TrackHelper.reviewAdded(
                    spotInfo, filters.monthly, fragment.requireBinding().ratingBar.rating, reviewText,
                    (fragment.existingReview.value as ProviderReviews.Review?) != null,
                    fragment.reviewSource.value as String?
                )
                // The keyboard, the fragment manager call and the dialog run only while the
                // fragment is attached and its state not saved, since requireContext and
                // requireActivity throw once it has no host.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    val context: Context = fragment.requireContext()
                    val messageText: EditText = fragment.requireBinding().messageText
                    DeviceUtils.hideKeyboard(context, messageText)
                    fragment.requireActivity().supportFragmentManager.U()
                    val activity: FragmentActivity = fragment.requireActivity()
                    // payload!! throws NullPointerException when the result carries no payload.
                    NavigationUtils.showCelebrationDialog(activity, result.payload!!)
                }
                UnitValue.INSTANCE
            }
            else -> {
                // The catch-all, reached with caseIndex 7 from the RouteArgs constructor, builds
                // the route view model and ignores the argument.
                val graph = this.host as AppGraph
                val routeArgs = this.primary as RouteArgs
                val firstCallback = this.tertiary as Function1<Any?, Unit>
                val secondCallback = this.secondary as Function1<Any?, Unit>
                val client = (graph.clientFactoryProvider.get() as ClientFactory).create(graph.signUpController().session)
                val environment = graph.environment
                val repository = graph.repository()
                val accountClient = AccountClient(client, graph.repository(), graph.tracker(), graph.dispatchers)
                // The route loader gets its environment and dispatchers from the core module,
                // while the view model receives graph.environment and graph.dispatchers.
                val coreModule = (graph.coreModuleFactory.instance as CoreComponent).module
                val moduleEnvironment = coreModule.environmentProvider.get() as Environment
                val moduleDispatchers = coreModule.dispatchersProvider.get() as DispatcherSet
                val loader = RouteLoader(routeArgs, moduleEnvironment, moduleDispatchers)
                val settings = graph.settingsProvider.get() as SettingsStore
                val eventBus = graph.eventBusProvider.get() as EventBus
                val tracker = graph.tracker()
                val dispatchers = graph.dispatchers
                RouteViewModel(
                    environment, routeArgs, repository, accountClient, loader, settings, eventBus,
                    dispatchers, tracker, firstCallback, secondCallback
                )
            }
        }
    }

    /**
     * Used for the view-model cases: host is the graph, tertiary the first callback, and the
     * caller chooses the index.
     */
    constructor(host: AppGraph, tertiary: Function1<*, *>, primary: Any?, secondary: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.host = host
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * General form with fields in host, primary, secondary, tertiary order; caseIndex is not
     * checked, so an unknown value builds a RouteViewModel.
     */
    constructor(host: Any?, primary: Any?, secondary: Any?, tertiary: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.host = host
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }
}
