/*
 * Holds a value in a MutableStateFlow and replaces it only according to priority rules. getState
 * and updateState cast the stored value to PriorityState. In updateState, empty or replaceable
 * states are always replaced, and a ranked state is replaced only by a strictly higher priority. A
 * locked state is never replaced.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class StateHolder3 {
    val state: MutableStateFlow<Any?>

    constructor() {
        state = MutableStateFlow<Any?>(PriorityStates.empty)
    }

    constructor(i: Int) {
        state = MutableStateFlow<Any?>(IntArray(i))
    }

    suspend fun collectState(collector: FlowCollector<Any?>): Nothing {
        state.collect(collector)
    }

    fun getState(): PriorityState {
        return state.value as PriorityState
    }

    // Атомарно заменяет состояние, если новое имеет больший приоритет
    fun updateState(newState: PriorityState) {
        while (true) {
            val curr = state.value as PriorityState
            val next: PriorityState

            if (curr is ReplaceableState || curr == PriorityStates.empty) {
                next = newState
            } else if (curr is RankedState) {
                // An equal priority keeps the current state; for example, a new priority of 3 does
                // not replace a current priority of 3.
                if (newState.priority > curr.priority) {
                    next = newState
                } else {
                    next = curr
                }
            } else if (curr is LockedState) {
                next = curr
            } else {
                throw NoWhenBranchMatchedException()
            }

            // If another thread changed the value between the read and the set, the compare fails
            // and the loop rereads the value and recomputes.
            if (state.compareAndSet(curr, next)) {
                return
            }
        }
    }
}
