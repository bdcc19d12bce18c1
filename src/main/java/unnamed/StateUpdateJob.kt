/*
 * Runs one of four suspending steps around dataSource, chosen by caseIndex, each as a two-label
 * state machine. Variant 0 passes the scope to dataSource and returns its result. Variant 1 passes
 * a PreferencesState, sets the frozen flag on the state it gets back and returns that state.
 * Variant 2 copies the input state's bindings into a new state, lets dataSource work on the copy
 * and returns the copy. Variant 3 passes the scope and returns Unit. create stores the incoming
 * value in input, and invoke builds a fresh job for each call before running it.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class StateUpdateJob(
    val dataSource: BinaryFunction,
    continuation: CoroutineContinuation?,
    val caseIndex: Int
) : CoroutineLambda(2, continuation), BinaryFunction {
    var label = 0
    /**
     * Holds the value given to create; variant 2 replaces it with its copy so the copy is still at
     * hand after a resume.
     */
    var input: Any? = null

    override fun create(value: Any?, continuation: CoroutineContinuation): CoroutineContinuation {
        // Any index other than 0, 1 or 2 becomes variant 3.
        return when (caseIndex) {
            0 -> {
                val job = StateUpdateJob(dataSource, continuation, 0)
                job.input = value
                job
            }
            1 -> {
                val job = StateUpdateJob(dataSource, continuation, 1)
                job.input = value
                job
            }
            2 -> {
                val job = StateUpdateJob(dataSource, continuation, 2)
                job.input = value
                job
            }
            else -> {
                val job = StateUpdateJob(dataSource, continuation, 3)
                job.input = value
                job
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Variants 0 and 3 expect a LaunchScope and variants 1 and 2 a PreferencesState; an
        // argument of another type fails the cast.
        return when (caseIndex) {
            0 -> (create(p1 as LaunchScope?, p2 as CoroutineContinuation) as StateUpdateJob)
                .invokeSuspend(UnitResult.VALUE)
            1 -> (create(p1 as PreferencesState?, p2 as CoroutineContinuation) as StateUpdateJob)
                .invokeSuspend(UnitResult.VALUE)
            2 -> (create(p1 as PreferencesState?, p2 as CoroutineContinuation) as StateUpdateJob)
                .invokeSuspend(UnitResult.VALUE)
            else -> (create(p1 as LaunchScope?, p2 as CoroutineContinuation) as StateUpdateJob)
                .invokeSuspend(UnitResult.VALUE)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        val resolve = this.input as LaunchScope?
                        label = 1
                        // dataSource's result is returned without checking it. A suspended marker
                        // makes the caller suspend; any other value is the final value. After a
                        // resume, label 1 returns the resumed result.
                        return dataSource.invoke(resolve, this)
                    }
                    1 -> {
                        ErrorMapper.throwIfFailure(result)

                        return result
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            1 -> {
                val updated: Any?
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        val originalState = this.input as PreferencesState?

                        label = 1
                        // updated comes either from a direct result or, after a suspension, from
                        // the resumed result in label 1.
                        updated = dataSource.invoke(originalState, this)
                        if (updated == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ErrorMapper.throwIfFailure(result)
                        updated = result
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A result that is not a PreferencesState throws here; otherwise the state is
                // marked frozen after dataSource has returned it.
                val state = updated as PreferencesState
                (state.frozen.flag as AtomicBoolean).set(true)
                return state
            }
            2 -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        val original = this.input as PreferencesState
                        // The map is copied, so dataSource changes the copy and the input state's
                        // map stays as it was; entries keep the input's iteration order.
                        val clonedBindings = LinkedHashMap(original.asMap())

                        val cloned = PreferencesState(clonedBindings, false)
                        input = cloned
                        label = 1
                        if (dataSource.invoke(cloned, this) == suspended) {
                            return suspended
                        }
                        // dataSource's own result is ignored; the copy is what this step yields.
                        return cloned
                    }
                    1 -> {
                        val cloned = input as PreferencesState?
                        ErrorMapper.throwIfFailure(result)
                        return cloned
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        val resolve = this.input as LaunchScope?
                        label = 1
                        if (dataSource.invoke(resolve, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ErrorMapper.throwIfFailure(result)
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Variant 3 yields Unit whether or not dataSource suspended.
                return UnitResult.VALUE
            }
        }
    }
}
