/*
 * Runs a payment-method validation step as a suspend block that dispatches on mode. The owner and
 * both payment arguments are shared state that a non-zero mode copies into a new mode-0 instance.
 * That instance executes on the owner's work context, and its result is handed to
 * ThrowableHelpers.wrapResult.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block with two modes: mode 0 does the work, any other mode runs mode 0
 * on the owner's work context.
 */
class ValidationCoroutine(
	val owner: SheetViewModel,
	val savedPaymentMethod: SavedPaymentMethod?,
	val isSaveForFutureUse: Boolean?,
	val mode: Int,
) : suspend (CoroutineScope) -> Any? {

	override suspend fun invoke(scope: CoroutineScope): Any? {
		return when (mode) {
			0 -> runPrimary()
			else -> runSecondary()
		}
	}

	suspend fun runPrimary(): Any? {
		// The loader's result decides the branch: null leads to the throw at the end of this
		// block, and any other value reaches ErrorSignals.raise.
		val result = owner.loader.load()
		if (result == null) {
			if (savedPaymentMethod != null) {
				val paymentMethod = savedPaymentMethod.paymentMethod
				val id = paymentMethod.id
				if (!paymentMethod.isSaved()) {
					val requiresConfirmation = paymentMethod.requiresConfirmation
				}
			}
			isSaveForFutureUse == true
			throw NullPointerException()
		}
		ErrorSignals.raise()
		return null
	}

	suspend fun runSecondary(): Any? {
		val result = CoroutineBuilders.runInContext(
			owner.workContext,
			ValidationCoroutine(owner, savedPaymentMethod, isSaveForFutureUse, 0)
		)
		throw ThrowableHelpers.wrapResult(result)
	}
}
