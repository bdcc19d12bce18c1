/*
 * View model for the financial-connections sheet. Its constructor requires saved arguments,
 * creates a shared effect flow exposed read-only, and starts state as null. It then launches
 * SheetInitJob on the given dispatcher. onError logs and then launches a block carrying the error.
 */
package unnamed;

public final class SheetViewModel extends LifecycleViewModel {
    public final StripeLogger logger;
    public final DelegatingHolder reporter;
    public final DispatcherContext dispatcher;
    public final SheetArgs args;
    public final EffectFlow viewEffectChannel;
    public final ReadOnlyEffectFlow viewEffect;
    public final StateHolder state;

    public SheetViewModel(StripeLogger logger, SavedArgs savedArgs, DelegatingHolder reporter, DispatcherContext dispatcher, String launchParam) {
        super();
        logger.getClass();
        dispatcher.getClass();
        this.logger = logger;
        this.reporter = reporter;
        this.dispatcher = dispatcher;
        SheetArgs sheetArgs = (SheetArgs) savedArgs.get("FinancialConnectionsSheetActivityArgs");
        // Missing saved arguments make construction fail through Errors.fail.
        if (sheetArgs == null) {
            Errors.fail("Missing arguments");
            throw null;
        }
        this.args = sheetArgs;
        this.viewEffectChannel = SharedFlows.create(0, 7, null);
        this.viewEffect = new ReadOnlyEffectFlow(this.viewEffectChannel);
        this.state = StateFlows.create(null);
        // Launches last, so the init job sees every field already assigned.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), dispatcher, null, new SheetInitJob(this, launchParam, null), 2);
    }

    public final void onError(String message, Throwable error) {
        this.logger.logError(message, error);
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new SuspendBlock(this, error, null, 28), 3);
    }
}
