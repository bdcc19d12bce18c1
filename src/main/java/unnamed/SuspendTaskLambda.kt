/*
 * Holds three suspend lambdas in one class, chosen by variant. Variant 0 yields, into a sequence,
 * the child of each child node in a StateHolder's state. Variant 1 awaits one pointer event and
 * routes it to an active or an inactive gesture handler. Any other variant follows a pressed
 * pointer until it moves past the touch slop, then consumes that change and the pointer's later
 * changes. Across suspensions, the fields scope, primary and secondary hold the locals, and label
 * records where to resume.
 */
package unnamed

class SuspendTaskLambda : SuspendLambda, BinaryFunction {
    /**
     * This is the resume point of the state machine: 0 before the first run, then set just before
     * each suspending call. Any label outside a variant's range raises the resume-before-invoke
     * error.
     */
    var label = 0
    /**
     * This is the receiver passed to create: a SequenceBuilder for variant 0 and a PointerScope
     * otherwise. It is saved again before each suspension and cleared before the handler calls of
     * variant 1.
     */
    var scope: Any? = null
    val variant: Int
    /**
     * For variant 1 this holds the ProxyHolder. For variant 0 it saves the node list across a
     * yield, and for the tap variant it saves the down change.
     */
    var primary: Any? = null
    /**
     * For variant 1 this holds the GestureConfig. For variant 0 it saves the current ChildNode,
     * and for the tap variant it saves the chosen EventPass, or null during the trailing phase.
     */
    var secondary: Any? = null
    /**
     * Holds a StateHolder, GestureHandler or TapNode depending on the variant, and is set only at
     * construction.
     */
    val target: Any?

    constructor(holder: ProxyHolder?, config: GestureConfig?, handler: GestureHandler?, completion: Continuation2?) : super(2, completion) {
        variant = 1
        primary = holder
        secondary = config
        target = handler
    }

    constructor(target: Any?, completion: Continuation2?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.target = target
    }

    /**
     * The copy gets the same captured values plus the receiver obj in scope. The casts fail fast
     * if a captured value has the wrong type for its variant.
     */
    override fun create(obj: Any?, completion: Continuation2?): Continuation2 {
        return when (variant) {
            0 -> {
                val lambda = SuspendTaskLambda(target as StateHolder?, completion, 0)
                lambda.scope = obj
                lambda
            }
            1 -> {
                val lambda = SuspendTaskLambda(primary as ProxyHolder?, secondary as GestureConfig?, target as GestureHandler?, completion)
                lambda.scope = obj
                lambda
            }
            else -> {
                val lambda = SuspendTaskLambda(target as TapNode?, completion, 2)
                lambda.scope = obj
                lambda
            }
        }
    }

    /**
     * All three branches do the same thing: build a fresh copy and run it from label 0 with Unit.
     */
    override fun invoke(scopeArg: Any?, completionArg: Any?): Any? {
        val unit = Unit
        return when (variant) {
            0 -> {
                val result = (create(scopeArg, completionArg as Continuation2?) as SuspendTaskLambda).invokeSuspend(unit)
                result
            }
            1 -> {
                val result = (create(scopeArg, completionArg as Continuation2?) as SuspendTaskLambda).invokeSuspend(unit)
                result
            }
            else -> {
                val result = (create(scopeArg, completionArg as Continuation2?) as SuspendTaskLambda).invokeSuspend(unit)
                result
            }
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = Unit
        when (variant) {
            0 -> {
                // Yields the child of every child node held in the target's state
                val state = label
                val nodeList: LinkedNodeList
                val builder: SequenceBuilder
                var node: LinkedNode
                // Label 1 means the single-child yield has resumed and nothing is left to do.
                // Label 2 continues the walk from the node after the one just yielded.
                if (state != 0) {
                    if (state == 1) {
                        ErrorMapper.throwOnFailure(obj)
                        return unit
                    }
                    if (state != 2) {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val current = secondary as ChildNode
                    nodeList = primary as LinkedNodeList
                    builder = scope as SequenceBuilder
                    ErrorMapper.throwOnFailure(obj)
                    node = current.nextNode()
                } else {
                    ErrorMapper.throwOnFailure(obj)
                    builder = scope as SequenceBuilder
                    val holder = target as StateHolder
                    // A lone ChildNode yields just its child. An IncompleteState is walked through
                    // its node list. Any other state yields nothing.
                    val holderState = StateHolder.STATE.get(holder)
                    if (holderState is ChildNode) {
                        val child = holderState.child
                        label = 1
                        builder.yieldValue(this, child)
                        return suspended
                    }
                    if (holderState !is IncompleteState) {
                        return unit
                    }
                    // A missing list yields nothing. Otherwise the walk starts at the node after
                    // the list itself.
                    nodeList = holderState.nodeList() ?: return unit
                    node = LinkedNode.NEXT.get(nodeList) as LinkedNode
                }
                // The walk stops when it comes back to the list object, and nodes that are not
                // ChildNode are skipped.
                while (node != nodeList) {
                    if (node is ChildNode) {
                        val child = node.child
                        // Locals are saved into fields before yielding so that resuming at label 2
                        // can restore them.
                        scope = builder
                        primary = nodeList
                        secondary = node
                        label = 2
                        builder.yieldValue(this, child)
                        return suspended
                    }
                    node = node.nextNode()
                }
                return unit
            }
            1 -> {
                val state = label
                val pointerScope: PointerScope
                val awaited: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ErrorMapper.throwOnFailure(obj)
                        return unit
                    }
                    pointerScope = scope as PointerScope
                    ErrorMapper.throwOnFailure(obj)
                    awaited = obj
                } else {
                    ErrorMapper.throwOnFailure(obj)
                    pointerScope = scope as PointerScope
                    scope = pointerScope
                    label = 1
                    awaited = GestureUtils.awaitEvent(pointerScope, this)
                    if (awaited == suspended) {
                        return suspended
                    }
                }
                val event = awaited as InputEvent
                // An active event whose type flags share a bit with 0x21 goes to handleActiveEvent
                // only if none of its changes is consumed. For example, flags 0x20 give 0x20 &
                // 0x21 = 0x20, which passes, while flags 0x02 give 0 and fail. A consumed change
                // breaks out of the scan early.
                if (GestureUtils.isActiveEvent(event) && (event.typeFlags and 0x21) != 0) {
                    val changes = event.changes
                    val size = changes.size
                    var i = 0
                    while (true) {
                        if (i >= size) {
                            val holder = primary as ProxyHolder
                            val config = secondary as GestureConfig
                            // scope is cleared because nothing after the handler call needs it.
                            // Label 2 makes a resume just finish.
                            scope = null
                            label = 2
                            if (GestureUtils.handleActiveEvent(pointerScope, holder, config, event, this) == suspended) {
                                return suspended
                            }
                            return unit
                        }
                        if ((changes[i] as InputChange).isConsumed()) {
                            break
                        }
                        i++
                    }
                }
                // Only an inactive event reaches handleInactiveEvent. An active event that failed
                // the flag or consumption test ends with Unit and no handler runs.
                if (!GestureUtils.isActiveEvent(event)) {
                    val handler = target as GestureHandler
                    scope = null
                    label = 3
                    if (GestureUtils.handleInactiveEvent(pointerScope, handler, event, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // Label 1 waits for the down change, label 2 waits for move events in the chosen
                // pass, and label 3 waits for trailing events in the Initial pass.
                val tapNode = target as TapNode
                val state = label
                val initialPass = EventPass.Initial
                val down: InputChange
                val pointerScope: PointerScope
                var trailing: Any?
                if (state == 3) {
                    down = primary as InputChange
                    pointerScope = scope as PointerScope
                    ErrorMapper.throwOnFailure(obj)
                    trailing = obj
                } else {
                    val pass: EventPass
                    var moved: Any?
                    if (state == 2) {
                        pass = secondary as EventPass
                        down = primary as InputChange
                        pointerScope = scope as PointerScope
                        ErrorMapper.throwOnFailure(obj)
                        moved = obj
                    } else {
                        val awaitedDown: Any?
                        if (state == 1) {
                            pointerScope = scope as PointerScope
                            ErrorMapper.throwOnFailure(obj)
                            awaitedDown = obj
                        } else if (state == 0) {
                            ErrorMapper.throwOnFailure(obj)
                            pointerScope = scope as PointerScope
                            scope = pointerScope
                            label = 1
                            // The result is the first down change, and the lambda suspends if none
                            // has arrived yet.
                            awaitedDown = DownDetector.awaitDown(pointerScope, true, initialPass, this)
                            if (awaitedDown == suspended) {
                                return suspended
                            }
                        } else {
                            ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        down = awaitedDown as InputChange
                        val pointerType = down.type
                        val position = down.position
                        // Only pointer types 3 and 4 are handled
                        if (pointerType != 3 && pointerType != 4) {
                            return unit
                        }
                        // The host size packs the width in the high 32 bits and the height in the
                        // low 32. For example, 0x0000006400000032 gives width 100 and height 50,
                        // so a position of (120, 10) is outside.
                        val inside = PackedOffset.x(position) >= 0.0f &&
                            PackedOffset.x(position) < (pointerScope.host.size shr 32).toInt() &&
                            PackedOffset.y(position) >= 0.0f &&
                            PackedOffset.y(position) < (pointerScope.host.size and 0xffffffffL).toInt()
                        // A down outside the host waits in the Main pass unless the node prefers
                        // the initial pass. Otherwise it waits in the Initial pass.
                        pass = if (!tapNode.preferInitialPass && !inside) EventPass.Main else initialPass
                        scope = pointerScope
                        primary = down
                        secondary = pass
                        label = 2
                        moved = pointerScope.awaitEvent(pass, this)
                        if (moved == suspended) {
                            return suspended
                        }
                    }
                    // Waits until the pressed pointer moves past the slop, lifts or times out
                    var change: InputChange? = null
                    while (true) {
                        val changes = (moved as InputEvent).changes
                        val size = changes.size
                        var i = 0
                        var found: Any? = null
                        while (true) {
                            if (i >= size) {
                                found = null
                                break
                            }
                            found = changes[i]
                            val candidate = found as InputChange
                            if (!candidate.isConsumed() && InputIds.sameId(candidate.id, down.id) && candidate.pressed) {
                                break
                            }
                            i++
                        }
                        change = found as InputChange?
                        if (change == null || change.uptimeMillis - down.uptimeMillis >= pointerScope.config().timeoutMillis()) {
                            change = null
                            break
                        }
                        // A distance strictly greater than the touch slop ends the wait with this
                        // change. Otherwise the locals are saved and the next event is awaited in
                        // the same pass.
                        if (PackedOffset.distance(PackedOffset.minus(change.position, down.position)) > pointerScope.config().touchSlop()) {
                            break
                        }
                        scope = pointerScope
                        primary = down
                        secondary = pass
                        label = 2
                        moved = pointerScope.awaitEvent(pass, this)
                        if (moved == suspended) {
                            return suspended
                        }
                    }
                    // Nothing is consumed if the pointer was lost or timed out, or if
                    // shouldConsume returns false. shouldConsume is read only after the slop is
                    // crossed.
                    if (change == null || !(tapNode.shouldConsume.invoke() as Boolean)) {
                        return unit
                    }
                    change.consume()
                    scope = pointerScope
                    primary = down
                    secondary = null
                    label = 3
                    // secondary is cleared because from here on every wait uses the Initial pass
                    // and not the saved pass.
                    trailing = pointerScope.awaitEvent(initialPass, this)
                    if (trailing == suspended) {
                        return suspended
                    }
                }
                // Consumes every further change of the same pressed pointer
                while (true) {
                    val changes = (trailing as InputEvent).changes
                    val size = changes.size
                    var i = 0
                    var found: Any? = null
                    while (true) {
                        if (i >= size) {
                            found = null
                            break
                        }
                        found = changes[i]
                        val candidate = found as InputChange
                        if (!candidate.isConsumed() && InputIds.sameId(candidate.id, down.id) && candidate.pressed) {
                            break
                        }
                        i++
                    }
                    // The loop ends, returning Unit, at the first event that has no unconsumed,
                    // pressed change with the down's id, such as after the pointer lifts.
                    val change = (found as InputChange?) ?: break
                    change.consume()
                    scope = pointerScope
                    primary = down
                    secondary = null
                    label = 3
                    trailing = pointerScope.awaitEvent(initialPass, this)
                    if (trailing == suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
