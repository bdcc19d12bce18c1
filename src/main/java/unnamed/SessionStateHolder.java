/*
 * View model that seeds session state from sheet arguments and params. Card payment details are
 * taken only when the selection's method is a CardSelection. The state cell starts with the client
 * secret, session id, account id and those details, and it is exposed under two fields. When no
 * card details are found, a SessionEvent is sent through onEvent during construction, before the
 * constructor returns.
 */
package unnamed;

public final class SessionStateHolder extends unnamed.BaseViewModel {
    public final unnamed.PaymentSheetArgs args;
    public final unnamed.StateCell state;
    public final unnamed.StateCell stateFlow;
    public final unnamed.SessionScope scope;
    public final kotlin.jvm.functions.Function1 onEvent;

    public SessionStateHolder(unnamed.PaymentSheetArgs args, unnamed.PaymentSheetParams params, unnamed.SessionScope scope, kotlin.jvm.functions.Function1 onEvent) {
        super();
        // Only scope and onEvent are null-checked; args and params are dereferenced directly, so
        // null there also throws NullPointerException.
        if(scope==null){
            throw new NullPointerException();
        }
        if(onEvent==null){
            throw new NullPointerException();
        }
        this.args = args;
        this.scope = scope;
        this.onEvent = onEvent;
        unnamed.SelectionInfo selection = args.selection;
        unnamed.PaymentMethodSpec method=null;
        if(selection != null){
            method = selection.method;
        }
        unnamed.CardSelection card = null;
        // Any selection, method or card that is missing or of another type leaves details null,
        // which triggers the event below.
        if(method instanceof unnamed.CardSelection){
            card=(unnamed.CardSelection)method;
        }
        unnamed.PaymentDetails details = null;
        if(card != null){
            details = card.details;
        }
        String clientSecret = params.clientSecret;
        String accountId = params.accountId;
        String sessionId = args.sessionId;

        unnamed.SessionState initialState = new unnamed.SessionState(clientSecret, sessionId, accountId, details, null);
        this.state = unnamed.LayoutUtils.createStateFlow(initialState);
        // Both fields hold the same cell, so a value set through one is seen through the other.
        this.stateFlow = this.state;

        if(details == null){
            unnamed.SessionEventData data = new unnamed.SessionEventData(args, null);
            unnamed.SessionEvent event = new unnamed.SessionEvent(data, null, null, null, 14);
            onEvent.invoke(event);
        }
    }
}
