/*
 * Runs one of three suspendable steps over an invalidation tracker as a resumable state machine,
 * with kind choosing the step. invoke builds a fresh instance through create, which stores the
 * argument in pending, and starts invokeSuspend. A step that suspends is resumed by a later
 * invokeSuspend call with the awaited result, and state tells it where to continue. Kind 0 reads
 * the invalidated tables, and kind 1 runs a kind-0 instance inside a transaction to obtain those
 * tables. Kind 2 works out from per-entry counts which entries to add or remove, then applies them
 * in a transaction.
 */
package unnamed

import android.database.SQLException

import java.util.concurrent.locks.ReentrantLock

class InvalidationSyncLambda(
    val owner: InvalidationTracker,
    completion: Continuation?,
    val kind: Int,
) : SuspendLambda(2, completion), BinaryFunction {

    // Resume point of the hand-written state machine.
    var state: Int = 0

    // Argument kept across suspension points.
    var pending: Any? = null

    /**
     * Kinds 0 and 1 copy themselves, and any other kind yields a kind-2 instance; the new instance
     * starts at state 0, so the caller's own state and pending value are left untouched.
     */
    override fun create(value: Any?, completion: Continuation): Continuation = when (kind) {
        0 -> InvalidationSyncLambda(owner, completion, 0).apply { pending = value }
        1 -> InvalidationSyncLambda(owner, completion, 1).apply { pending = value }
        else -> InvalidationSyncLambda(owner, completion, 2).apply { pending = value }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (create(p1 as TransactionContext, p2 as Continuation) as InvalidationSyncLambda).invokeSuspend(Unit)
        1 -> (create(p1 as TrackerScope, p2 as Continuation) as InvalidationSyncLambda).invokeSuspend(Unit)
        else -> (create(p1 as TrackerScope, p2 as Continuation) as InvalidationSyncLambda).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val tracker = owner
        when (kind) {
            0 -> {
                val label = state
                // State 1 means the table read has finished, and its result is returned after the
                // failure check; any other non-zero state is an error.
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
                val transaction = pending as TransactionContext
                state = 1
                // State is set before the call so that a suspended read resumes in the state-1
                // branch; the call's return value, suspension marker included, is passed straight
                // back.
                return InvalidationTracker.readInvalidatedTables(tracker, transaction, this)
            }
            1 -> {
                val label = state
                val prop: TrackerScope
                val channel: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            return try {
                                ResultChecks.throwOnFailure(result)
                                result as Set<*>
                            } catch (error: SQLException) {
                                emptySet<Any?>()
                            }
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    prop = pending as TrackerScope
                    ResultChecks.throwOnFailure(result)
                    channel = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    prop = pending as TrackerScope
                    // The scope stays in pending so the state-1 resume can read it back after the
                    // transaction check suspends.
                    pending = prop
                    state = 1
                    channel = prop.inTransaction(this)
                    if (channel === CoroutineMarkers.COROUTINE_SUSPENDED) {
                        return CoroutineMarkers.COROUTINE_SUSPENDED
                    }
                }
                // Already inside a transaction, no tables are read and an empty set is returned.
                if (channel as Boolean) {
                    return emptySet<Any?>()
                }
                val tables = try {
                    // A fresh kind-0 instance without a continuation does the read inside the new
                    // transaction; pending is cleared because nothing after this point needs it.
                    val refresh = InvalidationSyncLambda(tracker, null, 0)
                    pending = null
                    state = 2
                    prop.withTransaction(Dispatcher.IMMEDIATE, refresh, this)
                } catch (error: SQLException) {
                    return emptySet<Any?>()
                }
                if (tables === CoroutineMarkers.COROUTINE_SUSPENDED) {
                    return CoroutineMarkers.COROUTINE_SUSPENDED
                }
                return tables as Set<*>
            }
            else -> {
                val label = state
                val scope: TrackerScope
                val prop: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = pending as TrackerScope
                    ResultChecks.throwOnFailure(result)
                    prop = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = pending as TrackerScope
                    pending = scope
                    state = 1
                    prop = scope.inTransaction(this)
                    if (prop === CoroutineMarkers.COROUTINE_SUSPENDED) {
                        return CoroutineMarkers.COROUTINE_SUSPENDED
                    }
                }
                // The recompute only runs outside an existing transaction; inside one, the step
                // ends with Unit.
                if (!(prop as Boolean)) {
                    val stateHolder = tracker.stateHolder as MultiStateHolder
                    val jArr = stateHolder.counts as LongArray
                    val lock = stateHolder.lock as ReentrantLock
                    lock.lock()
                    var array: Array<SyncAction?>?
                    try {
                        // The lock guards needsSync, counts and states, and needsSync is cleared
                        // under it, so one pending change produces actions only once.
                        if (!stateHolder.needsSync) {
                            array = null
                        } else {
                            stateHolder.needsSync = false
                            val length = jArr.size
                            val syncActionArr = arrayOfNulls<SyncAction>(length)
                            var i = 0
                            var changed = false
                            while (i < length) {
                                // An entry is active when its count is positive, and its action
                                // records how that differs from the stored state, which is then
                                // updated. For counts [2, 0, 0] and states [false, false, true],
                                // the actions are ADD, NO_OP and REMOVE, and states become [true,
                                // false, false].
                                val z = jArr[i] > 0L
                                val booleanArray = stateHolder.states as BooleanArray
                                val action: SyncAction
                                if (z != booleanArray[i]) {
                                    booleanArray[i] = z
                                    action = if (z) SyncAction.ADD else SyncAction.REMOVE
                                    changed = true
                                } else {
                                    action = SyncAction.NO_OP
                                }
                                syncActionArr[i] = action
                                i++
                            }
                            array = if (!changed) null else syncActionArr
                        }
                    } finally {
                        // The lock is released before the transaction starts, so it is not held
                        // across a suspension.
                        lock.unlock()
                    }
                    if (array != null) {
                        // The runnable receives an action for every entry, NO_OP ones included.
                        val sync = SyncRunnable(array as Array<SyncAction>, tracker, scope, null)
                        pending = null
                        state = 2
                        if (scope.withTransaction(Dispatcher.IMMEDIATE, sync, this) === CoroutineMarkers.COROUTINE_SUSPENDED) {
                            return CoroutineMarkers.COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
        }
    }
}
