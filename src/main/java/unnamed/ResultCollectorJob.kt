package unnamed

/**
 * Mode 0 reloads the controller; mode 1 loads from the source given as first argument.
 */
class ResultCollectorJob private constructor(
    private val mode: Int,
    private val controller: PaymentSheetController?
) : suspend (Any?, Any?) -> Any? {

    constructor(controller: PaymentSheetController) : this(0, controller)

    constructor() : this(1, null)

    /**
     * Mode 0 ignores both arguments and returns Unit. Mode 1 ignores the second and needs the
     * first to be a ValueSource, or the cast throws.
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (mode) {
        0 -> {
            // the collector and the error passed in are not used
            controller!!.reload()
            Unit
        }
        else -> (first as ValueSource).load()
    }
}
