/*
 * Packs many small unrelated helpers into one class: each constructor sets a `kind` code and fills
 * two untyped slots, `target` and `storage`, and each method casts those slots to the types it
 * expects. A method therefore works only on an instance built by the matching constructor; on any
 * other instance the casts throw. The helpers include a pool of value lists keyed by bucket and
 * kept in recency order, pass-through wrappers around a call stream and its listener that count
 * started, succeeded and failed calls, fragment lifecycle dispatch that climbs to parent fragment
 * managers, and suspend-style HTTP requests driven by a continuation label. The rest saves and
 * restores gesture switches, writes extension fields in order, builds identify operations as JSON,
 * converts response bodies and holds a file lock.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.channels.spi.AbstractInterruptibleChannel
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class DelegatingHolder : GlyphProcessor, BodyConverter, ResultSource, StreamListener, CallStream, SymbolSource, RepeatFilter {

    /**
     * Primary slot; its type depends on the constructor: a delegate, a list head, a lock path or a
     * map. Some methods replace it, such as `handleMatch`.
     */
    var target: Any? = null
    /**
     * Secondary slot whose type also depends on the constructor. `lockFile`, `writeFieldsUpTo` and
     * `handleMatch` overwrite it as they run, so it holds live progress, not just setup.
     */
    var storage: Any? = null
    /**
     * Set once by each constructor. Only `toString` reads it, to pick a text form.
     */
    val kind: Int

    /**
     * Kind 25 keeps `name` unchanged in `target`, which `toString` returns. Every other kind
     * stores `name` with ".lck" appended, which is the path `lockFile` opens.
     */
    constructor(name: String, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                target = name
                storage = ArrayList<Any?>(0)
                val contributors = ContributorLoader.loadAll()
                ArrayList<Any?>()
                for (contributor in contributors as Iterable<Contributor>) {
                }
            }
            else -> target = "$name.lck"
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores `outer` as `storage` and `delegate` as `target`. `start` builds its listener wrapper
     * through this constructor so that `closed` can reach the outer holder's tracer.
     */
    constructor(outer: Any?, flag: Boolean, delegate: Any?, kind: Int) {
        this.kind = kind
        storage = outer
        target = delegate
    }

    constructor(controller: GestureController?) {
        kind = 9
        target = controller
        storage = LinkedHashMap<Any?, Any?>()
    }

    constructor(cache: ResultCache?) {
        kind = 15
        target = cache
        storage = CommonHelpers.stateOf(java.lang.Boolean.FALSE)
    }

    constructor(factory: Function0<*>, renderer: ContentRenderer) {
        kind = 24
        target = factory
        storage = renderer
    }

    constructor(executor: RequestExecutor?, factory: ApiRequestFactory) {
        kind = 3
        target = executor
        storage = factory
    }

    constructor(entryFactory: EntryFactory?) {
        kind = 27
        target = HashMap<Any?, Any?>()
        storage = entryFactory
    }

    constructor(manager: FragmentManager?) {
        kind = 5
        target = manager
        storage = CopyOnWriteArrayList<CallbackHolder>()
    }

    constructor(owner: StateOwner?, state: ScreenState?) {
        kind = 20
        target = owner
        storage = StateHolders.holderOf(state)
    }

    constructor(runner: TaskRunner?, context: TaskContext?) {
        kind = 22
        val contextHolder = TaskContextHolder(context)
        target = runner
        storage = contextHolder
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        target = first
        storage = second
    }

    /**
     * Builds two cipher cores from the same key, with 1 in `target` and 0 in `storage`. When the
     * FIPS flag is set, it fails before any core is created.
     */
    constructor(key: ByteArray) {
        kind = 16
        if (FipsStatus.enabled.get()) {
            SecurityErrors.unsupported("Can not use ChaCha20Poly1305 in FIPS-mode.")
            throw NullPointerException()
        }
        target = StreamCipherCore(key, 1)
        storage = StreamCipherCore(key, 0)
    }

    constructor(status: CallStatus?, payload: Any?) {
        kind = 17
        Checks.checkNotNull(status, "status")
        target = status
        storage = payload
    }

    constructor(selector: KeySelector?) {
        kind = 26
        target = selector
        storage = LinkedHashMap<Any?, Any?>()
    }

    constructor(animation: Animation?) {
        kind = 4
        target = animation
        storage = null
    }

    /**
     * Wraps the single animator in a new AnimatorSet that plays it, and leaves `target` null.
     */
    constructor(animator: Animator) {
        this.kind = 4
        this.target = null
        this.storage = AnimatorSet().also { it.play(animator) }
    }

    /**
     * Takes an iterator over the message's extension entries and holds the first entry in
     * `storage`. `storage` stays null when there are no extensions, and `writeFieldsUpTo` then
     * writes nothing.
     */
    constructor(message: ExtendableMessage) {
        kind = 8
        val extensions = message.extensions
        val iterator = (extensions.fields.entries as EntrySetView).iterator()
        target = iterator
        if (iterator.hasNext()) {
            storage = iterator.next() as Map.Entry<*, *>
        }
    }

    constructor(adapter: PageFragmentAdapter?, fragment: Fragment?, container: FrameLayout?) {
        kind = 6
        target = fragment
        storage = container
    }

    /**
     * Kind 12 sets up the bucket pool: a sentinel `BucketEntry` with a null key as the list head,
     * plus a key-to-entry map. Kind 14 sets up the JSON operation map and used-key set for
     * `addIdentifyOperation`. Every other kind gets two SparseIntArrays.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                target = BucketEntry(null)
                storage = HashMap<Any?, Any?>()
            }
            14 -> {
                target = JSONObject()
                storage = HashSet<Any?>()
            }
            else -> {
                target = SparseIntArray()
                storage = SparseIntArray()
            }
        }
    }

    companion object {
        // Number of groups of at most `span` items needed for `total` items.
        @JvmStatic
        fun countGroups(total: Int, span: Int): Int {
            // `count` tracks items in the open group, and a group closes when it reaches `span`.
            // With total 7 and span 3, groups close at items 3 and 6, one item is left over, and
            // the result is 3. A total of 0 gives 0.
            var count = 0
            var groups = 0
            for (index in 0 until total) {
                if (++count == span) {
                    groups++
                    count = 0
                } else if (count > span) {
                    groups++
                    count = 1
                }
            }
            return if (count > 0) groups + 1 else groups
        }

        // Pads both parts to 16 bytes and appends their little-endian lengths.
        @JvmStatic
        fun buildPaddedBuffer(plainText: ByteArray, input: ByteBuffer): ByteArray
        {
            // Rounds the plaintext length up to a multiple of 16. For example, 20 becomes 32 and
            // 32 stays 32.
            val plaintextPadded: Int = when (plainText.size % 16) {
                0 -> plainText.size
                else -> plainText.size + 16 - (plainText.size % 16)
            }
            // Only the bytes from the buffer's current position to its limit are counted, for
            // example 5 bytes, which pad to 16.
            val inputSize = input.remaining()
            val inputPadded: Int = when (inputSize % 16) {
                0 -> inputSize
                else -> inputSize + 16 - (inputSize % 16)
            }
            val aadLen = 16
            // Layout: padded plaintext, padded input, then two 8-byte lengths. With 20 and 5 bytes
            // the total is 32 + 16 + 16 = 64, and the lengths sit at offsets 48 and 56.
            val totalSize = plaintextPadded + inputPadded + aadLen
            // The padding gaps are zero because `ByteBuffer.allocate` zero-fills. Jumping
            // `position` over them before each write leaves those zeros in place.
            return ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN). apply {
                this.put(plainText)
                (this as Buffer).position(plaintextPadded)
                // A relative bulk put moves the source buffer's position to its limit, so the
                // caller's `input` is fully consumed after this call.
                this.put(input)
                (this as Buffer).position(plaintextPadded + inputPadded)
                this.putLong(plainText.size.toLong())
                this.putLong(inputSize.toLong())
            }.array()
        }
    }

    /**
     * Marks each matched range on a spannable copy of the text, created on first use. `getResult`
     * later returns that copy, or null if no match was ever marked.
     */
    override fun handleMatch(
        source: CharSequence?,
        s: Int,
        e: Int,
        match: GlyphMatch?
    ): Boolean {
        // Matches whose flags have bit 4 set are skipped but still report success, so the caller
        // goes on with the next match.
        if ((match!!.flags and 4) > 0) return true
        // Reuses `source` when it is already Spannable and otherwise copies it into a
        // SpannableString. The same buffer is then reused for every later match.
        if ((this.target as SpanBuffer?) == null) {
            this.target = SpanBuffer(
                (source) as? Spannable ?: SpannableString(source!!))
        }
        val s2 = GlyphSpan(match)
        (this.target as SpanBuffer).setSpan(s2, s, e, 33)
        return true
    }

    /**
     * This method and the other stream overrides below pass each call straight to the stream held
     * in `target`, adding nothing.
     */
    override fun halfClose() { (this.target as CallStream).halfClose() }

    /**
     * Like the other `dispatchOnFragment*` methods, it first sends the event to the parent
     * fragment manager's dispatcher with `onlyRecursive` true. Events from nested fragments
     * therefore travel up the manager chain.
     */
    fun dispatchOnFragmentPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentPreAttached(fragment, true)
        }
        // When `onlyRecursive` is true, each registered callback is skipped, so a callback
        // registered for this manager's own fragments does not hear events relayed up from child
        // managers.
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentAttached(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentCreated(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentActivityCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = this.target as FragmentManager
        val hostContext: androidx.fragment.app.s = manager.x.b
        val parent = manager.z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentActivityCreated(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentViewCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentViewCreated(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentStarted(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentStarted(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentSaveInstanceState(fragment: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentSaveInstanceState(fragment, bundle, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentResumed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentResumed(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentPaused(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentPaused(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    /**
     * Beyond relaying to the parent, this finds the callback whose target is this fragment. It
     * removes that callback from the manager's dispatcher and places `view` into the callback's
     * FrameLayout, the one stored by the (adapter, fragment, container) constructor.
     */
    fun dispatchOnFragmentViewDestroyed(fragment: Fragment, view: View, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentViewDestroyed(fragment, view, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
            val manager = this.target as FragmentManager
            // Compares by identity, so only the callback built for this exact fragment instance
            // matches.
            if (fragment === (callback.target as Fragment?)) {
                val dispatcher = manager.p
                val holders = dispatcher.storage as CopyOnWriteArrayList<*>
                // The one-shot callback unregisters itself before attaching the view.
                synchronized(holders) {
                    val size = holders.size
                    // Removing while the outer loop runs does not disturb it, because a
                    // CopyOnWriteArrayList iterator walks a snapshot. Only the first matching
                    // holder is removed.
                    for (i in 0 until size) {
                        if ((holders[i] as CallbackHolder).callback === callback) {
                            holders.removeAt(i)
                            break
                        }
                    }
                }
                PageFragmentAdapter.addViewToContainer(view, callback.storage as FrameLayout)
            }
        }
    }

    fun dispatchOnFragmentStopped(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentStopped(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    /**
     * Gets or creates the bucket for `key` and moves it to the front, just after the head, marking
     * it most recently used. It then pops that bucket's last value, returning null when the bucket
     * is empty or new.
     */
    fun pollFromBucket(key: PoolKey): Any? {
        val buckets = this.storage as HashMap<PoolKey, BucketEntry>
        var entry = buckets[key]
        if (entry == null) {
            entry = BucketEntry(key)
            buckets[key] = entry
        } else {
            // When a bucket already exists, the passed key is not stored and `offer()` is called
            // on it instead. `addToBucket` and `pollEldest` do the same when they finish with a
            // key.
            key.offer()
        }
        // Unlinks the entry from its current place. Relinking it after `head` makes `head.next`
        // the most recent bucket and `head.prev` the eldest.
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        val head = this.target as BucketEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size: Int
        if (values != null) {
            size = values.size
        } else {
            size = 0
        }
        // Values come out last-in, first-out within a bucket. A bucket holding [x, y] gives y
        // first, then x.
        if (size > 0) {
            val lastValues = entry.values!!
            size--
            return lastValues.removeAt(size)
        }
        return null
    }

    /**
     * A hand-written suspend state machine. Label 0 builds and sends the request. Label 1 is the
     * resume path, which unwraps the delivered result. Any other label is reported as an illegal
     * state.
     */
    fun postLinkAccountSession(session: SessionConfig, frame: ContinuationFrame?): Any? {
        val continuation: SessionReceiptContinuation
        // A frame of this continuation type with the sign bit set in its label is being
        // re-entered. The bit is cleared and the frame reused, and any other frame is wrapped in a
        // new continuation.
        if (frame is SessionReceiptContinuation && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label = frame.label - Int.MIN_VALUE
            continuation = frame
        } else {
            continuation = SessionReceiptContinuation(this, frame)
        }
        val response = continuation.result
        val label = continuation.label
        // On resume, a failed result is rethrown by `throwOnFailure` before the value is unboxed.
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(response)
                return (response as OutcomeBox).value
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(response)
        val factory = this.storage as ApiRequestFactory
        val options = RequestOptions(SessionParamSupplier(session, 0), SessionParamSupplier(session, 1))
        // The client secret is sent as the only query parameter of this GET request.
        val params = Collections.singletonMap("client_secret", session.clientSecret)
        val request = ApiRequestFactory.createGet(
            factory,
            "https://api.stripe.com/v1/link_account_sessions/session_receipt",
            options,
            params,
            8
        )
        val executor = this.target as RequestExecutor
        val serializer = SessionReceipt.Companion.serializer()
        // The label is set to 1 before executing. If the executor suspends, resuming the
        // continuation re-enters this method on the label 1 path.
        continuation.label = 1
        val result = executor.execute(request, serializer, continuation)
        if (result === CoroutineMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return result
    }

    /**
     * `storage` is the holder created from the initial ScreenState, so this returns whatever value
     * that holder holds now.
     */
    fun currentState(): ScreenState = (this.storage as ValueHolder).value as ScreenState

    fun clearCounts() = (this.target as SparseIntArray).clear()

    /**
     * Opens the `.lck` path from the constructor, creating parent directories if needed, and takes
     * an exclusive lock on its channel. Once a channel is stored, later calls do nothing.
     * `File.outputStream()` truncates an existing file.
     */
    @Throws(IOException::class)
    fun lockFile() {
        var path = (this.target as String)

        if ((this.storage as FileChannel?) == null)
        {
            try {
                val lockFile = java.io.File(path)
                val lockFile2 = lockFile.parentFile
                lockFile2?.mkdirs();
                val fileOutputStream = lockFile.outputStream()

                val fileChannel : FileChannel? = fileOutputStream.channel
                // The channel is stored before `lock()` so that a failing lock can still be closed
                // by the catch block.
                this.storage = fileChannel
                fileChannel?.lock()
            }
            catch (th: Throwable) {
                (this.storage as AbstractInterruptibleChannel?)?.close()
                // Clearing the slot lets a later call try again. The failure is reported instead
                // of thrown, despite the declared IOException.
                this.storage = null
                LockFailures.report("Unable to lock file: '$path'.", th)
                return
            }
        }

    }

    /**
     * Appends `obj` to the bucket for `key`. A new bucket is linked just before the head, at the
     * eldest end, so it is the first one `pollEldest` visits until `pollFromBucket` moves it
     * forward.
     */
    fun addToBucket(key: PoolKey, obj: Any?) {
        val buckets = this.storage as HashMap<PoolKey, BucketEntry>
        var entry = buckets[key]
        if (entry == null) {
            entry = BucketEntry(key)
            entry.prev = entry
            val head = this.target as BucketEntry
            // Example: after adding to A and then B, the order is head→A→B. `pollEldest` starts at
            // B, and calling `pollFromBucket(A)` does not change that, while `pollFromBucket(B)`
            // gives head→B→A.
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            buckets[key] = entry
        } else {
            key.offer()
        }
        // The value list is created lazily, so a bucket made by `pollFromBucket` alone has null
        // values and counts as empty.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(obj)
    }

    // Walks from the least recently used bucket, dropping buckets that are empty.
    fun pollEldest(): Any? {
        // Steps backward through `prev` links from `head.prev`. When it arrives back at the
        // sentinel head, every bucket has been tried and it returns null.
        val head = this.target as BucketEntry
        var entry = head.prev
        while (true) {
            val reachedHead = entry.equals(head)
            val key = entry.key
            var retval: Any? = null
            if (reachedHead) {
                return null
            }
            val values = entry.values
            var size: Int
            if (values != null) {
                size = values.size
            } else {
                size = 0
            }
            if (size > 0) {
                val lastValues = entry.values!!
                size--
                retval = lastValues.removeAt(size)
            }
            // When a value is popped and is not null, it is returned and the bucket stays in the
            // list. Otherwise the bucket is unlinked and dropped from the map, and `offer()` is
            // called on its key.
            if (retval != null) {
                return retval
            }
            val prev = entry.prev
            prev.next = entry.next
            entry.next.prev = prev
            (this.storage as HashMap<Any?, Any?>).remove(key)
            (key as PoolKey).offer()
            // `entry.prev` still points to the unlinked entry's old neighbor, so the walk
            // continues toward the head.
            entry = entry.prev
        }
    }

    /**
     * Undoes `saveState` for one gesture. The saved flag is removed from the map, so a second
     * restore without another save does nothing.
     */
    fun restoreState(gesture: GestureKind) {
        val saved = (this.storage as LinkedHashMap<GestureKind, Boolean>).remove(gesture)
        if (saved != null) {
            val enabled: Boolean = saved
            val controller = this.target as GestureController
            val handler: GestureHandler = when (gesture) {
                GestureKind.PRIMARY -> controller.primaryHandler as PrimaryGestureHandler
                else -> controller.secondaryHandler as SecondaryGestureHandler
            }
            handler.enabled = enabled
            // If the handler is restored as disabled while a gesture is in progress, a cancel is
            // requested, as in `saveState`.
            if (!enabled && handler.active) {
                handler.cancelRequested = true
            }
        }
    }

    /**
     * Records whether the handler was enabled, then disables it. Calling this twice before a
     * restore overwrites the first record with false, so the later restore leaves the handler
     * disabled.
     */
    fun saveState(gesture: GestureKind) {
        val controller = this.target as GestureController
        val handler: GestureHandler = when (gesture) {
            GestureKind.PRIMARY -> controller.primaryHandler as PrimaryGestureHandler
            else -> controller.secondaryHandler as SecondaryGestureHandler
        }
        val enabled: Boolean = handler.enabled
        (this.storage as LinkedHashMap<GestureKind, Boolean>)[gesture] = enabled
        handler.enabled = false
        if (handler.active) {
            handler.cancelRequested = true
        }
    }

    /**
     * Follows the same label 0 and label 1 continuation protocol as `postLinkAccountSession`, but
     * sends a POST with a different body.
     */
    fun postSynchronizeSession(session: SessionConfig, packageName: String?, frame: ContinuationFrame?): Any? {
        val continuation: SynchronizeContinuation
        if (frame is SynchronizeContinuation && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label = frame.label - Int.MIN_VALUE
            continuation = frame
        } else {
            continuation = SynchronizeContinuation(this, frame)
        }
        val response = continuation.result
        val label = continuation.label
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(response)
                return (response as OutcomeBox).value
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(response)
        val executor = this.target as RequestExecutor
        val factory = this.storage as ApiRequestFactory
        val options = RequestOptions(SessionParamSupplier(session, 0), SessionParamSupplier(session, 1))
        // The locale sent is the device default at call time, as a BCP 47 language tag.
        val languageTag = Locale.getDefault().toLanguageTag()
        val locale = ParamPair("locale", languageTag)
        val fullscreen = ParamPair("fullscreen", true)
        // Nests the mobile settings, including the passed package name, as a map under the
        // "mobile" key of the request body.
        val mobileParams = MapBuilders.mapOfPairs(
            fullscreen,
            ParamPair("hide_close_button", false),
            ParamPair("application_id", packageName),
            ParamPair("mobile_sdk_type", "fc_lite")
        )
        val mobile = ParamPair("mobile", mobileParams)
        val clientSecret = session.clientSecret
        val request = ApiRequestFactory.createPost(
            factory,
            "https://api.stripe.com/v1/financial_connections/sessions/synchronize",
            options,
            MapBuilders.mapOfPairs(locale, mobile, ParamPair("client_secret", clientSecret)),
            8
        )
        val serializer = SynchronizeResponse.Companion.serializer()
        continuation.label = 1
        val result = executor.execute(request, serializer, continuation)
        if (result === CoroutineMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return result
    }

    /**
     * Writes pending extension entries in iterator order until one has a field number at or above
     * `limit`, and leaves that entry pending in `storage`. With fields 1, 5 and 9 and a limit of
     * 6, it writes 1 and 5 and keeps 9 for a later call.
     */
    fun writeFieldsUpTo(limit: Int, writer: ProtoWriter?) {
        val iterator = this.target as Iterator<*>
        // `storage` is the cursor: the next entry not yet written, or null once the iterator is
        // used up.
        while (true) {
            val entry = this.storage as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldDescriptor).number >= limit) {
                return
            }
            val key = (this.storage as Map.Entry<*, *>).key as FieldDescriptor
            val value = (this.storage as Map.Entry<*, *>).value
            val defaultSet = ExtensionFieldSet.DEFAULT
            val type = key.fieldKind
            val tag = key.number
            // A repeated field writes each element with its own tag. A repeated field whose value
            // is an empty list writes nothing.
            if (key.repeated) {
                for (item in value as List<*>) {
                    // Group values are framed by `writeTag(tag, 3)` before the body and
                    // `writeTag(tag, 4)` after it, not by the type's own wire type.
                    if (type == FieldKind.GROUP) {
                        val group = item as MessageNode
                        writer!!.writeTag(tag, 3)
                        group.writeTo(writer)
                        writer.writeTag(tag, 4)
                        continue
                    }
                    writer!!.writeTag(tag, type.wireType)
                    ExtensionFieldSet.writeElement(writer, type, item)
                }
            } else if (type == FieldKind.GROUP) {
                // `writer` must be non-null whenever at least one entry is below `limit`. If no
                // entry is written, a null writer is never touched.
                val group = value as MessageNode
                writer!!.writeTag(tag, 3)
                group.writeTo(writer)
                writer.writeTag(tag, 4)
            } else {
                writer!!.writeTag(tag, type.wireType)
                ExtensionFieldSet.writeElement(writer, type, value)
            }
            if (iterator.hasNext()) {
                this.storage = iterator.next() as Map.Entry<*, *>
                continue
            }
            // Setting the cursor to null ends this call and every later call at the next null
            // check.
            this.storage = null
        }
    }

    /**
     * Adds `key` to `value` under the `op` object of the operation map. Each property may appear
     * in only one operation: after ("$set", "a", 1), a later ("$add", "a", 2) is logged and
     * dropped.
     */
    fun addIdentifyOperation(op: String, key: String?, value: Any?) {
        val usedKeys = this.storage as HashSet<String?>
        val operationMap = this.target as JSONObject
        // Empty or null keys, null values and any call after a `$clearAll` entry are logged and
        // ignored. The operation map is then left unchanged.
        if (StringChecks.isNullOrEmpty(key)) {
            Log.w("x73", "Attempting to perform operation $op with a null or empty string property, ignoring")
            return
        }
        if (value == null) {
            Log.w("x73", "Attempting to perform operation $op with null value for property $key, ignoring")
            return
        }
        if (operationMap.has("\$clearAll")) {
            Log.w("x73", "This Identify already contains a \$clearAll operation, ignoring operation " + op)
            return
        }
        if (usedKeys.contains(key)) {
            Log.w("x73", "Already used property $key in previous operation, ignoring operation $op")
            return
        }
        try {
            // Every property for the same `op` collects into one nested JSONObject, created on
            // first use.
            if (!operationMap.has(op)) {
                operationMap.put(op, JSONObject())
            }
            operationMap.getJSONObject(op).put(key, value)
            usedKeys.add(key)
        } catch (e2: JSONException) {
            // The key is added to `usedKeys` only after the put succeeds, so a rejected value does
            // not block a later use of that key.
            Log.e("x73", e2.toString())
        }
    }

    /**
     * Returns `storage`, or null when nothing was stored there.
     */
    override fun descriptor(): ScopeDescriptor? = this.storage as ScopeDescriptor?
    override fun setCompressor(compressor: Compressor?) = (this.target as CallStream).setCompressor(compressor)
    override fun request(i: Int) = (this.target as CallStream).request(i)
    override fun flush() = (this.target as CallStream).flush()
    override fun setDeadline(credential: Deadline?) = (this.target as CallStream).setDeadline(credential)

    override fun getResult(): Any? = this.target as SpanBuffer?

    override fun trimRepeats(imageManager: ItemCollection) {
        // The per-key counts are cleared at the start of every call, so limits apply to one
        // collection pass and are not carried over between calls.
        val counts = this.storage as LinkedHashMap<Any?, Int>
        counts.clear()
        val iterator = imageManager.iterator() as ItemIterator
        while (iterator.hasNext()) {
            val uri = iterator.next()
            val u = (this.target as KeySelector).keyOf(uri)
            var requestCount = counts[u] ?: 0
            // Keeps at most 7 items per key in iteration order. With 9 items that share a key, the
            // first 7 stay and the last 2 are removed.
            if (requestCount == 7) {
                iterator.remove()
                continue
            }
            requestCount++
            counts[u] = requestCount
        }
    }

    override fun headersRead(headers: CallHeaders?) = (this.target as StreamListener).headersRead(headers)

    override fun isReady(): Boolean = (this.target as CallStream).isReady()
    override fun setDecompressors(buffer: DecompressorSet?) = (this.target as CallStream).setDecompressors(buffer)
    override fun appendInsight(docSnapshot: InsightBuilder?) = (this.target as CallStream).appendInsight(docSnapshot)
    /**
     * Two items count as the same when the selector maps them to equal keys. `Equality.areEqual`
     * decides what equal means, including for null keys.
     */
    override fun sameKey(auth: Any?, reason: Any?): Boolean {
        val selector = this.target as KeySelector
        return Equality.areEqual(selector.keyOf(auth), selector.keyOf(reason))
    }

    override fun runDirectly() = (this.target as CallStream).runDirectly()

    override fun cancel(status: CallStatus?) = (this.target as CallStream).cancel(status)
    override fun messagesAvailable(producer: MessageSupplier?) = (this.target as StreamListener).messagesAvailable(producer)
    override fun onReady() = (this.target as StreamListener).onReady()

    /**
     * Reads one value of the adapter's type from the body. The reader is built once and cached on
     * the body, and its charset comes from the content type or defaults to UTF-8.
     */
    override fun convert(res: Any?): Any? {
        val body = res as ResponseBody
        val gson = this.target as Gson
        var reader: ResponseBody.BomAwareReader? = body.a
        if (reader == null) {
            val source = body.source()
            val contentType = body.contentType()
            val charset = if (contentType != null) {
                contentType.charset(null) ?: TextCharsets.utf8
            } else {
                TextCharsets.utf8
            }
            reader = ResponseBody.BomAwareReader(source, charset)
            body.a = reader
        }
        val jsonReader = gson.newJsonReader(reader)
        val result: Any?
        try {
            result = (this.storage as TypeAdapter<*>).read(jsonReader)
            // Any tokens left after the value make the conversion fail, so trailing data is
            // rejected, not ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close()
        }
        return result
    }

    override fun setMaxInboundSize(handle: Int) = (this.target as CallStream).setMaxInboundSize(handle)

    /**
     * Counts the call as started and marks the start time, then starts the wrapped stream with a
     * kind 18 listener. That listener holds this instance in its `storage`.
     */
    override fun start(listener: StreamListener) {
        val counters = (this.storage as CallTracer).counters
        (counters.started as Counter).increment()
        (counters.startTimer as ElapsedClock).mark()
        val wrapped = DelegatingHolder(this, false, listener, 18)
        (this.target as CallStream).start(wrapped)
    }

    override fun resolve(name: SymbolName): Symbol? {
        val index = this.target as SymbolIndex
        val resolver = this.storage as SymbolResolver
        resolver.context().options
        // Returns null when the index has no entry for the name. Otherwise the resolver builds the
        // symbol from the entry found.
        val entry = IndexLookup.find(index, name, LookupFlags.DEFAULT) ?: return null
        NameUtils.nameOf(entry.descriptor).equals(name)
        return resolver.resolveEntry(entry)
    }

    /**
     * Runs on the kind 18 wrapper made by `start`. It reaches the outer holder's tracer, counts
     * the call as succeeded or failed from its status, and then passes the close to the real
     * listener.
     */
    override fun closed(status: CallStatus?, progress: CallProgress?, trailers: CallHeaders?) {
        val counters = ((this.storage as DelegatingHolder).storage as CallTracer).counters
        if (status!!.isOk())
            (counters.succeeded as Counter).increment()
        else
            (counters.failed as Counter).increment()
        (this.target as StreamListener).closed(status, progress, trailers)
    }

    override fun cachedResults(request: LookupRequest, continuation: BaseContinuationFrame?): Any? {
        val key = request.key
        // A request without a key returns null. A key with no cached entry returns the empty
        // results list instead of null.
        if (key != null) {
            var result = (this.target as ResultCache).store.get(key)
            if (result == null) {
                result = EmptyResults.EMPTY
            }
            if (result === CoroutineMarker.COROUTINE_SUSPENDED) {
                return result
            }
            return result as List<*>
        }
        return null
    }

    override fun drain() = (this.target as CallStream).drain()
    override fun writeMessage(message: OutboundMessage?) = (this.target as CallStream).writeMessage(message)

    /**
     * Kind 12 lists each bucket from most to least recent with its value count, for example
     * "GroupedLinkedMap( {A:2}, {B:0} )". Kinds 18 and 19 show their delegate, and kind 25 returns
     * the stored name.
     */
    override fun toString(): String {
        return when (this.kind) {
            12 -> StringBuilder("GroupedLinkedMap( ").apply {
                val head = this@DelegatingHolder.target as BucketEntry
                var next = head.next
                var first: Boolean = false
                while (next != head) {
                    append('{')
                    append(next.key)
                    append(':')
                    val linkNext = next.values
                    append(if (linkNext != null) linkNext.size else 0)
                    append("}, ")
                    next = next.next
                    first = true
                }
                // Drops the trailing ", " only when at least one bucket was printed. With no
                // buckets the output is "GroupedLinkedMap(  )".
                if (first) {
                    delete(length - 2, length)
                }
                append(" )")
            }.toString()
            18 -> {
                val helper = CommonHelpers.toStringHelper(this)
                helper.add(this.target as StreamListener?, "delegate")
                helper.toString()
            }
            19 -> {
                val helper = CommonHelpers.toStringHelper(this)
                helper.add(this.target as CallStream?, "delegate")
                helper.toString()
            }
            25 -> this.target as String
            else -> super.toString()
        }
    }

    fun dispatchOnFragmentPreCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentPreCreated(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    /**
     * Reads the host from the manager's fields before relaying, as
     * `dispatchOnFragmentActivityCreated` also does. The relay to the parent follows the same
     * pattern as the other lifecycle methods.
     */
    fun dispatchOnFragmentDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = this.target as FragmentManager
        val hostContext: androidx.fragment.app.s = manager.x.b
        val parent = manager.z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentDestroyed(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

    fun dispatchOnFragmentDetached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (this.target as FragmentManager).z
        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.p.dispatchOnFragmentDetached(fragment, true)
        }
        for (holder in this.storage as CopyOnWriteArrayList<CallbackHolder>) {
            if (onlyRecursive) continue
            val callback = holder.callback
        }
    }

}
