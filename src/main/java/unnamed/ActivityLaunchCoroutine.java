/*
 * Builds and launches the work behind a coroutine block: invokeSuspend wraps the activity, launch
 * options, launcher and action in a PurchaseHandler, pairs it with the repository in a
 * DispatchWrapper, and hands a CoroutineBlock over that wrapper to CoroutineLauncher.launch in the
 * captured LaunchScope. create copies the constructor arguments into a new instance bound to the
 * given completion and records the scope, and invoke runs that copy once.
 */
package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class ActivityLaunchCoroutine extends SuspendBlock implements ComposeDestination {

    /**
     * Set only by create and read once by invokeSuspend; an instance made straight from the
     * constructor keeps it null.
     */
    public Object scope;
    public final ActionDispatcher3Repository repository;
    public final Activity activity;
    public final LaunchOptions handler;
    public final ViewModelStoreHolder launcher;
    public final Function1 action;

    public ActivityLaunchCoroutine(
            ActionDispatcher3Repository repository,
            Activity activity,
            LaunchOptions handler,
            ViewModelStoreHolder launcher,
            Function1 action,
            Continuation2 completion) {
        super(2, completion);
        this.repository = repository;
        this.activity = activity;
        this.handler = handler;
        this.launcher = launcher;
        this.action = action;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 completion) {
        ActivityLaunchCoroutine it = new ActivityLaunchCoroutine(
                repository,
                activity,
                handler,
                launcher,
                action,
                completion);
        it.scope = scope;
        return it;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ActivityLaunchCoroutine coroutine =
                (ActivityLaunchCoroutine) create((LaunchScope) scope, (Continuation2) completion);
        UnitResult unit = UnitResult.INSTANCE;
        // The value from invokeSuspend is discarded; invoke always returns UnitResult.INSTANCE.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ComposerUtils.checkResult(result);
        LaunchScope scope = (LaunchScope) this.scope;
        PurchaseHandler handler = new PurchaseHandler(
                activity,
                this.handler,
                launcher,
                action,
                null);
        DispatchWrapper callbackFlow = new DispatchWrapper(
                repository,
                handler,
                1);
        CoroutineLauncher.launch(
                scope,
                null,
                null,
                new CoroutineBlock(
                        callbackFlow,
                        null,
                        22),
                3);
        return UnitResult.INSTANCE;
    }
}
