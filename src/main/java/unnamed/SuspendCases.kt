/*
 * Suspend helpers for loading, sending and resolving values. Loading errors come back as a Failure
 * value rather than being thrown. Key resolution tries a primary lookup, then a secondary one, and
 * only then a full load.
 */
package unnamed

private suspend fun runParallel(source: Source, action: SuspendAction) {
    Parallel.runBoth(RunGuard(source, 0), RunBlock(action, source, null, 3))
}

private suspend fun runGuarded(controller: PaymentSheetController): Pair2<Any, Boolean> {
    val outcome: LoadOutcome = try {
        controller.loadResult(true) as LoadOutcome
    } catch (err: Throwable) {
        val counter = controller.counter()
        Failure(counter.currentCount(), err)
    }
    // The flag is always TRUE, whether loading succeeded or failed.
    return Pair2(outcome, java.lang.Boolean.TRUE)
}

private suspend fun sendPaymentMethod(source: PaymentMethodSource, paymentMethod: PaymentMethod): Any? {
    return source.send(paymentMethod)
}

private suspend fun resolveValue(resolver: Resolver, key: String): ResolveResult {
    var platform = resolver.lookupPrimary(key)
    if (platform == null) {
        platform = resolver.lookupSecondary(key)
    }
    return if (platform != null) platform else resolver.load(key)
}
