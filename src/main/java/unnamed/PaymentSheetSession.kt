/*
 * Loads a first payment-sheet result and runs any blocks queued in the state holder against a
 * scope that shares that result and a closed flag. It then clears the queue, marks the session
 * closed under the lock, and returns the final result, its hash and the controller's count.
 */
package unnamed

internal suspend fun awaitPaymentSheetResult(controller: PaymentSheetController, stateHolder: StateHolder): PaymentSheetResult {
    val coroutineScope: CustomMutex = ReminderHelper.createMutex()
    val isClosed = ResultFlag()
    val result = ValueRef()
    result.value = (controller.loadResult(true) as PaymentSheetResult).value
    val sheetScope = SheetScope(coroutineScope, isClosed, result, controller)
    val pendingBlocks = stateHolder.third as List<suspend (SheetScope) -> Unit>?
    if (pendingBlocks != null) {
        for (block in pendingBlocks) {
            block(sheetScope)
        }
    }
    stateHolder.third = null
    coroutineScope.lock()
    try {
        isClosed.value = true
    } finally {
        coroutineScope.unlock(null)
    }
    val resultValue = result.value
    // A null result gives a hash of 0.
    return PaymentSheetResult(resultValue, resultValue?.hashCode() ?: 0, controller.counter().currentCount())
}
