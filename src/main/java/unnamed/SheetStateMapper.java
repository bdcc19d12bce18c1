/*
 * Maps values for a repository-backed view model, with type choosing one of three behaviours. Type
 * 0 passes a sheet state through only while SheetBottomBuy is the active sheet. Type 1 turns a
 * state into a wallet result only while SheetTopWallet is active. Any other type starts a
 * confirmation for a selection request. Types 0 and 1 return null when their sheet is not active.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SheetStateMapper implements Function1 {
    public final int type;
    public final Repository viewModel;

    public SheetStateMapper(Repository repository, int i) {
        this.type = i;
        this.viewModel = repository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SheetError sheetError;
        int i = this.type;
        Repository repository = this.viewModel;
        switch (i) {
            case 0:
                SheetState sheetState = (SheetState) obj;
                return repository.activeSheet == SheetTarget.SheetBottomBuy ? sheetState : null;
            case 1:
                SheetState sheetState2 = (SheetState) obj;
                SheetState sheetState3 = repository.activeSheet == SheetTarget.SheetTopWallet ? sheetState2 : null;
                if (sheetState3 != null) {
                    // An error state yields WalletResultWithError holding the details' error, or
                    // null when no details are attached.
                    if (sheetState3 instanceof SheetStateError) {
                        ErrorDetails errorDetails = ((SheetStateError) sheetState3).details;
                        if (errorDetails != null) {
                            sheetError = errorDetails.error;
                        } else {
                            sheetError = null;
                        }
                        return new WalletResultWithError(sheetError);
                    } else if (sheetState3 instanceof SheetStateProcessing) {
                        // A processing state looks up the in-progress selection in savedState;
                        // anything other than a SelectedPaymentMethod, null included, yields idle.
                        PaymentMethodResult paymentMethodResult = (PaymentMethodResult) repository.savedState.get("IN_PROGRESS_PAYMENT_SELECTION");
                        if (!(paymentMethodResult instanceof SelectedPaymentMethod)) {
                            return WalletResultIdle.INSTANCE;
                        }
                        SelectedPaymentMethod selectedPaymentMethod = (SelectedPaymentMethod) paymentMethodResult;
                        AuthenticationMode authenticationMode = selectedPaymentMethod.authenticationMode;
                        // Only a non-null authentication mode other than DISABLED turns processing
                        // into WalletResultWithError with no error.
                        if (authenticationMode != null && authenticationMode != AuthenticationMode.DISABLED) {
                            return new WalletResultWithError(null);
                        }
                        return WalletResultIdle.INSTANCE;
                    } else if (sheetState3 instanceof SheetStateContent) {
                        return new WalletResultWithData(((SheetStateContent) sheetState3).content);
                    } else {
                        // A state of any other subtype reaches noWhenBranchMatched, and the null
                        // return follows that call.
                        ErrorUtils.noWhenBranchMatched();
                        return null;
                    }
                }
                return null;
            default:
                SelectionRequest selectionRequest = (SelectionRequest) obj;
                selectionRequest.getClass();
                String str = selectionRequest.label;
                if (str == null) {
                    // A missing label becomes an empty string before the context is built.
                    str = "";
                }
                CardBrand cardBrand = selectionRequest.brand;
                ConfirmationState confirmationState = (ConfirmationState) repository.confirmationState.getValue();
                Document document = confirmationState != null ? confirmationState.document : null;
                boolean z = false;
                // The flag is true only when a confirmation state exists and holds a document that
                // is not finished.
                if (document != null && !document.isFinished()) {
                    z = true;
                }
                cardBrand.getClass();
                ContextHolder contextHolder = new ContextHolder(str, cardBrand, z, repository.resultHandler, ChangedFlags.scopeOf(repository));
                // The confirmation task is launched in the repository's scope before the event is
                // pushed, and launching does not depend on whether the stack is closed.
                ComposerUtils.launch(ChangedFlags.scopeOf(repository), null, null, new ConfirmationTask(contextHolder, repository, null, 0), 3);
                ClosableStack closableStack = repository.eventStack;
                ConfirmationEvent confirmationEvent = new ConfirmationEvent(contextHolder);
                // The event is dropped without notice once eventStack is closed.
                if (!closableStack.closed.get()) {
                    closableStack.push(confirmationEvent);
                }
                return Unit.INSTANCE;
        }
    }
}
