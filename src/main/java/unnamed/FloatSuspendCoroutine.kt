/*
 * Suspend body with two modes fixed at construction by kind. Each invoke makes a fresh instance
 * through create and runs its invokeSuspend. That call makes the suspending call once with label
 * 0, and if the call suspends, it finishes when resumed with label 1. The float comes from the
 * constructor for kind 0 or from the invoke argument for kind 1, and kind 1 returns only the y
 * half of the action's packed result.
 */
package unnamed

/**
 * Suspend lambda taking a float. Kind 0 hands the stored amount to a [FloatSink];
 * kind 1 runs the node's offset action with the amount as y offset and returns the consumed y.
 */
class FloatSuspendCoroutine : SuspendLambda, BinaryFunction {
    /**
     * Holds 0 before the suspending call and 1 after it; any other value on resume is rejected.
     */
    @JvmField
    var label = 0

    // Selects which of the two bodies runs
    @JvmField
    val kind: Int

    /**
     * Holds a FloatSink for kind 0 and a SemanticsNodeHolder for kind 1; create and invokeSuspend
     * cast it back according to kind.
     */
    @JvmField
    val target: Any

    /**
     * For kind 1 the constructor leaves 0 here, and create fills it from the value argument.
     */
    @JvmField
    var amount = 0f

    constructor(sink: FloatSink, amount: Float, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 0
        target = sink
        this.amount = amount
    }

    constructor(holder: SemanticsNodeHolder, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 1
        target = holder
    }

    /**
     * Kind 0 ignores value and copies the stored amount; kind 1 requires value to be a Number.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (kind) {
            0 -> FloatSuspendCoroutine(target as FloatSink, amount, completion)
            else -> {
                val coroutine = FloatSuspendCoroutine(target as SemanticsNodeHolder, completion)
                coroutine.amount = (value as Number).toFloat()
                coroutine
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> (create(p1 as LaunchScope?, p2 as CoroutineContinuation?) as FloatSuspendCoroutine).invokeSuspend(Unit)
            else -> {
                val value = (p1 as Number).toFloat()
                val completion = p2 as CoroutineContinuation?
                (create(value, completion) as FloatSuspendCoroutine).invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val sink = target as FloatSink
                    // Set before the call so that a later resume of this continuation takes the
                    // label 1 branch.
                    label = 1
                    if (sink.accept(amount, this) === SuspensionMarker.COROUTINE_SUSPENDED) {
                        return SuspensionMarker.COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                val holder = target as SemanticsNodeHolder
                var outcome = result
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val config = holder.node.config
                    val action = config.values.lookup(ActionKeys.offsetAction) as BinaryFunction?
                        ?: throw RuntimeHelpers.illegalStateException("Required value was null.")
                    holder.node.config.getOrThrow(PropertyKeys.scrollRange) as AxisRange

                    // Packs x = 0 into the high and y = amount into the low 32 bits
                    val l = 0.0f.toRawBits().toLong() shl 32 or (amount.toRawBits().toLong() and 4294967295L)
                    // The mask stops a negative amount's sign bits from spreading into x. For
                    // example, amount 5f has raw bits 0x40A00000, and 0f's bits are 0, so l =
                    // 0x40A00000.
                    val offset = PackedOffset(l)
                    label = 1
                    // Gives either the suspension marker or a PackedOffset; after a suspension the
                    // offset arrives as result and reaches outcome at the top of this branch.
                    outcome = action.invoke(offset, this)
                    if (outcome === SuspensionMarker.COROUTINE_SUSPENDED) {
                        return SuspensionMarker.COROUTINE_SUSPENDED
                    }
                }

                // The low 32 bits of the returned offset hold its y value
                return Float.fromBits(((outcome as PackedOffset).packedValue and 4294967295L).toInt())
            }
        }
    }
}
