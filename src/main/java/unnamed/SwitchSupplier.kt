/*
 * Runs one of thirty small jobs on source, chosen by kind: cases 0 to 28 plus a final catch-all.
 * Each branch first casts source to the type it needs, so a mismatched source and kind fails with
 * a ClassCastException; only case 24 accepts null. Side-effect cases return Unit. The others
 * return what they build or read, such as a payments client, preferences, an open helper, JSON
 * text or a Boolean. Nothing is kept between calls, so every invoke repeats its work.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.widget.Toast

import com.google.android.gms.wallet.Wallet
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.InsuranceOnboardingFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.OnboardingSheet
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.SpinnerItems
import com.welsaza.android.util.UserUtils

import java.io.File
import java.io.IOException

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

/**
 * Function without arguments whose work on [source] is selected by [kind].
 */
class SwitchSupplier(
    @JvmField val source: Any?,
    // Selects the work done by invoke
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                source as EventReporterHost
                // The reporter is fetched from the provider on each call and receives CLOSED.
                val reporter = source.reporterProvider.get() as EventReporter
                reporter.onEvent(ReporterEvent.CLOSED)
                Unit
            }
            1 -> {
                source as GooglePayClientFactory
                val contextProvider = source.contextProvider
                val config = source.config
                // The environment comes from config; a new payments client and wrapper are built
                // on each call.
                val options = Wallet.WalletOptions.Builder().setEnvironment(config.environment).build()
                val paymentsClient = Wallet.getPaymentsClient(contextProvider.context, options)
                GooglePayClient(paymentsClient)
            }
            2 -> {
                // Mode 0 passed below is Context.MODE_PRIVATE.
                val reference = source as ContextReference
                (reference.value as Context).getSharedPreferences("DefaultPrefsRepository", 0)
            }
            3 -> {
                source as LazyValue
                val container = source.get()
                container as ValueContainer
                container.value
            }
            4 -> {
                source as StateMapper
                // Reads the flow's current value once; null or any other state type yields null.
                val value = source.source.store.stateFlow.value as ResultState?
                when (value) {
                    is SuccessState -> {
                        SuccessModel(value)
                    }
                    is FailureState -> {
                        FailureModel(value)
                    }
                    is PendingState -> {
                        PendingModel(value)
                    }
                    else -> null
                }
            }
            5 -> {
                source as BankAccountHost
                val handler = source.methodHandler
                handler as PaymentMethodHandler
                handler.selectMethod("us_bank_account")
                Unit
            }
            6 -> {
                source as EventParkingSearchFragment
                val context = source.requireContext()
                EventSearchHelper(context)
            }
            7 -> {
                source as FavoritePlacesOnboardingFragment
                // Skipped when the fragment is not added or has saved its state, since
                // requireContext throws when the fragment is detached; 0 is Toast.LENGTH_SHORT.
                if (source.isAdded && !source.isStateSaved) {
                    Toast.makeText(source.requireContext(), R.string.save_favorite_place_error, 0).show()
                }
                Unit
            }
            8 -> {
                source as BillingDetailsForm
                // LinkedHashMap keeps insertion order: name, email and phone, then the address
                // lines, city, state, postal code and country. Null fields are skipped, and the
                // map stays empty when defaults are off or absent.
                val params: MutableMap<Any?, Any?> = LinkedHashMap()
                if (source.configuration.attachDefaults) {
                    val details = source.defaultBillingDetails
                    if (details != null) {
                        val address = details.address
                        details.name?.let { value ->
                            params[FieldIdentifiers.NAME] = value
                        }
                        details.email?.let { value ->
                            params[FieldIdentifiers.EMAIL] = value
                        }
                        details.phone?.let { value ->
                            params[FieldIdentifiers.PHONE] = value
                        }
                        address?.line1?.let { value ->
                            params[FieldIdentifiers.LINE1] = value
                        }
                        address?.line2?.let { value ->
                            params[FieldIdentifiers.LINE2] = value
                        }
                        address?.city?.let { value ->
                            params[FieldIdentifiers.CITY] = value
                        }
                        address?.state?.let { value ->
                            params[FieldIdentifiers.STATE] = value
                        }
                        address?.postalCode?.let { value ->
                            params[FieldIdentifiers.POSTAL_CODE] = value
                        }
                        address?.country?.let { value ->
                            params[FieldIdentifiers.COUNTRY] = value
                        }
                    }
                }
                MapUtils.toReadOnlyMap(params)
            }
            9 -> {
                source as OpenHelperFactory
                val name = source.name
                // The no-backup path is used only with a non-null name and useNoBackupDirectory
                // set; otherwise the name, possibly null, is passed as given.
                val helper: SQLiteOpenHelper = if (name != null && source.useNoBackupDirectory) {
                    val noBackupFilesDir = source.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    val context = source.context
                    val absolutePath = file.absolutePath
                    val refHolder = DatabaseRefHolder(27)
                    val callback = source.callback
                    val allowDataLossOnRecovery = source.allowDataLossOnRecovery
                    OpenHelper(context, absolutePath, refHolder, callback, allowDataLossOnRecovery)
                } else {
                    val context = source.context
                    val databaseName = source.name
                    val refHolder = DatabaseRefHolder(27)
                    val callback = source.callback
                    val allowDataLossOnRecovery = source.allowDataLossOnRecovery
                    OpenHelper(context, databaseName, refHolder, callback, allowDataLossOnRecovery)
                }
                // Applied to whichever helper was built.
                helper.setWriteAheadLoggingEnabled(source.writeAheadLoggingEnabled)
                helper
            }
            10 -> {
                source as GalleryFragment.PhotoFragment
                val arguments = source.arguments
                if (arguments != null) {
                    val parcelable = arguments.getParcelable<SpotPicture>("extra_picture")
                    if (parcelable != null) {
                        return parcelable
                    }
                }
                // Reached when the arguments or the picture is missing; null is returned only if
                // illegalState returns.
                Errors.illegalState("no picture given")
                null
            }
            11 -> {
                source as ListenerRegistry
                // Every registered listener receives onInvalidated, in list order.
                for (listener in source.listeners as ArrayList<RegistryListener>) {
                    listener.onInvalidated()
                }
                Unit
            }
            12 -> {
                source as DebugInfoCollector
                val context = source.context
                // Only an IOException is caught. It is logged, and "[]" is returned, so this
                // branch still yields JSON text for an empty list.
                try {
                    val elementSerializer = StringSerializer.INSTANCE
                    val serializer = ListSerializer(elementSerializer, 0)
                    val list = DebugInfoCollector.collectEntries(context.packageName, context.packageCodePath)
                    JsonProvider.json.encodeToString(serializer, list)
                } catch (e: IOException) {
                    Log.d("JSDI", "Cannot build debugInfo")
                    "[]"
                }
            }
            13 -> {
                source as DebugInfo
                // Encodes source with its own generated serializer through the shared Json
                // instance.
                val serializer = DebugInfo.Companion.serializer()
                JsonProvider.json.encodeToString(serializer, source)
            }
            // Returns source itself after checking that it is a List.
            14 -> {
                source as List<*>
            }
            15 -> {
                val connection = source as Http2Connection
                try {
                    // An IOException from this call is handed to a with PROTOCOL_ERROR as both
                    // codes, together with the exception.
                    connection.I.h(2, 0, false)
                } catch (e: IOException) {
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.a(code, code, e)
                }
                Unit
            }
            16 -> {
                source as ImagePickerFragment
                val dimensionPixelOffset = source.resources.getDimensionPixelOffset(R.dimen.image_picker_height)
                // Arity-2 reference to the fragment's onThumbnailClick(View, SpotPicture), passed
                // to the adapter as its click callback.
                val onThumbnailClick = FunctionAdapter(
                    2, source, ImagePickerFragment::class.java,
                    "onThumbnailClick",
                    "onThumbnailClick(Landroid/view/View;Lcom/welsaza/android/model/business/SpotPicture;)V", 0, 6
                )
                ThumbnailAdapter(dimensionPixelOffset, onThumbnailClick)
            }
            17 -> {
                Dialogs.dismiss((source as DialogHost).dialog)
                Unit
            }
            18 -> {
                source as InsuranceFragment
                val items = SpinnerItems
                val context = source.requireContext()
                // Cases 18 and 19 build the same spinner items, each from its own fragment's
                // context.
                items.noneYesNo(context)
            }
            19 -> {
                source as InsuranceOnboardingFragment
                val items = SpinnerItems
                val context = source.requireContext()
                items.noneYesNo(context)
            }
            20 -> {
                // A new standard integrity manager is created from the application context on each
                // call.
                val manager = IntegrityManagerFactory.createStandard((source as IntegrityProvider).application.context)
                manager
            }
            21 -> {
                val holder = source as CloseButtonHolder
                holder.button
            }
            22 -> {
                source as SessionChecker
                val session = source.session
                // False only while the session is started and not yet finished; before the start
                // or after the finish it is true.
                if (session.isStarted() && !session.isFinished()) {
                    false
                } else {
                    true
                }
            }
            23 -> {
                source as FeatureToggle
                val state = source.enabledState as ObservableState
                // The cast fails if the state holds null.
                val value = state.value as Boolean
                value
            }
            24 -> {
                // A null source does nothing.
                val task = source as Cancellable?
                if (task != null) {
                    (task as CancellableTask).cancel()
                }
                Unit
            }
            25 -> {
                source as ContentConfig
                val arguments = source.arguments
                // For arguments named id and type, the map is id to {id} and type to {type}, and
                // fillRoute receives it together with the route.
                val names = arguments.map { (it as RouteArgument).name }
                // Each argument name maps to its "{name}" placeholder
                names.associateWith { "{$it}" }.run { LayoutUtils.fillRoute(source.route, this) }
            }
            26 -> {
                source as MapSync
                // Returns whatever sync returns.
                source.sync()
            }
            27 -> {
                val activity = source as MainActivity
                // Stores the default car's bluetooth value as the car locator setting before the
                // map is reset.
                CarLocatorUtils.saveCarLocatorEnabled(activity, UserUtils.getDefaultCar(activity).bluetooth)
                val fragment = activity.getMapFragment()
                fragment.resetMapState()
                val sheet = fragment.getCurrentSheet()
                // An onboarding sheet that is already showing is refreshed instead of a second one
                // being shown.
                if (sheet is OnboardingSheet) {
                    sheet.refresh()
                } else {
                    val onboardingSheet = OnboardingSheet()
                    // The new sheet gets its map fragment before showSheet displays it.
                    onboardingSheet.mapFragment = fragment
                    fragment.showSheet(onboardingSheet, null)
                }
                activity.onCarLocatorChanged()
                Unit
            }
            28 -> {
                (source as StatusNotifier).publish(LoadStatus.DONE)
                Unit
            }
            else -> {
                source as FormState
                val list = source.entries
                // An empty list gives false, whereas all on an empty list would give true.
                if (list.isNotEmpty()) {
                    // True only when every entry is in an accepted state
                    list.all {
                        // An EditingStatus passes when its input is not incomplete, and a
                        // ResolvedStatus only with a ValidValue; disabled, loading and idle
                        // entries fail.
                        when (val status = (it as FormEntry).status) {
                            is EditingStatus -> !it.input.isIncomplete()
                            is ResolvedStatus -> status.value is ValidValue
                            is DisabledStatus, is LoadingStatus, IdleStatus.INSTANCE -> false
                            else -> {
                                ErrorUtils.unreachable()
                                // This return leaves invoke itself, because all is inline, so an
                                // unknown status makes the whole call return null if unreachable
                                // returns.
                                return null
                            }
                        }
                    }
                } else {
                    false
                }
            }
        }
    }
}
