/*
 * Runs one of two payment-method actions chosen by kind: 0 deletes the given method, and any other
 * value makes it the default. Both branches take a Result from viewModel.repository and end by
 * clearing isLoading in viewModel._state, whether the call failed or not. Failures go to
 * Sheet.logError with a message. A successful delete triggers a refresh with the currently
 * selected id, and a successful set-default rewrites the default flags of the item list.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PaymentMethodAction2(
    private val kind: Int,
    private val viewModel: Sheet,
    private val paymentMethod: PaymentMethodResponse,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> run {
                // The repository call already returns a Result
                val deleteResult =
                    viewModel.repository.deletePaymentMethod(paymentMethod.id)

                val exception = deleteResult.exceptionOrNull()
                if (exception != null) {
                    Sheet.logError(
                        viewModel,
                        exception,
                        "Failed to delete payment method",
                    )
                } else {
                    // Casts state.value to TaskState, so the state must hold that type; the
                    // selected id is null when nothing is selected, and the refresh is not forced.
                    viewModel.refresh((viewModel.state.value as TaskState).selected?.id, force = false)
                }

                // Runs after both outcomes, so a failed delete still ends loading.
                viewModel._state.update { currentState: TaskState ->
                    currentState.copy(isLoading = false)
                }
                return
            }

            else -> run {
                // Sends the method id with true, a null field and the current analytics
                // properties, and passes null as the second argument.
                val setDefaultResult =
                    viewModel.repository.setDefaultPaymentMethod(
                        RequestBody(
                            paymentMethod.id,
                            true,
                            null,
                            viewModel.session.analytics.currentProperties(),
                        ),
                        null,
                    )

                val exception = setDefaultResult.exceptionOrNull()
                if (exception == null) {
                    // Loading is cleared in the same update that rewrites the flags, so observers
                    // never see the new flags with loading still on.
                    viewModel._state.update { currentState: TaskState ->
                        currentState.copy(
                            items =
                                currentState.items.map { paymentMethodResponse: PaymentMethodResponse ->
                                    when (paymentMethodResponse) {
                                        is CardMethod -> {
                                            // Exactly one card or bank entry, the one whose id
                                            // matches, becomes default; for example, items A and B
                                            // with B chosen give A false and B true, while share
                                            // entries stay unchanged.
                                            paymentMethodResponse.copy(
                                                isDefault = paymentMethod.id == paymentMethodResponse.id,
                                            )
                                        }

                                        is BankMethod -> {
                                            paymentMethodResponse.copy(
                                                isDefault = paymentMethod.id == paymentMethodResponse.id,
                                            )
                                        }

                                        is ShareCardRequest -> paymentMethodResponse
                                    }
                                },
                            isLoading = false,
                        )
                    }
                    return
                } else {
                    // A failure here logs and clears loading; the items are left as they were.
                    Sheet.logError(
                        viewModel,
                        exception,
                        "Failed to set payment method as default",
                    )
                    viewModel._state.update { currentState: TaskState ->
                        currentState.copy(isLoading = false)
                    }
                }
            }
        }
    }
}
