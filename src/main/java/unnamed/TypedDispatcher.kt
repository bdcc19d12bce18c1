/*
 * Routes many unrelated callback interfaces through one object that pairs an integer kind with an
 * untyped payload. Each secondary constructor fixes the kind and stores the object the later
 * callbacks need. Each override then casts payload to the type its role expects. Some methods
 * switch on kind first: onFailure, onResponse, onApplyWindowInsets and parse. The rest assume a
 * single payload type and throw ClassCastException if the instance was built for another role. So
 * whoever builds an instance must pick the constructor that matches the interface method it will
 * later call. The payload is mutable: the content-info setters change the builder it holds, and
 * registerBreadcrumbHandler replaces it outright.
 */
package unnamed

import retrofit2.Response
import retrofit2.Call
import android.content.ClipData
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.util.IntegerOverflowException
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.util.NavigationUtils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.Objects
import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor is private, so every instance goes through a secondary constructor that
 * fixes the kind code, for example 17 for line items, 19 for an output stream, 23 for a registry,
 * 25 for a content builder and 27 for a crash task.
 */
class TypedDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField var payload: Any?
) : UriQuery, MenuBuilderCallback, Callback3, OnApplyWindowInsetsListener, BreadcrumbSource, DescriptorVisitor,
    ModelJsonParser, MenuItemHoverListener, AnalyticsEventReceiver, SuccessContinuation<Any?, Void?>,
    AnalyticsEventLogger, ContentInfoBuilderCompat {

    /**
     * The payload is derived from the kind alone: kind 9 gets a fresh AtomicInteger(0), kind 22 a
     * JcaContext, and any kind with no case of its own gets a composite message info factory.
     */
    constructor(kind: Int) : this(kind, initialPayload(kind))

    /**
     * Takes the payload before the kind, which keeps this signature apart from the (kind, flag)
     * overload, and passes both values through unchanged.
     */
    constructor(payload: Any?, kind: Int) : this(kind, payload)

    constructor(source: LineItemSource) : this(17, source)

    constructor(registry: ServiceRegistry) : this(23, registry)

    /**
     * Builds the list of payment options that can be offered under this configuration and intent,
     * and stores it as the kind 3 payload.
     */
    constructor(
        configuration: PaymentConfiguration,
        intent: StripeIntentInfo,
        mode: PaymentMode
    ) : this(3, null) {
        val bankAccountDetails = intent.bankAccountDetails
        val supported = SupportedPaymentMethods.typesFor(intent.paymentMethodTypes, configuration)
        // A mode that is not a FixedPaymentMode gives null here, which leaves requiredKind null
        // and lets both options through the filters below.
        val fixedMode = mode as? FixedPaymentMode
        val requiredKind = fixedMode?.paymentMethodKind
        val options = CollectionBuilders.createListBuilder()
        // A bank account option needs four things: a bank account config, details on the intent,
        // "bank_account" among the supported types, and a mode that allows it. Since it is added
        // before the card, it always comes first when both appear.
        if (configuration.bankAccountConfig != null && bankAccountDetails != null &&
            supported.contains("bank_account") &&
            (requiredKind == null || requiredKind == PaymentMethodKind.BankAccount)
        ) {
            options.add(BankAccountOption(bankAccountDetails))
        }
        // Example: supported types {card, bank_account} with a fixed Card mode gives only
        // [CardOption], because the bank account check fails on requiredKind.
        if (supported.contains("card") && (requiredKind == null || requiredKind == PaymentMethodKind.Card)) {
            options.add(CardOption.INSTANCE)
        }
        // Replaces the null payload that the delegating call set, so the field holds the finished
        // list only once the constructor body has run.
        payload = CollectionBuilders.build(options)
    }

    constructor(key: KeyDescriptor, factory: EntryFactory, otherKey: KeyDescriptor, entries: Map<*, *>) : this(21, entries)

    /**
     * Links the stream back to this dispatcher through its wrapper field; writeGroup relies on
     * that link when it hands output.wrapper to the schema.
     */
    constructor(output: CodedOutputStream) : this(19, output) {
        // The null check runs before the wrapper assignment, so a null stream fails with the
        // "output" message instead of a bare null dereference.
        Internal.checkNotNull(output, "output")
        output.wrapper = this
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(task: CrashHandlingTask, tag: String?) : this(27, task)

    /**
     * Kind 25 wraps a platform ContentInfo builder made from the clip and source; setLinkUri,
     * setFlags and setExtras change that builder, and build() finishes it.
     */
    constructor(clip: ClipData, source: Int) : this(25, ContentInfoApi.newBuilder(clip, source))

    // Writes a protobuf group: start-group tag, message body, end-group tag.
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, value: Any?, schema: Schema) {
        // Works only on an instance made with the CodedOutputStream constructor. Wire types 3 and
        // 4 are protobuf's start-group and end-group types, and both tags carry the same field
        // number so a reader can match the pair.
        val output = payload as CodedOutputStream
        val message = value as com.google.protobuf.a
        output.writeTag(fieldNumber, 3)
        // The schema writes through output.wrapper, the dispatcher bound to this stream, not
        // through the raw stream.
        schema.writeTo(message, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Overwrites whatever payload the instance held with the handler, so onEvent finds it from
     * then on.
     */
    override fun registerBreadcrumbHandler(analyticsConnector: BreadcrumbHandler) {
        val receiver = analyticsConnector
        this.payload = receiver
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null as Throwable?)
        }
    }

    /**
     * Getters, setters and constructors all pass to visitFunctionDescriptor, so each of them comes
     * back as a FunctionImpl.
     */
    override fun visitPropertyGetterDescriptor(visitor: PropertyGetterDescriptor, capability: Any?): Any? {
        return visitFunctionDescriptor(visitor, capability)
    }

    /**
     * Needs the kind 25 builder payload; the platform ContentInfo it builds is wrapped in the
     * compat type through Compat31Impl.
     */
    override fun build(): ContentInfoCompat {
        val builder = payload as ContentInfo.Builder
        return ContentInfoCompat(Compat31Impl(builder.build()))
    }

    /**
     * The toolbar's menu host helper gets the item first; the toolbar's own click listener is
     * asked only if the helper did not handle it. The result is false when the menu view has no
     * click listener or when neither handler took the item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val menuView = payload as ActionMenuView
        val m = menuView.mOnMenuItemClickListener
        if (m != null) {
            val tb = ((m as ToolbarMenuItemClickListener).toolbar as Toolbar)
            val tbListener0 = tb.mMenuHostHelper
            val handled: Boolean
            if (tbListener0.onMenuItemSelected(item)) {
                handled = true
            } else {
                val tbListener1 = tb.mOnMenuItemClickListener
                handled = tbListener1?.onMenuItemClick(item) ?: false
            }
            if (handled) return true
        }
        return false
    }

    /**
     * Drops only the callbacks posted with this menu as their token, which are the ones
     * onItemHoverEnter schedules.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val b = payload as CascadingMenuPopup
        b.mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * These descriptor kinds produce no callable object, so the visit gives null.
     */
    override fun visitPackageFragmentDescriptor(visitor: PackageFragmentDescriptor, capability: Any?): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(visitor: PackageViewDescriptor, capability: Any?): Any? {
        return null
    }

    override fun visitClassDescriptor(visitor: ClassDescriptor, capability: Any?): Any? {
        return null
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(payload as ContentInfo.Builder, uri)
    }

    override fun visitPropertySetterDescriptor(visitor: PropertySetterDescriptor, capability: Any?): Any? {
        return visitFunctionDescriptor(visitor, capability)
    }

    override fun visitTypeParameterDescriptor(visitor: TypeParameterDescriptor, capability: Any?): Any? {
        return null
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(payload as ContentInfo.Builder, flags)
    }

    override fun visitModuleDeclaration(visitor: ModuleDescriptor, capability: Any?): Any? {
        return null
    }

    /**
     * If no breadcrumb handler has been registered, the payload is null and the event is dropped
     * without any log.
     */
    override fun onEvent(event: Bundle?, origin: String?) {
        val b = payload as BreadcrumbHandler?
        if (b != null) {
            try {
                // The breadcrumb is the "$A$:" prefix followed by the event JSON from
                // buildEventJson.
                val eventStr = "\$A\$:" + buildEventJson(event!!, origin)
                val core = b.core
                // The timestamp is relative to the core's start time: a start of 1000 and a
                // current time of 4500 record 3500.
                val timestamp = System.currentTimeMillis() - core.startTime
                (core.workers.common as CrashlyticsWorker).submit(LogTask(core, timestamp, eventStr, 0))
            } catch (unused: JSONException) {
                // Only a JSONException from building the JSON is caught; it is logged as a warning
                // and the event is skipped.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null as Throwable?)
            }
        }
    }

    override fun visitTypeAliasDescriptor(visitor: TypeAliasDescriptor, capability: Any?): Any? {
        return null
    }

    /**
     * Clears every pending hover callback, because the null token matches all of them. It then
     * finds the hovered menu by identity and schedules a DeferredAction 200 ms later.
     */
    override fun onItemHoverEnter(menu: MenuBuilder?, item: MenuItemImpl?) {
        val b = payload as CascadingMenuPopup
        val handler = b.mSubMenuHoverHandler
        handler.removeCallbacksAndMessages(null)
        val mediaDataList = b.mShowingMenus
        var i = 0
        val n = mediaDataList.size
        var mediaIndex = -1
        while (true) {
            if (i >= n) break
            // Example: with menus [A, B, C] showing, hovering in B gives index 1 and next menu C;
            // hovering in C gives a next menu of null; a menu that is not listed returns early.
            if (menu === (mediaDataList[i] as CascadingMenuInfo).menu) {
                mediaIndex = i
                break
            }
            i++
        }
        if (mediaIndex == -1) return
        val nextIndex = mediaIndex + 1
        val mediaData0: CascadingMenuInfo? =
            if (nextIndex < b.mShowingMenus.size) b.mShowingMenus[nextIndex] as CascadingMenuInfo else null
        val r = DeferredAction(this, mediaData0, item, menu, 1)
        // The menu is the token, so onItemHoverExit can cancel this exact posting.
        handler.postAtTime(r, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Kind 4 is the airport search, kind 14 the results screen, and any other kind the booking
     * search.
     */
    override fun onFailure(serverCall: Call<*>?, t: Throwable?) {
        when (kind) {
            4 -> {
                val afs = payload as AirportParkingSearchFragment
                // The loading flag is cleared before the isAdded check, so it is reset even when
                // the fragment has been detached.
                afs.loadingSpotInfo = false
                // requireContext throws when the fragment is not attached, so the toast is shown
                // only while the fragment is added; 0 is Toast.LENGTH_SHORT.
                if (afs.isAdded) {
                    Toast.makeText(afs.requireContext(), R.string.error_spot_info, 0).show()
                }
            }
            14 -> {
                val brf = payload as BookingResultsFragment
                if (brf.isAdded) {
                    val vm = brf.getViewModel()
                    vm.setError(true)
                }
            }
            else -> {
                val bsf = payload as BookingSearchFragment
                bsf.loadingSpotInfo = false
                if (bsf.isAdded) {
                    Toast.makeText(bsf.requireContext(), R.string.error_spot_info, 0).show()
                }
            }
        }
    }

    override fun onResponse(serverCall: Call<*>?, response: Response<*>?) {
        when (kind) {
            4 -> {
                val afs = payload as AirportParkingSearchFragment
                afs.loadingSpotInfo = false
                if (afs.isAdded) {
                    // Success is read from the raw HTTP response. On success, directions start
                    // toward the spot's entrance, or its center, as getEntranceOrCenter picks.
                    if (response!!.raw.successful) {
                        val nu = NavigationUtils.INSTANCE
                        val context = afs.requireContext()
                        val spot = response.body as SpotInfo
                        val entranceLoc = spot.getStatus().getEntranceOrCenter()
                        nu.startDirections(context, entranceLoc)
                    } else {
                        Toast.makeText(afs.requireContext(), R.string.error_spot_info, 0).show()
                    }
                }
            }
            14 -> {
                val nq = response!!
                val brf = payload as BookingResultsFragment
                // For kind 14 a successful body is published to the spot info state whether or not
                // the fragment is added; the error flag is set only when it is added.
                if (nq.raw.successful) {
                    val bz = brf.getSpotInfoState()
                    val spotInfo = nq.body as SpotInfo
                    bz.setValue(spotInfo)
                } else if (brf.isAdded) {
                    val vm = brf.getViewModel()
                    vm.setError(true)
                }
            }
            else -> {
                val bsf = payload as BookingSearchFragment
                bsf.loadingSpotInfo = false
                if (bsf.isAdded) {
                    if (response!!.raw.successful) {
                        val nu = NavigationUtils.INSTANCE
                        val context = bsf.requireContext()
                        val spot = response.body as SpotInfo
                        val entranceLoc = spot.getStatus().getEntranceOrCenter()
                        nu.startDirections(context, entranceLoc)
                    } else {
                        Toast.makeText(bsf.requireContext(), R.string.error_spot_info, 0).show()
                    }
                }
            }
        }
    }

    override fun visitPropertyDescriptor(
        visitor: PropertyDescriptor,
        capability: Any?
    ): Any? {
        val decoderConfig = payload as DeclarationContainerImpl
        // -1 marks a property with context receivers; otherwise the number of receivers
        val supertypesKind = if (!visitor.getContextReceiverParameters().isEmpty()) {
            -1
        } else {
            (if (visitor.dispatchReceiverParameter != null) 1 else 0) +
                (if (visitor.extensionReceiverParameter != null) 1 else 0)
        }
        // isVar picks the mutable variants. Example: a var with both a dispatch receiver and an
        // extension receiver counts 2 and gives MutableProperty2Impl; a top-level val with no
        // receivers gives Property0Impl.
        if (visitor.isVar) {
            return when (supertypesKind) {
                -1 -> ContextMutablePropertyImpl(decoderConfig, visitor)
                0 -> MutableProperty0Impl(decoderConfig, visitor)
                1 -> MutableProperty1Impl(decoderConfig, visitor)
                2 -> MutableProperty2Impl(decoderConfig, visitor)
                else -> {
                    ReflectionErrors.failWith(visitor, "Unsupported property: ")
                    null
                }
            }
        }
        return when (supertypesKind) {
            -1 -> ContextPropertyImpl(decoderConfig, visitor)
            0 -> Property0Impl(decoderConfig, visitor)
            1 -> Property1Impl(decoderConfig, visitor)
            2 -> Property2Impl(decoderConfig, visitor)
            else -> {
                ReflectionErrors.failWith(visitor, "Unsupported property: ")
                null
            }
        }
    }

    /**
     * Every function-like descriptor, including those routed here from getters, setters and
     * constructors, is bound to the container held in the payload.
     */
    override fun visitFunctionDescriptor(visitor: FunctionDescriptor, capability: Any?): Any? {
        val decoderConfig = payload as DeclarationContainerImpl
        return FunctionImpl(decoderConfig, visitor)
    }

    override fun visitValueParameterDescriptor(visitor: ValueParameterDescriptor, capability: Any?): Any? {
        return null
    }

    /**
     * Looks up the thumbnail file path for the video whose id is the URI's last path segment.
     * Example: a URI ending in "42" queries with selection argument "42". Kind 1 is MediaStore's
     * mini thumbnail kind, and no sort order is given.
     */
    override fun query(uri: Uri): Cursor? {
        val projection = dataProjection
        val lastPathSegment = uri.lastPathSegment
        val selectionArgs = arrayOf(lastPathSegment)
        val contentResolver = payload as ContentResolver
        return contentResolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            projection,
            "kind = 1 AND video_id = ?",
            selectionArgs,
            null
        )
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(payload as ContentInfo.Builder, extras)
    }

    override fun visitReceiverParameterDescriptor(visitor: ReceiverParameterDescriptor, capability: Any?): Any? {
        return null
    }

    /**
     * Null settings complete at once with a null result, so nothing is sent. Otherwise the task
     * completes only after both the analytics exception events and the report sending have
     * finished.
     */
    override fun then(settings: Any?): Task<Void?> {
        val b = payload as CrashHandlingTask
        val crashlyticsSettings = settings as Settings?
        val reportManager = b.controller
        if (crashlyticsSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null as Throwable?)
            return Tasks.forResult(null)
        }
        val transportFuture = CrashlyticsController.logAnalyticsAppExceptionEvents(reportManager)
        return Tasks.whenAll(
            transportFuture,
            reportManager.reportingCoordinator.sendReports(null, reportManager.workers.common as CrashlyticsWorker)
        )
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            7 -> {
                val b = payload as AppBarLayout
                // For kind 7, insets are kept only when the app bar fits system windows; otherwise
                // null is stored.
                var newInsets: WindowInsetsCompat? = null
                if (b.fitsSystemWindows) {
                    newInsets = insets
                }
                // Layout is requested only when the stored insets change. The bar draws only when
                // it has a status bar foreground and a positive top inset.
                if (!Objects.equals(b.lastInsets, newInsets)) {
                    b.lastInsets = newInsets
                    b.setWillNotDraw(!(b.statusBarForeground != null && b.topInset > 0))
                    b.requestLayout()
                }
            }
            12 -> {
                val b = payload as BaseTransientBottomBar
                // For kind 12, the bottom, left and right system insets are recorded as extra
                // margins, and updateMargins applies them.
                b.extraBottomMarginWindowInset = insets.getSystemWindowInsetBottom()
                b.extraLeftMarginWindowInset = insets.getSystemWindowInsetLeft()
                b.extraRightMarginWindowInset = insets.getSystemWindowInsetRight()
                b.updateMargins()
            }
            else -> {
                val b = payload as CoordinatorLayout
                val windowInsetsCompatFacade = insets.mImpl
                if (!Objects.equals(b.mLastInsets, insets)) {
                    b.mLastInsets = insets
                    // The status bar background is drawn only when the top inset is positive. The
                    // layout also draws if it has a background of its own.
                    val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
                    b.mDrawStatusBarBackground = drawStatusBarBackground
                    b.setWillNotDraw(!(drawStatusBarBackground || b.background != null))
                    if (!windowInsetsCompatFacade.isConsumed()) {
                        var layout = 0
                        var applied = insets
                        val childCount = b.childCount
                        // Each child that fits system windows and has a behavior gets the insets
                        // left over by the previous behavior. The loop stops as soon as one
                        // behavior consumes them.
                        while (layout < childCount) {
                            val child = b.getChildAt(layout)
                            val i = ViewCompatHelper.animatorMap
                            if (child.getFitsSystemWindows()) {
                                val lp = child.layoutParams as CoordinatorLayoutParams
                                val behavior = lp.mBehavior
                                if (behavior != null) {
                                    applied = behavior.onApplyWindowInsets(b, child, applied)
                                    if (applied.mImpl.isConsumed()) {
                                        break
                                    }
                                }
                            }
                            layout++
                        }
                    }
                    b.requestLayout()
                }
                // The original insets are returned unchanged whatever the children consumed, and
                // layout is requested only when the insets differ from the last ones seen.
                return insets
            }
        }
        return insets
    }

    override fun parse(json: JSONObject): StripeModel {
        when (kind) {
            17 -> {
                val b = payload as LineItemSource
                // A missing "data" array becomes an empty one, so the range 0..-1 is empty and the
                // list has no items.
                val lineItemsJSON = json.optJSONArray("data") ?: JSONArray()
                val range = IntRange(0, lineItemsJSON.length() - 1)
                val lineItems = ArrayList<LineItem>()
                for (index in range) {
                    val arrayLineItem = lineItemsJSON.getJSONObject(index)
                    val lineItem = JsonParsers.parseLineItem(arrayLineItem)
                    // Items that the line-item parser returns as null are dropped, so the list can
                    // be shorter than the JSON array.
                    if (lineItem != null) {
                        lineItems.add(lineItem)
                    }
                }
                return LineItemList(b, lineItems)
            }
            else -> {
                // exists is true only when the key is present and its value is true; a missing key
                // gives false.
                val exists = json.has("exists") && json.optBoolean("exists", false)
                val linkAuthenticationSession = ConsumerSessionParser.parse(json)
                val linkError = StripeJsonUtils.optString(json, "error_message")
                val publishableKey = StripeJsonUtils.optString(json, "publishable_key")
                val displayableJson = json.optJSONObject("displayable_payment_details")
                var displayableDefaultPaymentDetails0: DisplayablePaymentDetails? = null
                if (displayableJson != null) {
                    val defaultCardBrand = StripeJsonUtils.optString(displayableJson, "default_card_brand")
                    val defaultPaymentType = StripeJsonUtils.optString(displayableJson, "default_payment_type")
                    val last4 = StripeJsonUtils.optString(displayableJson, "last_4")
                    // A missing count stays null instead of becoming 0, so callers can tell
                    // "absent" from "zero".
                    val numberOfSavedPaymentDetails: Long?
                    if (displayableJson.has("number_of_saved_payment_details")) {
                        numberOfSavedPaymentDetails = displayableJson.optLong("number_of_saved_payment_details")
                    } else {
                        numberOfSavedPaymentDetails = null
                    }
                    displayableDefaultPaymentDetails0 =
                        DisplayablePaymentDetails(defaultCardBrand, defaultPaymentType, numberOfSavedPaymentDetails, last4)
                }
                val consentUIString = StripeJsonUtils.optString(json, "consent_ui")
                var consentUI: ConsentUi? = null
                // The consent UI string is decoded with the Json payload only when the field is
                // present; otherwise consentUI stays null.
                if (consentUIString != null) {
                    val b = payload as Json
                    consentUI = b.decodeFromString(ConsentUi.Companion.serializer(), consentUIString) as ConsentUi
                }
                val suggestedEmail = StripeJsonUtils.optString(json, "suggested_email")
                return ConsumerSessionLookup(
                    exists,
                    linkAuthenticationSession,
                    linkError,
                    publishableKey,
                    displayableDefaultPaymentDetails0,
                    consentUI,
                    suggestedEmail
                )
            }
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val menuView = payload as ActionMenuView
        val g = menuView.mMenuBuilderCallback
        if (g != null) {
            // Passes the mode change to the menu view's own callback, and does nothing when that
            // callback is not set.
            g.onMenuModeChange(menu)
        }
    }

    override fun logEvent(extras: Bundle?) {
        val b = payload as AnalyticsConnector
        // Every event is logged with origin "clx" and name "_ae"; only the extras vary.
        b.logEvent("clx", "_ae", extras)
    }

    override fun visitConstructorDescriptor(visitor: ConstructorDescriptor, capability: Any?): Any? {
        return visitFunctionDescriptor(visitor, capability)
    }

    // Concat KDF over SHA-256, truncated to a 256-bit AES key.
    @Throws(JOSEException::class)
    fun deriveConcatKdfKey(
        cek: SecretKeySpec,
        algId: ByteArray?,
        partyUInfo: ByteArray?,
        partyVInfo: ByteArray?,
        suppPubInfo: ByteArray?,
        suppPrivInfo: ByteArray?
    ): SecretKeySpec {
        // The KDF "other info" input is the concatenation of the algorithm id and the party and
        // supplementary data.
        val other = CommonUtils.concat(
            algId,
            partyUInfo,
            partyVInfo,
            suppPubInfo,
            suppPrivInfo
        )
        val baos = ByteArrayOutputStream()
        // With no provider set in the JcaContext, the platform's default SHA-256 is used.
        val providerName = (payload as JcaContext).provider as Provider?
        val messageDigest = try {
            if (providerName == null) {
                MessageDigest.getInstance("SHA-256")
            } else {
                MessageDigest.getInstance("SHA-256", providerName)
            }
        } catch (e: NoSuchAlgorithmException) {
            throw JOSEException("Couldn't get message digest for KDF: " + e.message, e)
        }
        var counter = 1
        while (true) {
            // The digest size in bits is checked against int range before the round count is
            // derived from it.
            val long = (messageDigest.digestLength.toLong() * 8L)
            val int = long.toInt()
            if (int.toLong() != long) {
                throw IntegerOverflowException()
            }
            // For SHA-256, the 32-byte digest gives 256 bits, so the limit is (256 + 255) / 256 =
            // 1 and the loop runs a single round.
            val limit = (int + 255) / int
            if (counter > limit) {
                break
            }
            // Each round hashes the counter bytes, the content key and the other info, in that
            // order; digest() resets the digest for the next round.
            val sd = IntEncoding.toBytes(counter)
            messageDigest.update(sd)
            messageDigest.update(cek.encoded)
            if (other != null) {
                messageDigest.update(other)
            }
            try {
                baos.write(messageDigest.digest())
                counter++
            } catch (e: IOException) {
                throw JOSEException("Couldn't write derived key: " + e.message, e)
            }
        }
        val derivedKey = baos.toByteArray()
        // With SHA-256, one round yields exactly 32 bytes, so the key is returned as is; any
        // longer output is cut to its first 32 bytes.
        if (derivedKey.size == 32) {
            return SecretKeySpec(derivedKey, "AES")
        } else {
            return SecretKeySpec(CommonUtils.subArray(0, 32, derivedKey), "AES")
        }
    }

    companion object {
        @JvmField
        var sharedInstance: TypedDispatcher? = null

        /**
         * A single "_data" column, the file path, is the projection used by query.
         */
        @JvmField
        val dataProjection = arrayOf("_data")

        @JvmField
        val defaultFactory: BasicMessageInfoFactory = BasicMessageInfoFactory(1)

        /**
         * Kinds 5, 9, 10, 22 and 24 get their own payloads; every other kind gets a composite
         * message info factory.
         */
        private fun initialPayload(kind: Int): Any {
            return when (kind) {
                5 -> ServiceLoader.load(ServiceExtension::class.java)
                9 -> AtomicInteger(0)
                10 -> AtomicReference<Any>(null)
                22 -> JcaContext(0)
                24 -> CommonUtils.lazyOf(DefaultInitializer(7))
                else -> {
                    // Use the descriptor-based factory when full protobuf is on the classpath.
                    var messageInfoFactoryGenerator: MessageInfoFactory? = try {
                        // The descriptor-based factory is found by reflection. Any exception, such
                        // as a missing class or method, falls back to defaultFactory.
                        val clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                        val getInstance = clazz.getDeclaredMethod("getInstance", *arrayOfNulls<Class<*>>(0))
                        getInstance.invoke(null, *emptyArray()) as MessageInfoFactory
                    } catch (ignored: Exception) {
                        defaultFactory
                    }
                    // The generated instance comes first in the array, followed by the reflected
                    // factory or the fallback.
                    val factories = arrayOf<MessageInfoFactory?>(
                        BasicMessageInfoFactory.generatedInstance,
                        messageInfoFactoryGenerator
                    )
                    val factory = CompositeMessageInfoFactory()
                    factory.factories = factories
                    factory
                }
            }
        }

        @JvmStatic
        fun withLengthPrefix(bs: ByteArray?): ByteArray {
            // A null input is treated as empty, so the output is just the encoded length 0.
            var bs = bs
            if (bs == null) {
                bs = ByteArray(0)
            }
            // The output is the encoded length followed by the bytes: a 3-byte input gives
            // IntEncoding.toBytes(3) and then those 3 bytes.
            return CommonUtils.concat(IntEncoding.toBytes(bs.size), bs)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(eventParams: Bundle, eventName: String?): String {
            val eventJson = JSONObject()
            val paramsJson = JSONObject()
            for (key in eventParams.keySet()) {
                paramsJson.put(key, eventParams.get(key))
            }
            eventJson.put("name", eventName)
            eventJson.put("parameters", paramsJson)
            return eventJson.toString()
        }
    }
}
