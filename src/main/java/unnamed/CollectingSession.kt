/*
 * Holds the configuration for a pointer-input session and a SuspendingPointerInputNode, created
 * lazily, that receives forwarded events. The instance and the companion steps share one
 * pendingItem: each step dispatches a wrapper of the held item before replacing or clearing it,
 * and releaseHeld posts a DefaultTimeline for it. Calls to updateConfig can detach the node or
 * cancel its input.
 */
package unnamed

abstract class CollectingSession(
    var onEvent: Function1<*, *>,
    var active: Boolean,
    var dispatcher: EventDispatcher?,
    var sink: Sink
) : BaseSession(), Playback, Timeline {
	
	// fields
	var scope: Scope? = null
	/**
	 * Holds at most one item; runCollectAndSwitch sets it, and releaseHeld, runCollectLoop and
	 * runSuspendStep clear it.
	 */
	var pendingItem: PendingItem? = null
	var running: Boolean = false
	var job: SuspendingPointerInputNode? = null
	
	final override fun pause() = Unit
	
	abstract fun compareItems(first: DispatchItem, second: DispatchItem): Any?
	
	final override fun reset2() {
		running = false
		releaseHeld()
	}
	
	final override fun isReady() = false
	
	final override fun getPosition() = Analytics.defaultPosition
	
	final override fun stop() {
		job?.stop()
	}
	
	final override fun reset() {
		stop()
	}
	
	abstract fun isReady2(): Boolean
	
	fun updateConfig(
		onEvent: Function1<*, *>,
		active: Boolean,
		dispatcher: EventDispatcher?,
		sink: Sink,
		shouldRestart: Boolean
	) {
		this.onEvent = onEvent
		var shouldReset = shouldRestart
		// Turning active off releases the held item and detaches the node; a change in either
		// direction counts as a reset.
		if (this.active != active) {
			this.active = active
			if (!active) {
				releaseHeld()
				job?.let(::detach)
				job = null
			}
			shouldReset = true
		}
		// The held item is released to the old dispatcher before the new one is stored.
		if (this.dispatcher != dispatcher) {
			releaseHeld()
			this.dispatcher = dispatcher
		}
		// This compares by identity, so only a different Sink instance forces a reset, even when
		// the two are equal.
		if (this.sink !== sink) {
			this.sink = sink
			shouldReset = true
		}
		// A reset cancels the node's current pointer input but leaves it stored in job.
		if (shouldReset) job?.cancelPointerInput()
	}
	
	override fun seekTo(event: PointerEvent, pass: PointerPass, time: Long) {
		// The node is created on the first event while active; when inactive with no node, the
		// event is dropped.
		if (active && job == null) {
			val h = PointerHandler(this, null, 26)
			val n = SuspendingPointerInputNode(null, null, PointerInputDefaults.emptyKeys)
			n.pointerInputHandler = h
			attach(n)
			job = n
		}
		job?.apply {
			this.seekTo(event, pass, time)
		}
	}
	
	final override fun onStop() {
		stop()
	}
	
	abstract fun scheduleAt(time: Long)
	
	abstract fun delayUntil(time: Long)
	
	fun releaseHeld() {
		pendingItem?.let {
			dispatcher?.post(DefaultTimeline(it))
			pendingItem = null
		}
	}
	
	companion object {
		@JvmStatic
		suspend fun runCollectLoop(node: CollectingSession) {
			node.pendingItem?.let {
				node.dispatcher?.dispatch(DefaultTimeline(it))
				node.pendingItem = null
			}
			node.delayUntil(0L)
		}
		
		@JvmStatic
		suspend fun runCollectAndSwitch(node: CollectingSession, b: Collectable) {
			// The old item is dispatched but not cleared here, because the new PendingItem
			// overwrites it right after.
			node.pendingItem?.let {
				node.dispatcher?.dispatch(DefaultTimeline(it))
			}
			val p = PendingItem()
			node.dispatcher?.dispatch(p)
			node.pendingItem = p
			node.scheduleAt(b.time)
		}
		
		@JvmStatic
		suspend fun runSuspendStep(node: CollectingSession, b: Timestamped) {
			node.pendingItem?.let {
				// This step wraps the held item in ArrowItem rather than DefaultTimeline.
				node.dispatcher?.dispatch(ArrowItem(it))
				node.pendingItem = null
			}
			node.delayUntil(b.time)
		}
	}
}
