/*
 * Composable body for the wallet screen, holding the state, the configuration and every callback
 * it forwards. While loading it shows only a tagged loader. Otherwise it shows a picker when the
 * state has a deferred intent callback, remembers a WalletEffect keyed on the state and on a
 * service read from a composition local, and passes that effect with refreshKey to launchEffect.
 * It then renders a sheet host whose content receives the remaining callbacks.
 */
package unnamed;

import androidx.compose.ui.platform.TestTagKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WalletScreenLambda implements ComposableFunction4 {
    public final WalletState state;
    public final Function0 onDismiss;
    public final ScreenNavigator navigator;
    public final SheetController sheetController;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onCardClick;
    public final Function1 onAddCard;
    public final WalletConfig config;
    public final Function1 onPayment;
    public final Function1 onError;
    public final Function1 onLoad;
    public final Function1 onRefresh;
    public final Function0 onBack;
    public final Function0 onAppear;
    public final Function0 onRetry;
    public final Function0 onClose;

    public WalletScreenLambda(WalletState state, Function0 onDismiss, ScreenNavigator navigator, SheetController sheetController, Function1 onAction, Function1 onSelect, Function1 onCardClick, Function1 onAddCard, WalletConfig config, Function1 onPayment, Function1 onError, Function1 onLoad, Function1 onRefresh, Function0 onBack, Function0 onAppear, Function0 onRetry, Function0 onClose) {
        this.state = state;
        this.onDismiss = onDismiss;
        this.navigator = navigator;
        this.sheetController = sheetController;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onCardClick = onCardClick;
        this.onAddCard = onAddCard;
        this.config = config;
        this.onPayment = onPayment;
        this.onError = onError;
        this.onLoad = onLoad;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onAppear = onAppear;
        this.onRetry = onRetry;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object scope, Object loading, Object composer, Object changedFlags) {
        boolean isLoading = (Boolean) loading;
        GroupComposer group = (GroupComposer) composer;
        if (isLoading) {
            group.startGroup(1064805310);
            // The test tag lets UI tests locate the loader.
            DatabaseFactory.loader(TestTagKt.testTag(ComposeModifiers.EMPTY, "wallet_screen_loader_tag"), null, group, 6, 2);
            group.endGroup(false);
        } else {
            group.startGroup(1064968029);
            // This inner group around the optional picker is closed whether or not the picker was
            // shown, so the calls after it sit at the same position either way.
            group.startGroup(1835467136);
            WalletState currentState = this.state;
            DeferredIntentCallback callback = currentState.deferredIntentCallback;
            if (callback != null) {
                Picker.show(callback, this.onDismiss, group, 0);
            }

            group.endGroup(false);
            LocalService service = (LocalService) group.consume(CompositionLocals.LOCAL_SERVICE);
            Boolean refreshKey = currentState.refreshKey;
            group.startGroup(1835476943);
            // The non-short-circuit | makes both checks run on every pass, so each one still
            // compares against its own remembered input even when the first already reports a
            // change.
            boolean changed = group.changed(currentState) | group.changedInstance(service);
            Object effect = group.rememberedValue();
            // Recreate the effect only when its inputs changed or nothing was remembered yet.
            if (changed || effect == RememberSentinel.EMPTY) {
                effect = new WalletEffect(currentState, service, null, 3);
                group.updateRememberedValue(effect);
            }

            group.endGroup(false);
            ComposeDestination destination = (ComposeDestination) effect;
            ComposeHandlers.launchEffect(group, destination, refreshKey);
            Function0 retry = this.onRetry;
            Function0 close = this.onClose;
            // state is a final field, so reading it again yields the same object that currentState
            // already held.
            currentState = this.state;
            ScreenNavigator currentNavigator = this.navigator;
            SheetController currentSheetController = this.sheetController;
            Function1 action = this.onAction;
            Function1 select = this.onSelect;
            Function1 cardClick = this.onCardClick;
            Function1 addCard = this.onAddCard;
            WalletConfig currentConfig = this.config;
            Function1 payment = this.onPayment;
            Function1 error = this.onError;
            Function1 load = this.onLoad;
            Function1 refresh = this.onRefresh;
            Function0 back = this.onBack;
            Function0 appear = this.onAppear;
            // Every callback except onDismiss goes into one SheetContent, which is wrapped as a
            // composable lambda under a fixed key; onDismiss is used only by the picker above.
            SheetHost.render(null, Analytics.composableLambda(-719989403, new SheetContent(currentState, currentNavigator, currentSheetController, action, select, cardClick, addCard, currentConfig, payment, error, load, refresh, back, appear, retry, close), group), group, 48);
            group.endGroup(false);
        }

        return UnitResult.INSTANCE;
    }
}
