/*
 * Runs one of two service calls on a payment method, chosen by variant: 0 deletes it and returns
 * the delete's Throwable, and any other value fetches it and returns the Result.
 */
package unnamed

internal class ClearSelectionSuspend(private val variant: Int, private val host: SelectionHost) {
    private suspend fun fetchResult(method: PaymentMethod): Result<List<PaymentMethod>> {
        val service = host.serviceProvider.get()
        return service.fetch(method)
    }

    private suspend fun clearIfSelected(method: PaymentMethod): Throwable? {
        val service = host.serviceProvider.get()
        val result = service.delete(method)
        // A null from delete is the success case, and only then is the selection read; it is
        // cleared only when its id matches the deleted method.
        if (result == null) {
            val state = host.selectedState.uiState
            val value = state.value
            val selected = (value as? SuccessState)?.method
            val selectedId = selected?.id
            if (method.id == selectedId) {
                host.selectedState.setSelected(null)
            }
        }
        return result
    }

    suspend operator fun invoke(method: PaymentMethod): Any? =
        if (variant == 0) {
            clearIfSelected(method)
        } else {
            fetchResult(method)
        }
}
