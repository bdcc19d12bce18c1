/*
 * Combines the latest values of several flows into one emitted value, choosing the transform by
 * variant. Each invoke call builds a fresh instance and stores the collector and value array on it
 * before running invokeSuspend. invokeSuspend is a two-state machine. At label 0 it computes the
 * value and emits it, and at label 1 it resumes after a suspended emit.
 */
package unnamed

/**
 * Suspend lambda shared by several flow combine transforms: it receives the latest
 * values as an array and emits one value derived from them. [variant] selects the transform.
 */
class SuspendBlockCoroutine(
    arity: Int,
    completion: CoroutineContinuation?,
    @JvmField val variant: Int
) : CoroutineLambda(arity, completion), TernaryFunction {

    /**
     * 0 means the value has not been computed yet, and 1 means the instance is waiting for emit to
     * resume it.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var collector: ValueCollector? = null

    @JvmField
    var values: Array<Any?>? = null

    override fun invoke(collector: Any?, latest: Any?, continuation: Any?): Any? {
        val flowCollector = collector as ValueCollector?
        val latestValues = latest as Array<Any?>?
        val completion = continuation as CoroutineContinuation?
        // Variants outside 0..14 all run as variant 15
        val next = SuspendBlockCoroutine(3, completion, if (variant in 0..14) variant else 15)
        next.collector = flowCollector
        next.values = latestValues
        return next.invokeSuspend(UnitValue.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.INSTANCE
        val label = this.label
        // On resume, label 1 only rethrows a failure from emit and then finishes with Unit, while
        // any other label means the instance was resumed before it was invoked.
        if (label != 0) {
            if (label == 1) {
                ResultUtils.throwOnFailure(result)
            } else {
                ErrorHelpers.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
            return outcome
        }
        ResultUtils.throwOnFailure(result)
        val collector = this.collector
        val values = this.values
        val value: Any? = when (variant) {
            0, 4, 5, 10 ->
                CollectionUtils.firstOrNull(CollectionUtils.filterNotNull(ArrayUtils.asList(values))) as CombinedValue?
            1, 2, 3, 8, 11, 13, 14 ->
                IterableUtils.flatten(CollectionUtils.copyToList(ArrayUtils.asList(values)))
            6 ->
                CollectionUtils.copyToList(ArrayUtils.asList(values))
            7 ->
                IterableUtils.flatten(ArrayUtils.asList(values as Array<List<*>>))
            // Concatenates the string forms with no separator, so ["a", "b"] gives "ab".
            9 ->
                CollectionUtils.joinToString(ArrayUtils.asList(values), "", null, null, null, 62)
            12 -> {
                // First non-null item
                var firstItem: Any? = null
                for (item in ArrayUtils.asList(values) as List<CombinedValue?>) {
                    if (item != null) {
                        firstItem = item
                        break
                    }
                }
                firstItem
            }
            else -> {
                // First state that differs from the default one, else the default one
                val states = values as Array<StateValue>
                var firstSet: Any? = null
                for (state in states) {
                    if (!ObjectUtils.areEqual(state, StateDefaults.NONE)) {
                        firstSet = state
                        break
                    }
                }
                // An empty array, or one where every state equals NONE, emits NONE.
                firstSet ?: StateDefaults.NONE
            }
        }
        // The label is set before emit, so a suspended emit that later resumes lands in the label
        // 1 branch.
        this.label = 1
        if (collector!!.emit(value, this) === CoroutineState.COROUTINE_SUSPENDED) {
            outcome = CoroutineState.COROUTINE_SUSPENDED
        }
        return outcome
    }
}
