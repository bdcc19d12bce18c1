/*
 * Lets one class serve as many unrelated callbacks, builders and helpers: kind chooses the role,
 * and payload holds the object that role works on. Each method casts payload to the type it needs,
 * so a method works only on an instance built for its role; a payload of another type fails the
 * cast. Some constructors derive payload from kind, while others take it from the caller, a header
 * builder or a content provider. Parcel writing, authentication requests, HTTP and timer
 * callbacks, node sets, caches, locks and settings tasks all follow this pattern, and the
 * ConfigBuilder setters only return this.
 */
package unnamed

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.mapbox.maps.IndoorFloor
import com.mapbox.maps.IndoorManager
import com.mapbox.maps.IndoorState
import com.nimbusds.jose.JOSEException
import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import com.welsaza.android.ui.FeedbackFragment
import org.json.JSONObject
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.ReentrantLock

class MultiRoleHolder : SuccessContinuation<Any?, Void?>, LoaderFactory, InstanceFactory, ListTransform,
    FontQueryClient, ConfigBuilder, HttpCallback, ResultListener, JsonModelParser, DismissTimerCallback,
    LockHandle, SuspendHandler, IndoorManager.OnIndoorUpdatedCallback {

    /**
     * Role selector; fixed at construction and read by the first constructor, onFailure,
     * onResponse, buildLoader and toString.
     */
    @JvmField
    val kind: Int

    /**
     * The object the current role works on. Its type depends on kind, and it stays null when the
     * (kind, flag) constructor is used.
     */
    @JvmField
    var payload: Any? = null

    // The kind selects which role this instance plays and what the payload holds.
    constructor(kind: Int) {
        this.kind = kind
        // A kind without a case here gets the immutable empty set.
        payload = when (kind) {
            4 -> LoaderCache(15)
            6 -> FlowFactory.mutableFlowOf(false)
            8 -> AndroidHelpers.createHandler(Looper.getMainLooper())
            10 -> SortedNodeSet<UiNode>(NodeDepthComparator.INSTANCE)
            11 -> ConcurrentHashMap<Any, Any>(16)
            27 -> LoaderParams(19, 0.toByte())
            28 -> {
                // Sizes the cache at one eighth of the maximum heap, counted in KiB. Example: a
                // 256 MiB limit is 262144 KiB, which gives a size of 32768.
                val i1 = (Runtime.getRuntime().maxMemory() / 1024L).toInt() / 8
                SizedCache<String, CacheEntry>(i1, 1)
            }
            else -> Collections.EMPTY_SET
        }
    }

    /**
     * Used for roles whose payload comes from outside, such as the fragments, lock, Parcel or API
     * that methods below cast it to.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Flattens header names and values into one array, each name at an even index with its value
     * right after it; toString for kind 26 reads the array back in pairs.
     */
    constructor(ds: HeadersBuilder) {
        kind = 26
        val b = ds.namesAndValues
        payload = b.toArray(arrayOfNulls<String>(b.size))
    }

    constructor(context: Context, uri: Uri) {
        kind = 22
        // The unstable client may be null when no provider matches the URI; query and close both
        // treat null as nothing to do.
        payload = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Needs a Parcel payload, as writeByte2 and writeRawLong also do.
     */
    fun writeFloatValue(f1: Float) {
        (payload as Parcel).writeFloat(f1)
    }

    // Writes a type tag (0, 1 or 2) and, unless the type is 0, the float value.
    fun writeCompactLong(l: Long) {
        // The tag stays 0 unless the type matches one of the two nonzero constants. The float is
        // written only when the type is not the zero constant, so a zero type produces a one-byte
        // record.
        val b = TextSize.getType(l)
        val a = TextSizeType.isSame(b, 0L)
        var i = 0
        if (!a) {
            if (TextSizeType.isSame(b, 4294967296L)) {
                i = 1
            } else if (TextSizeType.isSame(b, 8589934592L)) {
                i = 2
            }
        }

        writeByte2(i.toByte())
        if (!TextSizeType.isSame(TextSize.getType(l), 0L)) {
            writeFloatValue(TextSize.getValue(l))
        }
    }

    // When the low six bits, read unsigned, are 16 or more, they are stored one lower.
    fun writeRawLong(l: Long) {
        // The low six bits are compared unsigned with 16, because the constant equals
        // Long.MIN_VALUE + 16. Example: 0x94 has low bits 20, so those bits are cleared and 19 is
        // put back, writing 0x93; 0x85 has low bits 5 and is written unchanged.
        val l1 = 0x3FL and l
        val l2 = if (java.lang.Long.compare(l1 xor Long.MIN_VALUE, -9223372036854775792L) >= 0) {
            l and 0x3FL.inv() or (l1 - 1L)
        } else {
            l
        }
        (payload as Parcel).writeLong(l2)
    }

    suspend fun requestChallengeSuspend(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?,
        s4: String?,
        s5: String?,
        cv: Options?,
        integer: Int?,
        s6: String?,
        s7: String?
    ): Result<Any?> {
        // Parameters are not passed in declared order: s and s1 go to ClientInfo, and the rest are
        // rearranged into ChallengeRequest.
        val b = payload as AuthApi
        val b1 = ChallengeRequest(s2, s5, s3, s4, cv, s7, integer, s6)
        val tr1 = ClientInfo(s, s1, 4)
        return b.requestChallenge(b1, tr1)
    }

    suspend fun authenticateSuspend(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?,
        vc: AuthMethod
    ): Result<AuthResult> {
        // If s1 cannot be parsed, the result is a failed Result and the API is not called.
        // Exceptions thrown while building the request or during the call are caught by
        // mapCatching as well. s1 is used both as the parsed id and as a request field.
        return runCatching { ParsedAuthId(s1) }.mapCatching { lf ->
            val e = createAuthRequest(vc, s1, s3)
            val b = ClientInfo(s, s2, 4)
            (payload as AuthApi).authenticate(lf.value, e, b)
        }
    }

    suspend fun authenticateCardSuspend(
        s: String?,
        s1: String?,
        s2: String?,
        s3: String?,
        vc: AuthMethod
    ): Result<AuthResult> {
        // Follows the same flow as authenticateSuspend, but parses s1 as a card id and calls
        // authenticateCard.
        return runCatching { ParsedCardId(s1) }.mapCatching { wb ->
            val e = createAuthRequest(vc, s1, s3)
            val b = ClientInfo(s, s2, 4)
            (payload as AuthApi).authenticateCard(wb.value, e, b)
        }
    }

    fun fetchNetworkStatus(): ObservableState<Boolean> {
        val n = IsoAvailabilityChecker.getInstance()
        // If the checker already reports load state 1, a fixed true state is returned and no
        // callback is registered. Otherwise a state starting at false is returned, after being
        // passed with this holder to a LoadStateCallback on the checker.
        if (n.getLoadState() == 1) {
            return ConstantBooleanState(true)
        }
        val na = StateFactory.mutableStateOf(false)
        n.registerCallback(LoadStateCallback(na, this))
        return na
    }

    @Suppress("UNCHECKED_CAST")
    fun isAllowedEncoding(hf: SignedHeader): Boolean {
        // A null parameter set passes; otherwise every entry must be "b64" or be in the payload
        // set. Example: with payload {"exp"}, {"b64", "exp"} passes, and {"zip"} fails on its
        // first entry.
        val set = hf.criticalParams
        if (set != null) {
            for (s in set as Set<String>) {
                if (Collections.singleton("b64").contains(s) ||
                    Collections.unmodifiableSet(payload as Set<String>).contains(s)
                ) {
                    continue
                }
                return false
            }
        }
        return true
    }

    fun parseAcsData(json: JSONObject): AcsData {
        // A failure anywhere, from parsing to building a key, is reported through the payload
        // ErrorReporter with the input JSON in its message, and getOrThrow then rethrows the
        // original exception.
        val result = runCatching {
            val map = JsonParser.parse(-1, json.toString())
            val jsonAny = MapConversions.toMap(map)
            AcsData(
                jsonAny["acsURL"].toString(),
                parseEcPublicKey(jsonAny["acsEphemPubKey"]),
                parseEcPublicKey(jsonAny["sdkEphemPubKey"])
            )
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            (payload as ErrorReporter).report(IllegalArgumentException("Failed to parse ACS data: $json", e))
        }
        return result.getOrThrow()
    }

    /**
     * Returns DeviceIds only when guid, muid and sid are all present; if any is missing the result
     * is null and the payload provider is never called.
     */
    override fun parse(json: JSONObject): DeviceIds? {
        val guid = AndroidHelpers.optString(json, "guid")
        if (guid != null) {
            val muid = AndroidHelpers.optString(json, "muid")
            if (muid != null) {
                val sid = AndroidHelpers.optString(json, "sid")
                if (sid != null) {
                    // The first field comes from the payload ValueProvider, whose result must be a
                    // Number and is converted to a Long.
                    return DeviceIds(((payload as ValueProvider).invoke() as Number).toLong(), guid, muid, sid)
                }
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun cacheByHash(s: String, sz: CacheEntry) {
        // The key is the decimal string of the hash, so "abc" is stored under "96354". An entry
        // already present under that key is kept, so two strings with equal hashes share one slot.
        // Locking on this makes the check and the put a single step.
        synchronized(this) {
            if ((payload as SizedCache<String, CacheEntry>).get(s.hashCode().toString()) == null) {
                (payload as SizedCache<String, CacheEntry>).put(s.hashCode().toString(), sz)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeNode(uh: UiNode): Boolean {
        // Both add and remove require an attached node; for an unattached one,
        // Checks.throwIllegalState is called with a message before the set is touched.
        if (!uh.isAttached()) {
            Checks.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as SortedNodeSet<UiNode>).remove(uh)
    }

    @Suppress("UNCHECKED_CAST")
    fun addNode(uh: UiNode) {
        if (!uh.isAttached()) {
            Checks.throwIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (payload as SortedNodeSet<UiNode>).add(uh)
    }

    /**
     * Writes one byte; writeCompactLong uses it for its tag.
     */
    fun writeByte2(b: Byte) {
        (payload as Parcel).writeByte(b)
    }

    override fun create(): Any {
        // Creates a new CombinedSource from the pair's two parts on every call.
        val b = payload as ProviderPair
        return CombinedSource(b.first as PrimarySource, b.second as SecondarySource)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        val list = o as MutableList<Any?>
        // Sorts the caller's list in place with the payload comparator and returns that same list;
        // Collections.sort is stable, so equal items keep their order.
        Collections.sort(list, payload as ItemComparator)
        return list
    }

    /**
     * The ConfigBuilder setters and clearers ignore their argument and return this, so calls can
     * be chained but change nothing.
     */
    override fun setItems(list: List<*>?): ConfigBuilder {
        return this
    }

    override fun build(): BuiltConfig {
        // Returns the payload, which must be an EmptyConfig, regardless of earlier builder calls.
        return payload as EmptyConfig
    }

    override fun setKind(mode: Int): ConfigBuilder {
        return this
    }

    override fun close() {
        // A null payload means no client was acquired, so nothing is closed; otherwise an
        // AutoCloseable client is closed, and any other is released.
        val b = payload as ContentProviderClient?
        b ?: return
        if (b is AutoCloseable) {
            b.close()
        } else if (b is ExecutorService) {
            ExecutorCloser.closeExecutor(b)
        } else {
            b.release()
        }
    }

    override fun getHandle(): Handle {
        return payload as Handle
    }

    override fun setOption(option: BuilderOption?): ConfigBuilder {
        return this
    }

    override fun clearOption(): ConfigBuilder {
        return this
    }

    override fun clearTarget(): ConfigBuilder {
        return this
    }

    override fun clearSource(): ConfigBuilder {
        return this
    }

    override fun setTarget(target: BuilderTarget): ConfigBuilder {
        return this
    }

    override fun setSource(source: BuilderSource): ConfigBuilder {
        return this
    }

    override fun clearTag(): ConfigBuilder {
        return this
    }

    override fun setTag(tag: BuilderTag?): ConfigBuilder {
        return this
    }

    /**
     * lock and unlock forward to the payload ReentrantLock, so each lock needs a matching unlock
     * from the same thread.
     */
    override fun lock() {
        (payload as ReentrantLock).lock()
    }

    override fun query(
        uri: Uri,
        ss: Array<String>?,
        ss2: Array<String>?
    ): Cursor? {
        val contentProviderClient = payload as ContentProviderClient? ?: return null
        return try {
            // Runs with projection ss and the selection "query = ?" filled from ss2, with no sort
            // order or cancellation signal. The caller owns any returned cursor and must close it.
            contentProviderClient.query(uri, ss, "query = ?", ss2, null, null)
        } catch (e2: RemoteException) {
            // A RemoteException is logged as a warning and turned into a null cursor instead of
            // being thrown.
            Log.w("FontsProvider", "Unable to query the content provider", e2)
            null
        }
    }

    override fun clearFormat(): ConfigBuilder {
        return this
    }

    override fun setFormat(format: BuilderFormat): ConfigBuilder {
        return this
    }

    override fun onFailure(xs: HttpCall, e: Throwable) {
        // Kind 17 stops the payment dialog's loading and clears its details. Any other kind treats
        // the payload as a FeedbackFragment and completes the submission without setting
        // isSuccessful.
        if (kind == 17) {
            val b = payload as ExtendPaymentDialogFragment
            b.isLoading = false
            val bz = b.detailsState
            bz.value = null
            return
        }
        val b = payload as FeedbackFragment
        b.isCompleted = true
        FeedbackFragment.completeSubmission(b)
    }

    override fun onFinish() {
        val b = payload as DismissTask
        val e = b.display
        // Callbacks hear of an automatic dismissal only when a message is showing and callbacks
        // are registered, but the display is dismissed in every case.
        if (e.currentMessage != null) {
            val v = e.callbacks
            if (v != null) {
                val pp = DismissType.AUTO
                (v as MessageCallbacks).messageDismissed(pp)
            }
        }
        val c = b.activity
        FlowRetryHelper.logDebug("Dismissing fiam")
        e.dismiss(c)
        // Clearing the message and callbacks afterwards means a second call dismisses again but
        // notifies no one.
        e.currentMessage = null
        e.callbacks = null
    }

    override fun onIndoorUpdated(state: IndoorState) {
        // Mirror the reported floors and selection into the controller and its selector view.
        val b = payload as IndoorFloorController
        // With the setting disabled the update is dropped, so the stored floors and selection keep
        // their old values.
        if (!b.settings.enabled) {
            return
        }
        val list: List<IndoorFloor> = state.floors
        val selectedFloorId = state.selectedFloorId

        // The fields are updated before the view and refresh, so both see the new floors.
        b.floors = list
        b.selectedFloorId = selectedFloorId

        b.indoorSelectorView.setFloors(selectedFloorId, list)

        b.refresh()
    }

    override fun onResponse(xs: HttpCall, nq: HttpResponse) {
        if (kind == 17) {
            val b = payload as ExtendPaymentDialogFragment
            b.isLoading = false
            val bz = b.detailsState
            val detail: PaymentItemDetail?
            if (nq.rawResponse.successful) {
                detail = nq.body as PaymentItemDetail
            } else {
                detail = null
            }
            bz.value = detail
            return
        }
        val b = payload as FeedbackFragment
        b.isCompleted = true
        // Feedback completes on every response, with isSuccessful taken from the raw response's
        // status.
        b.isSuccessful = nq.rawResponse.successful
        FeedbackFragment.completeSubmission(b)
    }

    override fun clearScope(): ConfigBuilder {
        return this
    }

    override fun setScope(scope: BuilderScope): ConfigBuilder {
        return this
    }

    override fun onReset(i: Int, bundle: Bundle) {
        // Only code 2 forwards the bundle's "events" string, which is null if that key is absent;
        // other codes are ignored.
        if (i == 2) {
            (payload as EventsListener).onEvents(bundle.getString("events"))
        }
    }

    override fun setFilter(filter: BuilderFilter): ConfigBuilder {
        return this
    }

    override fun buildLoader(registry: LoaderRegistry): Loader {
        return when (kind) {
            // Kind 4 wraps the LoaderCache; every other kind expects a LoaderParams payload, which
            // kind 27 builds.
            4 -> CachingLoader(payload as LoaderCache, 1)
            else -> ParamLoader(payload as LoaderParams)
        }
    }

    override fun then(o: Any?): Task<Void?> {
        // Sends the cached reports once app settings are available.
        val mb = o as AppSettings?
        val b = payload as SettingsTask
        // With null settings a warning is logged, and a completed task is returned without sending
        // anything.
        if (mb == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            return Tasks.forResult(null)
        }
        val c = b.controller as CrashReportController
        // The controller is marked ready before cached reports are sent through the worker's
        // executor, and reportsSent is completed last.
        CrashReportController.markReady(c)
        c.reportingCoordinator.sendReports(null, c.worker.executor as ReportExecutor)
        c.reportsSent.trySetResult(null)
        return Tasks.forResult(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        when (kind) {
            10 -> return (payload as SortedNodeSet<*>).toString()
            // Prints one "name: value" line per pair in the flattened header array. Example:
            // ["Host", "x", "Accept", "y"] gives "Host: x\nAccept: y\n". With an odd length the
            // trailing name is left out, because the pair count is size / 2.
            26 -> {
                val sb = StringBuilder()
                val b = payload as Array<String?>
                val i = b.size / 2
                for (i1 in 0 until i) {
                    var i2 = i1 * 2
                    var s: String? = null
                    sb.append(if (i2 >= 0 && i2 < b.size) b[i2] else null)
                    sb.append(": ")
                    if (++i2 >= 0 && i2 < b.size) {
                        s = b[i2]
                    }
                    sb.append(s)
                    sb.append("\n")
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    override fun process(value: ProcessInput?, continuation: Continuation2?): Any? {
        // Returns null for any input without touching the continuation.
        return null
    }

    override fun unlock() {
        (payload as ReentrantLock).unlock()
    }

    override fun clearFilter(): ConfigBuilder {
        return this
    }

    companion object {
        @JvmStatic
        @Throws(JOSEException::class)
        fun parseEcPublicKey(obj: Any?): ECPublicKey? {
            val jwk: EcJwk
            // A map is parsed directly; anything else is parsed from its string form, and null is
            // parsed as an empty string.
            if (obj is Map<*, *>) {
                jwk = EcJwk.parse(obj)
            } else {
                val s = obj?.toString()
                jwk = EcJwk.parse(JsonParser.parse(-1, s ?: ""))
            }
            val z = jwk.curve
            // An unknown curve has no spec, so ErrorHelper.fail receives the curve and message,
            // and null is returned if that call returns.
            val spec = EcCurveSpecs.forCurve(z)
            if (spec != null) {
                // x and y are decoded to BigIntegers and combined with the curve parameters to
                // form the public point.
                val keySpec = ECPublicKeySpec(
                    ECPoint(jwk.x.decodeToBigInteger(), jwk.y.decodeToBigInteger()),
                    spec
                )
                // KeyFactory failures are wrapped in JOSEException, which keeps the message and
                // the cause.
                return try {
                    KeyFactory.getInstance("EC").generatePublic(keySpec) as ECPublicKey
                } catch (e: NoSuchAlgorithmException) {
                    throw JOSEException(e.message, e)
                } catch (e2: InvalidKeySpecException) {
                    throw JOSEException(e2.message, e2)
                }
            }
            ErrorHelper.fail(z, "Couldn't get EC parameter spec for curve ")
            return null
        }

        @JvmStatic
        fun createAuthRequest(
            vc: AuthMethod,
            s: String?,
            s2: String?
        ): AuthRequest {
            // Because the when is an expression without else, it must cover every AuthMethod
            // subtype. Basic sends no options, while Extended and Single pass the options of
            // extra, or null when extra is null. Single carries no second value.
            return when (vc) {
                is BasicAuthMethod -> MethodAuthRequest(s, vc.first, vc.second, s2, null)
                is ExtendedAuthMethod -> MethodAuthRequest(
                    s,
                    vc.first,
                    vc.second,
                    s2,
                    vc.extra?.options
                )
                is SingleAuthMethod -> SourceAuthRequest(
                    s,
                    vc.first,
                    s2,
                    vc.extra?.options
                )
            }
        }

        @JvmStatic
        fun checkListEmpty(list: List<*>) {
            // Returns quietly for an empty list; if the list has any element, the exception
            // CollectionErrors builds from the iterator is thrown.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw CollectionErrors.forNextElement(iterator)
            }
        }
    }
}
