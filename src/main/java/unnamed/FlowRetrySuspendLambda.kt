/*
 * Implements a two-argument suspending block that runs in one of two modes and, after each
 * suspension, resumes at the point stored in label. In mode 0 it keeps calling a captured block on
 * an input scope while a retry context stays active, and waits for the scope to settle after each
 * run or after a cancellation. In mode 1 it waits for a first down item and calls onPress. It then
 * reads events until no change for that item's id is still pressed, and calls onRelease. invoke
 * starts a fresh copy made by create; item and source carry values across suspensions.
 */
package unnamed

import java.util.concurrent.CancellationException

class FlowRetrySuspendLambda : SuspendLambda, BinaryFunction {
    /**
     * Resume point. 0 is a fresh start. In mode 0, 1 follows the block, 2 follows a settle after a
     * run, and 3 follows a settle after a cancellation. In mode 1, 1 follows awaitDown and 2
     * follows awaitEvent. Any other value makes invokeSuspend call throwIllegalState.
     */
    @JvmField
    var label: Int = 0

    /**
     * The input scope, saved before each suspension so the resumed call can restore it.
     */
    @JvmField
    var item: Any? = null

    /**
     * 0 selects the retry loop and 1 selects press tracking; it is fixed by the constructor and
     * checked by create and invokeSuspend.
     */
    @JvmField
    val mode: Int

    /**
     * The block to run in mode 0, or the PressHandler in mode 1.
     */
    @JvmField
    val extra: Any?

    @JvmField
    var source: Any? = null

    /**
     * Mode 0 keeps the retry context in source and the block in extra.
     */
    constructor(uw: RetryContext, p: BinaryFunction, hv: Continuation2) : super(2, hv) {
        mode = 0
        source = uw
        extra = p
    }

    /**
     * Mode 1 leaves source null until the event loop stores the pressed item there before it
     * suspends.
     */
    constructor(b6a1: PressHandler, hv: Continuation2) : super(2, hv) {
        mode = 1
        extra = b6a1
    }

    /**
     * Builds a new instance with the same captured values and the given continuation, and stores
     * the first argument as item, where invokeSuspend reads it at label 0. Each invoke therefore
     * works on its own copy, so this instance's label and item stay unchanged.
     */
    override fun create(d: Any?, hv: Continuation2): Continuation2 {
        when (mode) {
            0 -> {
                val fz = FlowRetrySuspendLambda(this.source as RetryContext, this.extra as BinaryFunction, hv)
                fz.item = d
                return fz
            }
            else -> {
                val fz = FlowRetrySuspendLambda(this.extra as PressHandler, hv)
                fz.item = d
                return fz
            }
        }
    }

    override fun invoke(o: Any?, o2: Any?): Any? {
        // The first argument must be an InputScope and the second a Continuation2. The result is
        // either the final Unit or the suspension marker.
        return (create(o as InputScope, o2 as Continuation2) as FlowRetrySuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        // Comparing a call's result with this marker by identity shows whether that call
        // suspended. If it did, the marker is returned, and execution later continues through
        // invokeSuspend at the saved label.
        val gx = CoroutineSingletons.COROUTINE_SUSPENDED

        when (mode) {
            0 -> {
                // Runs the block again and again while the context is active, settling in between.
                val e = source as RetryContext
                val labelNow = label
                var d: InputScope? = null
                var d2: InputScope? = null
                var e1: CancellationException? = null
                // i picks the next step of the loop below: 0 moves the scope into d2 before the
                // next run, 1 handles a caught cancellation, 2 checks the context and runs the
                // block, and 3 waits for the scope to settle.
                var i = 0

                if (labelNow != 0) {
                    if (labelNow != 1) {
                        if (labelNow != 2) {
                            if (labelNow != 3) {
                                ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // Resumed after the settle that followed a cancellation; a failure
                            // here is not caught and ends the loop.
                            d = item as InputScope?
                            SuspendHelper.throwOnFailure(o)
                            i = 0
                        } else {
                            // Resumed after the settle that followed a run; a cancellation from it
                            // is handled like one from the block.
                            d = item as InputScope?
                            try {
                                SuspendHelper.throwOnFailure(o)
                                i = 0
                            } catch (e3: CancellationException) {
                                e1 = e3
                                i = 1
                            }
                        }
                    } else {
                        // Resumed after the block: success goes on to the settle step, and a
                        // cancellation goes to the active check.
                        d = item as InputScope?
                        try {
                            SuspendHelper.throwOnFailure(o)
                            i = 3
                        } catch (e3: CancellationException) {
                            e1 = e3
                            i = 1
                        }
                    }
                } else {
                    SuspendHelper.throwOnFailure(o)
                    d2 = item as InputScope?
                    i = 2
                }
                while (true) {
                    when (i) {
                        0 -> {
                            d2 = d
                            i = 2
                            continue
                        }

                        // Nothing happens here; control falls through to the active check after
                        // the when, as it also does from the catch in step 2.
                        1 -> {
                        }

                        2 -> {
                            // The check comes before every run, so an inactive context ends the
                            // coroutine normally without calling the block again.
                            if (!FlowRetryHelper.isActive(e)) {
                                return Unit
                            }
                            try {
                                val p = this.extra as BinaryFunction
                                // Scope and label are saved before the call so that a resumption
                                // at label 1 finds the scope.
                                this.item = d2
                                this.label = 1
                                if (p.invoke(d2, this) === gx) return gx
                                d = d2
                                i = 3
                                continue
                            } catch (e4: CancellationException) {
                                d = d2
                                e1 = e4
                            }
                        }

                        else -> {
                            try {
                                this.item = d
                                this.label = 2
                                if (Preconditions3.awaitSettle(d, this) === gx) return gx
                                i = 0
                                continue
                            } catch (e5: CancellationException) {
                                e1 = e5
                                i = 1
                                continue
                            }
                        }
                    }
                    // After a cancellation the loop continues only while the context is still
                    // active; otherwise the caught exception is rethrown. Example: the block is
                    // cancelled while the context stays active, so the scope settles under label 3
                    // and the block then runs again.
                    if (!FlowRetryHelper.isActive(e)) {
                        throw e1!!
                    }
                    this.item = d
                    this.label = 3
                    if (Preconditions3.awaitSettle(d, this) === gx) return gx
                    i = 0
                }
            }

            else -> {
                // Calls onPress after the first item and onRelease once it is no longer pressed.
                val b6a1 = extra as PressHandler
                val labelNow = label
                val e: ItemState
                val d: InputScope
                var r = o
                var i: Int
                if (labelNow != 0) {
                    if (labelNow != 1) {
                        if (labelNow != 2) {
                            ErrorLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Resumed after awaitEvent: the pressed item comes back from source, and r
                        // holds the event whose changes are scanned.
                        e = source as ItemState
                        d = item as InputScope
                        SuspendHelper.throwOnFailure(r)
                        i = 1
                    } else {
                        // Resumed after awaitDown: its result is the first down item, and onPress
                        // runs before the event loop starts.
                        d = item as InputScope
                        SuspendHelper.throwOnFailure(r)
                        e = r as ItemState
                        b6a1.onPress()
                        i = 0
                    }
                } else {
                    SuspendHelper.throwOnFailure(r)
                    d = item as InputScope
                    item = d
                    label = 1
                    // Scope and label 1 are saved first, so a suspension here resumes in the
                    // branch that calls onPress.
                    r = WaitUtilsKt.awaitDown(d, this, 2)
                    if (r === gx) return gx
                    e = r as ItemState
                    b6a1.onPress()
                    i = 0
                }

                loop@ while (true) {
                    if (i != 0) {
                        // r is the FlowState returned by awaitEvent. Example: the pressed item has
                        // id 7 and the changes hold ids 3 and 7 with 7 still pressed, so the loop
                        // waits again. Once 7 is unpressed or absent from the changes, onRelease
                        // runs once and the lambda returns.
                        val changes = (r as FlowState).changes
                        val size = changes.size
                        for (i1 in 0 until size) {
                            val kz = changes[i1] as ItemState
                            if (ItemIds.isSame(kz.id, e.id) && kz.pressed) {
                                i = 0
                                continue@loop
                            }
                        }
                        b6a1.onRelease()
                        return Unit
                    }
                    item = d
                    // source keeps the pressed item across the suspension, because locals do not
                    // survive returning the marker.
                    source = e
                    label = 2
                    r = EventAwaits.awaitEvent(d, this)
                    if (r === gx) return gx
                    i = 1
                }
            }
        }
    }
}
