/*
 * Zero-argument action that moves a sheet toward a target state chosen by actionIndex. It first
 * asks the swipe state's confirmStateChange whether the change is allowed. Indexes 0 and 1 target
 * Hidden, 2 targets Expanded and any other index targets HalfExpanded. Each launches a
 * SheetStateTransition with its own index in scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SheetStateAction extends LambdaBase implements Function0 {
    public final int actionIndex;
    public final SheetStateHolder viewModel;
    public final LaunchScope scope;

    public SheetStateAction(SheetStateHolder viewModel, LaunchScope scope, int actionIndex) {
        super(0);
        this.actionIndex = actionIndex;
        this.viewModel = viewModel;
        this.scope = scope;

    }

    @Override
    public final Object invoke() {
        SheetVisibility hidden = SheetVisibility.Hidden;
        LaunchScope scope = this.scope;
        SheetStateHolder viewModel = this.viewModel;

        // The transition is launched only when confirmStateChange returns true. The return value
        // does not depend on that check: Unit for index 0 and TRUE for the rest.
        switch (this.actionIndex) {
            case 0:
                if ((Boolean) viewModel.swipeState.confirmStateChange.invoke(hidden)) {
                    ComposerUtils.launch(scope, null, null, new SheetStateTransition(viewModel, null, 0), 3);
                }
                return UnitValue.instance;
            case 1:
                if ((Boolean) viewModel.swipeState.confirmStateChange.invoke(hidden)) {
                    ComposerUtils.launch(scope, null, null, new SheetStateTransition(viewModel, null, 1), 3);
                }
                return Boolean.TRUE;
            case 2:
                if ((Boolean) viewModel.swipeState.confirmStateChange.invoke(SheetVisibility.Expanded)) {
                    ComposerUtils.launch(scope, null, null, new SheetStateTransition(viewModel, null, 2), 3);
                }
                return Boolean.TRUE;
            default:
                if ((Boolean) viewModel.swipeState.confirmStateChange.invoke(SheetVisibility.HalfExpanded)) {
                    ComposerUtils.launch(scope, null, null, new SheetStateTransition(viewModel, null, 3), 3);
                }
                return Boolean.TRUE;

        }
    }

}
