/*
 * Wraps the RevenueCat Purchases SDK for the app. It configures and logs in the SDK and turns its
 * offerings, packages and customer info into app-side Offering, Package and Subscription models.
 * Those models carry entitlement data from the reference and points prices from the cached user.
 * Fetches, restores and purchases run asynchronously and write their results into an
 * activity-scoped PurchasesViewModel, which screens read through the observe functions or the
 * direct getters. A subscription comes from the customer's first active entitlement, or falls back
 * to the user's stored activeEntitlement when the SDK fails or reports another account. The upsell
 * dialogs need offerings already loaded by fetchOfferings.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering as RcOffering
import com.revenuecat.purchases.Package as RcPackage
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.purchaseWith
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.extension.enqueueWithRetry
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.LogDispatcher
import unnamed.ReferenceHolder
import com.welsaza.android.cache.UserCache
import java.util.Calendar
import java.util.Currency
import kotlin.reflect.KProperty1

object PurchasesUtils {
    private const val LOG_TAG = "PurchasesUtils"

    /**
     * Holds purchase state shared by every screen of one activity, because getViewModel always
     * resolves it with the activity as owner, fragments included. Each setter returns early when
     * the new value equals the current one, so observers are notified only on real changes. The
     * setters assign LiveData values and so must run on the main thread.
     */
    class PurchasesViewModel : ViewModel() {
        /**
         * Starts as Loading and stays there until fetchOfferings delivers a result.
         */
        private val _offeringsState by lazy { NonNullMutableLiveData<OfferingsState>(OfferingsState.Loading) }
        /**
         * Null means no known subscription: either no fetch has finished yet, or neither the SDK
         * nor the fallback produced one.
         */
        private val _subscription by lazy { MutableLiveData<Subscription?>(null) }
        private val _shouldCelebrateSubscription by lazy { NonNullMutableLiveData(false) }

        val offeringsState: NonNullLiveData<OfferingsState> get() = _offeringsState
        val subscription: LiveData<Subscription?> get() = _subscription
        val shouldCelebrateSubscription: NonNullLiveData<Boolean> get() = _shouldCelebrateSubscription

        fun setOfferings(offerings: List<Offering>) {
            // Success is not a data class, so this check compares the wrapped lists. Offering and
            // Package compare field by field, so an identical refetch does not re-notify
            // observers.
            if ((_offeringsState.value as? OfferingsState.Success)?.offerings == offerings) return
            _offeringsState.value = OfferingsState.Success(offerings)
        }

        fun setOfferingsError() {
            if (_offeringsState.value == OfferingsState.Error) return
            _offeringsState.value = OfferingsState.Error
        }

        fun setOfferingsLoading() {
            if (_offeringsState.value == OfferingsState.Loading) return
            _offeringsState.value = OfferingsState.Loading
        }

        fun setSubscription(subscription: Subscription?) {
            if (_subscription.value == subscription) return
            _subscription.value = subscription
        }

        fun setShouldCelebrateSubscription(shouldCelebrateSubscription: Boolean) {
            if (_shouldCelebrateSubscription.value == shouldCelebrateSubscription) return
            _shouldCelebrateSubscription.value = shouldCelebrateSubscription
        }
    }

    /**
     * Loading and Error are singletons compared by identity, which the early returns in the view
     * model setters rely on.
     */
    sealed class OfferingsState {
        object Loading : OfferingsState()
        object Error : OfferingsState()
        class Success(val offerings: List<Offering>) : OfferingsState()
    }

    data class Offering(val identifier: String, val entitlement: Entitlement, val packages: List<Package>) {
        companion object {
            /**
             * Throws IllegalStateException when the offering identifier has no entitlement in the
             * reference, so offering ids must match entitlement ids. Every package of the offering
             * shares that one entitlement.
             */
            fun fromRevenueCat(rcOffering: RcOffering): Offering {
                val entitlement = ReferenceHolder.getReference().entitlements[rcOffering.identifier]
                    ?: error("entitlement ${rcOffering.identifier} not found in reference")

                return Offering(
                    identifier = rcOffering.identifier,
                    entitlement = entitlement,
                    packages = rcOffering.availablePackages.map { rcPackage ->
                        Package.fromRevenueCat(
                            rcPackage = rcPackage,
                            entitlement = entitlement
                        )
                    }
                )
            }
        }

        /**
         * Compares the same three fields a generated data class equality would, and hashCode below
         * combines them with the usual 31 multiplier, so equal offerings hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Offering) return false

            if (identifier != other.identifier) return false
            if (entitlement != other.entitlement) return false
            if (packages != other.packages) return false

            return true
        }

        override fun hashCode(): Int {
            var result = identifier.hashCode()
            result = 31 * result + entitlement.hashCode()
            result = 31 * result + packages.hashCode()
            return result
        }

        override fun toString(): String {
            return "Offering(identifier=$identifier, entitlement=$entitlement, packages=$packages)"
        }
    }

    /**
     * A store product plus derived per-month prices in money and in points. The monthly values are
     * null for weekly, lifetime and custom packages. Both points values are null when the cached
     * user has no points price for this offering and type.
     */
    data class Package(
        val identifier: String,
        val type: Type,
        val product: StoreProduct,
        val presentedOfferingContext: PresentedOfferingContext,
        val entitlement: Entitlement,
        val monthlyPriceAmount: Double?,
        val monthlyPointsPriceAmount: Int?,
        val pointsPrice: Int?
    ) {
        enum class Type {
            WEEKLY,
            MONTHLY,
            TWO_MONTH,
            THREE_MONTH,
            SIX_MONTH,
            ANNUAL,
            LIFETIME,
            CUSTOM;

            /**
             * These lowercase strings are the keys looked up in the user's
             * subscriptionsPointsPrices in fromRevenueCat, so renaming one loses the points price
             * for that type. ANNUAL maps to "yearly", not "annual".
             */
            override fun toString(): String {
                return when (this) {
                    WEEKLY -> "weekly"
                    MONTHLY -> "monthly"
                    TWO_MONTH -> "two_month"
                    THREE_MONTH -> "three_month"
                    SIX_MONTH -> "six_month"
                    ANNUAL -> "yearly"
                    LIFETIME -> "lifetime"
                    CUSTOM -> "custom"
                }
            }
        }

        /**
         * Maps each package type to its periodicity label; CUSTOM also covers the SDK's UNKNOWN
         * type.
         */
        val periodicityResId get() = when (type) {
            Type.WEEKLY -> R.string.periodicity_week
            Type.MONTHLY -> R.string.periodicity_month
            Type.TWO_MONTH -> R.string.periodicity_two_month
            Type.THREE_MONTH -> R.string.periodicity_three_month
            Type.SIX_MONTH -> R.string.periodicity_six_month
            Type.ANNUAL -> R.string.periodicity_annual
            Type.LIFETIME -> R.string.periodicity_lifetime
            Type.CUSTOM -> R.string.periodicity_custom
        }

        /**
         * Null without a monthly amount. Otherwise the symbol for the product's currency code is
         * joined to the Double's default string form, so "$" and 4.99 give "$4.99".
         */
        val pricePerMonth get() = monthlyPriceAmount?.let {
            Currency.getInstance(product.price.currencyCode).symbol + monthlyPriceAmount
        }

        /**
         * Returns the percent saved per month against the most expensive monthly amount among
         * others, truncated to an integer. Example: others peak at 10.0 and this package costs 7.5
         * per month, so (1 - 0.75) * 100 gives 25. Packages without a monthly amount are ignored.
         * If none of the others has one, the maximum is 0.0 and the early return yields 0; so does
         * a package without its own monthly amount or one that is the most expensive.
         */
        fun getSavings(others: List<Package>): Int {
            val maxPricePerMonth = others.mapNotNull { it.monthlyPriceAmount }.maxOrNull() ?: 0.0
            val amount = monthlyPriceAmount ?: return 0
            if (amount >= maxPricePerMonth) return 0
            return ((1.0 - amount / maxPricePerMonth) * 100).toInt()
        }

        companion object {
            fun fromRevenueCat(rcPackage: RcPackage, entitlement: Entitlement): Package {
                val packageType = when (rcPackage.packageType) {
                    PackageType.WEEKLY -> Type.WEEKLY
                    PackageType.MONTHLY -> Type.MONTHLY
                    PackageType.TWO_MONTH -> Type.TWO_MONTH
                    PackageType.THREE_MONTH -> Type.THREE_MONTH
                    PackageType.SIX_MONTH -> Type.SIX_MONTH
                    PackageType.ANNUAL -> Type.ANNUAL
                    PackageType.LIFETIME -> Type.LIFETIME
                    PackageType.CUSTOM, PackageType.UNKNOWN -> Type.CUSTOM
                }

                // amountMicros is the price in millionths of the currency unit, so 4_990_000
                // becomes 4.99.
                val priceAmount = rcPackage.product.price.amountMicros.toDouble() / 1_000_000L

                // Monthly prices are truncated to two decimals
                val monthlyPriceAmount = when (rcPackage.packageType) {
                    PackageType.MONTHLY -> priceAmount
                    PackageType.TWO_MONTH -> (priceAmount * 100 / 2).toInt() / 100.0
                    PackageType.THREE_MONTH -> (priceAmount * 100 / 3).toInt() / 100.0
                    PackageType.SIX_MONTH -> (priceAmount * 100 / 6).toInt() / 100.0
                    // Example: an annual price of 60.0 gives 6000 / 12 = 500 cents, which becomes
                    // 5.0. An annual price of 59.99 gives 499.9 cents, which toInt truncates to
                    // 499, so the monthly price is 4.99.
                    PackageType.ANNUAL -> (priceAmount * 100 / 12).toInt() / 100.0
                    else -> null
                }

                // Looks up points first by the presented offering id, then by the Type's lowercase
                // string. A missing offering or type leaves the points price null. Packages can
                // only be built while UserCache holds a user.
                val priceInPoints = UserCache.requireUser
                    .subscriptionsPointsPrices[rcPackage.presentedOfferingContext.offeringIdentifier]
                    ?.get(packageType.toString())?.pointsPrice

                // Integer arithmetic: the * 100 and / 100 cancel out except for truncation.
                // Example: a two-month price of 1999 points gives 199900 / 2 = 99950, then / 100 =
                // 999 points per month.
                val monthlyPriceInPoints = priceInPoints?.let {
                    when (rcPackage.packageType) {
                        PackageType.MONTHLY -> it
                        PackageType.TWO_MONTH -> it * 100 / 2 / 100
                        PackageType.THREE_MONTH -> it * 100 / 3 / 100
                        PackageType.SIX_MONTH -> it * 100 / 6 / 100
                        PackageType.ANNUAL -> it * 100 / 12 / 100
                        else -> null
                    }
                }

                return Package(
                    identifier = rcPackage.identifier,
                    type = packageType,
                    product = rcPackage.product,
                    presentedOfferingContext = rcPackage.presentedOfferingContext,
                    entitlement = entitlement,
                    monthlyPriceAmount = monthlyPriceAmount,
                    monthlyPointsPriceAmount = monthlyPriceInPoints,
                    pointsPrice = priceInPoints
                )
            }
        }

        /**
         * Compares every constructor field, nullable prices included, matching the hashCode below,
         * which uses 0 for null prices.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Package) return false

            if (identifier != other.identifier) return false
            if (type != other.type) return false
            if (product != other.product) return false
            if (presentedOfferingContext != other.presentedOfferingContext) return false
            if (entitlement != other.entitlement) return false
            if (monthlyPriceAmount != other.monthlyPriceAmount) return false
            if (monthlyPointsPriceAmount != other.monthlyPointsPriceAmount) return false
            if (pointsPrice != other.pointsPrice) return false

            return true
        }

        override fun hashCode(): Int {
            var result = identifier.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + product.hashCode()
            result = 31 * result + presentedOfferingContext.hashCode()
            result = 31 * result + entitlement.hashCode()
            result = 31 * result + (monthlyPriceAmount?.hashCode() ?: 0)
            result = 31 * result + (monthlyPointsPriceAmount?.hashCode() ?: 0)
            result = 31 * result + (pointsPrice?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Package(identifier=$identifier, type=$type, product=$product, presentedOfferingContext=$presentedOfferingContext, entitlement=$entitlement, monthlyPriceAmount=$monthlyPriceAmount, monthlyPointsPriceAmount=$monthlyPointsPriceAmount, pointsPrice=$pointsPrice)"
        }
    }

    /**
     * The benefits of one subscription level as read from the reference. Boolean fields switch a
     * feature on, and the two Int fields are amounts. Instances cross process boundaries through
     * the Parcelable implementation below.
     */
    data class Entitlement(
        val name: String,
        val displayName: String,
        val customNotifications: Boolean,
        val smsNotifications: Boolean,
        val emailNotifications: Boolean,
        val monthlyParkingCredit: Int,
        val transientParkingPoints: Int,
        val calendarSync: Boolean,
        val availability: Boolean,
        val satellite: Boolean,
        val spotRegulations: Boolean,
        val mapFilters: Boolean,
        val multipleCars: Boolean,
        val carSharing: Boolean,
        val openSpotAlerts: Boolean,
        val darkMode: Boolean,
        val calendar: Boolean,
        val freeSubscription: Boolean = false,
        val parkingReminders: Boolean,
        val automatedOpenSpotAlerts: Boolean,
        val calendarRecommendations: Boolean
    ) : Parcelable {
        /**
         * Works only for Boolean and Int properties. A Boolean is returned as is, and an Int
         * counts as a benefit when it is above zero: monthlyParkingCredit 0 gives false and 3
         * gives true. Any other type, such as the String name, throws.
         */
        fun <T> hasBenefit(property: KProperty1<Entitlement, T>): Boolean = property.get(this).let {
            when (it) {
                is Boolean -> it
                is Int -> it > 0
                else -> error("unhandled benefit type ${it!!::class}")
            }
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Entitlement> {
                // Reads the fields in exactly the order writeToParcel writes them, with each
                // Boolean stored as an int where non-zero means true. A new field must be added at
                // the same position in both methods.
                override fun createFromParcel(parcel: Parcel): Entitlement {
                    return Entitlement(
                        name = parcel.readString()!!,
                        displayName = parcel.readString()!!,
                        customNotifications = parcel.readInt() != 0,
                        smsNotifications = parcel.readInt() != 0,
                        emailNotifications = parcel.readInt() != 0,
                        monthlyParkingCredit = parcel.readInt(),
                        transientParkingPoints = parcel.readInt(),
                        calendarSync = parcel.readInt() != 0,
                        availability = parcel.readInt() != 0,
                        satellite = parcel.readInt() != 0,
                        spotRegulations = parcel.readInt() != 0,
                        mapFilters = parcel.readInt() != 0,
                        multipleCars = parcel.readInt() != 0,
                        carSharing = parcel.readInt() != 0,
                        openSpotAlerts = parcel.readInt() != 0,
                        darkMode = parcel.readInt() != 0,
                        calendar = parcel.readInt() != 0,
                        freeSubscription = parcel.readInt() != 0,
                        parkingReminders = parcel.readInt() != 0,
                        automatedOpenSpotAlerts = parcel.readInt() != 0,
                        calendarRecommendations = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Entitlement?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(displayName)
            dest.writeInt(if (customNotifications) 1 else 0)
            dest.writeInt(if (smsNotifications) 1 else 0)
            dest.writeInt(if (emailNotifications) 1 else 0)
            dest.writeInt(monthlyParkingCredit)
            dest.writeInt(transientParkingPoints)
            dest.writeInt(if (calendarSync) 1 else 0)
            dest.writeInt(if (availability) 1 else 0)
            dest.writeInt(if (satellite) 1 else 0)
            dest.writeInt(if (spotRegulations) 1 else 0)
            dest.writeInt(if (mapFilters) 1 else 0)
            dest.writeInt(if (multipleCars) 1 else 0)
            dest.writeInt(if (carSharing) 1 else 0)
            dest.writeInt(if (openSpotAlerts) 1 else 0)
            dest.writeInt(if (darkMode) 1 else 0)
            dest.writeInt(if (calendar) 1 else 0)
            dest.writeInt(if (freeSubscription) 1 else 0)
            dest.writeInt(if (parkingReminders) 1 else 0)
            dest.writeInt(if (automatedOpenSpotAlerts) 1 else 0)
            dest.writeInt(if (calendarRecommendations) 1 else 0)
        }
    }

    /**
     * The outcome passed to fetchSubscription and restorePurchases callbacks. SUCCESS means a real
     * or fallback subscription was set. OTHER_ACCOUNT means the SDK customer is not the cached
     * user and no fallback exists. NONE means there is no active entitlement and no fallback.
     * ERROR means the SDK call failed and no fallback exists.
     */
    enum class FetchResult {
        SUCCESS,
        OTHER_ACCOUNT,
        NONE,
        ERROR
    }

    /**
     * Feeds SDK customer info into the activity's view model and then reports a FetchResult. The
     * same listener serves both getCustomerInfo and restorePurchases.
     */
    class ReceiveCustomerInfoListener(
        private val activity: FragmentActivity,
        private val onResult: ((result: FetchResult) -> Unit)?
    ) : ReceiveCustomerInfoCallback {
        /**
         * On SDK failure the user's stored active entitlement is used instead. The result is
         * SUCCESS when that entitlement exists; otherwise the subscription is set to null and the
         * result is ERROR.
         */
        override fun onError(error: PurchasesError) {
            val fallbackSubscription = Subscription.FALLBACK
            getViewModel(activity).setSubscription(fallbackSubscription)
            onResult?.invoke(if (fallbackSubscription != null) FetchResult.SUCCESS else FetchResult.ERROR)
        }

        override fun onReceived(customerInfo: CustomerInfo) {
            // With no cached user, nothing is set and onResult is never invoked, so a caller
            // waiting on it gets no answer.
            val user = UserCache.currentUser ?: return

            // The SDK's original app user id must match the one stored on the user. Otherwise the
            // entitlements belong to another account, and only the stored fallback is used.
            if (user.originalAppUserId != customerInfo.originalAppUserId) {
                val fallbackSubscription = Subscription.FALLBACK
                getViewModel(activity).setSubscription(fallbackSubscription)
                onResult?.invoke(if (fallbackSubscription != null) FetchResult.SUCCESS else FetchResult.OTHER_ACCOUNT)
                return
            }

            // A customer with no active entitlement still falls back to the stored one, so NONE
            // results only when both are missing.
            val subscription = Subscription.fromCustomerInfo(customerInfo) ?: Subscription.FALLBACK
            getViewModel(activity).setSubscription(subscription)
            onResult?.invoke(if (subscription != null) FetchResult.SUCCESS else FetchResult.NONE)
        }
    }

    /**
     * The active entitlement plus its renewal data. willRenew, expirationDate and managementURL
     * are null when the subscription was built from FALLBACK rather than from SDK customer info.
     */
    data class Subscription(
        val entitlement: Entitlement,
        val willRenew: Boolean?,
        val expirationDate: Calendar?,
        val managementURL: Uri?
    ) : Parcelable {
        companion object {
            fun fromCustomerInfo(customerInfo: CustomerInfo): Subscription? {
                // Only the first active entitlement is taken, so with several active the result
                // depends on the map's iteration order. No active entitlement gives null, and an
                // id missing from the reference throws.
                val entitlementInfo = customerInfo.entitlements.active.values.firstOrNull() ?: return null
                val entitlement = ReferenceHolder.getReference().entitlements[entitlementInfo.identifier]
                    ?: error("entitlement ${entitlementInfo.identifier} not found in reference")

                // A missing expiration date becomes a Calendar set to epoch 0 rather than null, so
                // expirationDate is never null on this path.
                return Subscription(
                    entitlement = entitlement,
                    willRenew = entitlementInfo.willRenew,
                    expirationDate = Calendar.getInstance().apply { timeInMillis = entitlementInfo.expirationDate?.time ?: 0L },
                    managementURL = customerInfo.managementURL
                )
            }

            /**
             * Recomputed on every access from the reference and the cached user. It is null when
             * no user is cached or the user has no active entitlement, and it throws when that
             * entitlement is unknown to the reference.
             */
            val FALLBACK: Subscription? get() {
                val entitlements = ReferenceHolder.getReference().entitlements
                val user = UserCache.currentUser ?: return null
                val entitlementId = user.activeEntitlement ?: return null

                val entitlement = entitlements[entitlementId] ?: error(
                    "entitlement ${UserCache.currentUser?.activeEntitlement} not found in reference"
                )

                return Subscription(
                    entitlement = entitlement,
                    willRenew = null,
                    expirationDate = null,
                    managementURL = null
                )
            }

            @JvmField val CREATOR = object : Parcelable.Creator<Subscription> {
                // Reads in this order: the Entitlement fields through the Entitlement creator on
                // the same parcel, then a presence flag for willRenew (0 means null, 1 means a
                // value int follows), then the Calendar as a Serializable, then the Uri.
                // writeToParcel below writes in the same order.
                override fun createFromParcel(parcel: Parcel): Subscription {
                    return Subscription(
                        entitlement = Entitlement.CREATOR.createFromParcel(parcel),
                        willRenew = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        expirationDate = parcel.readSerializable() as Calendar?,
                        managementURL = parcel.readParcelable<Uri>(Subscription::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            entitlement.writeToParcel(dest, flags)
            val willRenew = willRenew
            if (willRenew == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (willRenew) 1 else 0)
            }
            dest.writeSerializable(expirationDate)
            dest.writeParcelable(managementURL, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Subscription) return false

            if (entitlement != other.entitlement) return false
            if (willRenew != other.willRenew) return false
            if (expirationDate != other.expirationDate) return false
            if (managementURL != other.managementURL) return false

            return true
        }

        override fun hashCode(): Int {
            var result = entitlement.hashCode()
            result = 31 * result + (willRenew?.hashCode() ?: 0)
            result = 31 * result + (expirationDate?.hashCode() ?: 0)
            result = 31 * result + (managementURL?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Subscription(entitlement=$entitlement, willRenew=$willRenew, expirationDate=$expirationDate, managementURL=$managementURL)"
        }
    }

    /**
     * Equality and the hash both rest on pointsPrice alone; the hash is the points value itself.
     */
    data class SubscriptionPointsPrice(val pointsPrice: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionPointsPrice) return false

            if (pointsPrice != other.pointsPrice) return false

            return true
        }

        override fun hashCode(): Int {
            return pointsPrice
        }

        override fun toString(): String {
            return "SubscriptionPointsPrice(pointsPrice=$pointsPrice)"
        }
    }

    /**
     * The owner is always the activity, so a fragment and its host activity share one
     * PurchasesViewModel. requireActivity throws when the fragment is not attached.
     */
    private fun getViewModel(activity: FragmentActivity) = ViewModelProvider(activity)[PurchasesViewModel::class.java]
    private fun getViewModel(fragment: Fragment) = getViewModel(fragment.requireActivity())

    /**
     * Must run before any other function here uses Purchases.sharedInstance. The API key comes
     * from the reference when it has one, otherwise from the string resource. The app user id is
     * the cached user's rcId, which is null when no user is cached at that point.
     */
    fun init(context: Context) {
        Purchases.configure(PurchasesConfiguration.Builder(context, ReferenceHolder.getReference().revenuecatApiKey
            ?: context.getString(R.string.revenuecat_api_key))
            .appUserID(UserCache.currentUser?.rcId)
            .build()
        )
    }

    fun login(activity: FragmentActivity, user: User) {
        // On success, the SDK's original app user id is sent to the backend through
        // saveOriginalAppUserId; ReceiveCustomerInfoListener later compares against that stored
        // id. Login errors are ignored. The attribute setters below run immediately, without
        // waiting for logIn to finish.
        Purchases.sharedInstance.logIn(user.rcId, object : LogInCallback {
            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                saveOriginalAppUserId(activity, customerInfo.originalAppUserId)
            }

            override fun onError(error: PurchasesError) {}
        })
        Purchases.sharedInstance.setDisplayName(user.id.toString())
        Purchases.sharedInstance.setEmail(user.email)
        Purchases.sharedInstance.setPhoneNumber(user.phoneNumber)
    }

    fun logOut() = Purchases.sharedInstance.logOut()

    fun observeSubscription(activity: FragmentActivity, observer: Observer<Subscription?>) {
        getViewModel(activity).subscription.observe(activity, observer)
    }

    /**
     * Bound to the fragment's view lifecycle, so this must be called while the fragment's view
     * exists.
     */
    fun observeSubscription(fragment: Fragment, observer: Observer<Subscription?>) {
        getViewModel(fragment).subscription.observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * The result arrives asynchronously through ReceiveCustomerInfoListener, which updates the
     * subscription before calling onResult.
     */
    fun fetchSubscription(activity: FragmentActivity, onResult: ((result: FetchResult) -> Unit)? = null) {
        Purchases.sharedInstance.getCustomerInfo(ReceiveCustomerInfoListener(activity, onResult))
    }

    /**
     * Works on the user held by the UserUtils view model. Nothing happens without a user or when
     * the id is already stored. Only a successful response updates the in-memory user with the new
     * id; a failed call leaves it unchanged.
     */
    internal fun saveOriginalAppUserId(activity: FragmentActivity, originalAppUserId: String) {
        val viewModel = UserUtils.getViewModel(activity)
        val user = viewModel.user.value ?: return
        if (user.originalAppUserId == originalAppUserId) return

        RESTData.masterApi.updateOriginalAppUserId(originalAppUserId)
            .enqueueWithRetry(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) viewModel.setUser(user.copy(originalAppUserId = originalAppUserId))
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {}
            })
    }

    /**
     * Uses the same reporting path as fetchSubscription, except that onResult is required here.
     */
    fun restorePurchases(activity: FragmentActivity, onResult: ((result: FetchResult) -> Unit)) {
        Purchases.sharedInstance.restorePurchases(ReceiveCustomerInfoListener(activity, onResult))
    }

    /**
     * Rebuilds an SDK Package from the app Package's identifier, type, product and presented
     * offering context, mapping each Type back to its PackageType.
     */
    fun purchase(activity: FragmentActivity, pkg: Package, celebrate: Boolean, onSuccess: (Package) -> Unit, onCancel: (Package) -> Unit) {
        val viewModel = getViewModel(activity)
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(
                activity,
                RcPackage(
                    identifier = pkg.identifier,
                    packageType = when (pkg.type) {
                        Package.Type.WEEKLY -> PackageType.WEEKLY
                        Package.Type.MONTHLY -> PackageType.MONTHLY
                        Package.Type.TWO_MONTH -> PackageType.TWO_MONTH
                        Package.Type.THREE_MONTH -> PackageType.THREE_MONTH
                        Package.Type.SIX_MONTH -> PackageType.SIX_MONTH
                        Package.Type.ANNUAL -> PackageType.ANNUAL
                        Package.Type.LIFETIME -> PackageType.LIFETIME
                        Package.Type.CUSTOM -> PackageType.CUSTOM
                    },
                    product = pkg.product,
                    presentedOfferingContext = pkg.presentedOfferingContext
                )
            ).build(),
            { error, userCancelled ->
                if (!userCancelled) LogDispatcher.e(LOG_TAG, "Purchase error ${error.message}", null)
                // Every failure ends in onCancel, including the user backing out. Only failures
                // the user did not cause are logged.
                onCancel(pkg)
            },
            { _, customerInfo ->
                viewModel.setShouldCelebrateSubscription(celebrate)
                // The celebrate flag is set above, before the subscription, so an observer
                // reacting to the new subscription already sees it. A successful purchase with no
                // active entitlement in the returned customer info throws.
                val subscription = Subscription.fromCustomerInfo(customerInfo)
                if (subscription != null) {
                    viewModel.setSubscription(subscription)
                    onSuccess(pkg)
                } else {
                    error("no subscription found after purchase")
                }
            }
        )
    }

    /**
     * True when any package type occurs twice across all offerings; the first repeat stops the
     * search. Example: offerings [MONTHLY, ANNUAL] and [MONTHLY] give true, while [MONTHLY] and
     * [ANNUAL] give false. An empty iterable gives false.
     */
    val Iterable<Offering>.hasConflictingTypes: Boolean
        get() {
            val types = mutableSetOf<Package.Type>()
            return any { offering ->
                offering.packages.any { pkg ->
                    if (pkg.type in types) return@any true
                    types.add(pkg.type)
                    return@any false
                }
            }
        }

    /**
     * Reads the flag set by purchase, which stays true until celebrateSubscription clears it.
     */
    fun shouldCelebrateSubscription(activity: FragmentActivity) = getViewModel(activity).shouldCelebrateSubscription.value

    /**
     * Shows nothing when the activity is finishing. Pressing continue and dismissing the dialog
     * run the same steps: clear the celebrate flag, pass the subscription to
     * ThemeUtils.onSubscriptionChange, then call onDone. Clearing the flag a second time does
     * nothing, because the setter skips equal values.
     */
    fun celebrateSubscription(activity: FragmentActivity, subscription: Subscription, onDone: (() -> Unit)? = null) {
        if (activity.isFinishing) return

        val viewModel = getViewModel(activity)
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.upsell_success, subscription.entitlement.displayName))
            .setPositiveButton(R.string.action_continue) { _, _ ->
                viewModel.setShouldCelebrateSubscription(false)
                ThemeUtils.onSubscriptionChange(activity, subscription)
                onDone?.invoke()
            }
            .setOnDismissListener {
                viewModel.setShouldCelebrateSubscription(false)
                ThemeUtils.onSubscriptionChange(activity, subscription)
                onDone?.invoke()
            }
            .show()
    }

    fun observeOfferings(fragment: Fragment, observer: Observer<OfferingsState>) {
        getViewModel(fragment).offeringsState.observe(fragment.viewLifecycleOwner, observer)
    }

    fun getOfferingsState(activity: FragmentActivity) = getViewModel(activity).offeringsState.value

    /**
     * Null while loading, after an error, or before any fetch.
     */
    fun getOfferings(activity: FragmentActivity) = (getViewModel(activity).offeringsState.value as? OfferingsState.Success)?.offerings

    fun getSubscription(activity: FragmentActivity) = getViewModel(activity).subscription.value

    /**
     * Marks Loading before the request so observers see a refetch start. The user's
     * availableOfferings list decides which SDK offerings are kept and in what order.
     */
    fun fetchOfferings(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)
        viewModel.setOfferingsLoading()
        doFetchOfferings(viewModel, UserUtils.requireUser(activity).availableOfferings, 0)
    }

    /**
     * tryCount counts earlier failures. A failure with tryCount 0, 1 or 2 retries at once, without
     * delay, so only the fourth failure reaches the final branches. There, a
     * PurchaseNotAllowedError becomes an empty Success, and any other error is tracked and sets
     * Error.
     */
    private fun doFetchOfferings(viewModel: PurchasesViewModel, availableOfferings: List<String>, tryCount: Int) {
        Purchases.sharedInstance.getOfferingsWith(
            { error ->
                if (tryCount < 3) {
                    doFetchOfferings(viewModel, availableOfferings, tryCount + 1)
                } else if (error.code == PurchasesErrorCode.PurchaseNotAllowedError) {
                    viewModel.setOfferings(emptyList())
                } else {
                    TrackHelper.error(RuntimeException("Error getting offerings ${"after " + (tryCount + 1) + " tries"}: ${error.code} - ${error.message}"))
                    viewModel.setOfferingsError()
                }
            },
            { offerings ->
                val allOfferings = offerings.all.values
                viewModel.setOfferings(
                    allOfferings.toMutableList().apply {
                        retainAll { it.identifier in availableOfferings }
                        sortWith { o1, o2 -> availableOfferings.indexOf(o1.identifier) - availableOfferings.indexOf(o2.identifier) }
                    }.map { Offering.fromRevenueCat(it) }
                )
            }
        )
    }

    /**
     * Picks the first fetched offering whose entitlement grants the benefit, so the order set in
     * doFetchOfferings decides which level is offered. Throws when offerings are not loaded or
     * none grants the benefit. Continue opens the upsell page with from as its source; cancel only
     * closes the dialog.
     */
    private fun showUpsell(activity: FragmentActivity, benefit: KProperty1<Entitlement, Boolean>, @StringRes messageResId: Int, from: String) {
        val offerings = getOfferings(activity)
        val offering = offerings?.firstOrNull { benefit.get(it.entitlement) }
            ?: error("no relevant offering found for $from")
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(messageResId, offering.entitlement.displayName))
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_continue) { _, _ ->
                NavigationUtils.openUpsellPage(activity, from)
            }
            .show()
    }

    /**
     * The show upsell functions differ only in benefit, message and source label. The last two
     * take no from parameter and pass a fixed label instead.
     */
    fun showAvailabilityUpsell(activity: FragmentActivity, from: String) = showUpsell(
        activity = activity,
        benefit = Entitlement::availability,
        messageResId = R.string.upsell_dialog_availability,
        from = from
    )

    fun showSmsReminderUpsell(activity: FragmentActivity, from: String) = showUpsell(
        activity = activity,
        benefit = Entitlement::smsNotifications,
        messageResId = R.string.upsell_dialog_sms_reminder,
        from = from
    )

    fun showEmailReminderUpsell(activity: FragmentActivity, from: String) = showUpsell(
        activity = activity,
        benefit = Entitlement::emailNotifications,
        messageResId = R.string.upsell_dialog_email_reminder,
        from = from
    )

    fun showParkingRemindersUpsell(activity: FragmentActivity, from: String) = showUpsell(
        activity = activity,
        benefit = Entitlement::parkingReminders,
        messageResId = R.string.upsell_dialog_parking_reminders,
        from = from
    )

    fun showNotificationsUpsell(activity: FragmentActivity, from: String) = showUpsell(
        activity = activity,
        benefit = Entitlement::customNotifications,
        messageResId = R.string.upsell_dialog_custom_notifications,
        from = from
    )

    fun showOpenSpotAlertsUpsell(activity: FragmentActivity) = showUpsell(
        activity = activity,
        benefit = Entitlement::openSpotAlerts,
        messageResId = R.string.upsell_dialog_open_spot_alerts,
        from = "Open Spot Alert"
    )

    fun showDarkModeUpsell(activity: FragmentActivity) = showUpsell(
        activity = activity,
        benefit = Entitlement::darkMode,
        messageResId = R.string.upsell_dialog_dark_mode,
        from = "Dark Mode"
    )
}
