package unnamed;

import java.util.ArrayList;

public final class LifecycleEventHandler implements LifecycleObserverBase {

	public final int kind;
	public final Object target;

	public LifecycleEventHandler(
			final Object target, final int kind
	) {


		this.
				kind =
				kind;
		this.
				target = target;


	}
	@Override public final void onEvent(
			final LifecycleOwner source, final LifecycleEvent event
	) {
		int kind = this.kind;
		final Object obj = this.target;

		switch (kind) {
			case 0: {


				NavigationState navigationState = (NavigationState) obj;
				navigationState.currentState = event.targetState();

				// The navigation state's own currentState is updated even when there is no owner;
				// only the navigators depend on the owner.
				if (navigationState.owner != null) {

					for (Navigator navigator : (ArrayList<Navigator>) CollectionUtils.copyToList(navigationState.entries)) {
						navigator.getClass();
						navigator.hostState = event.targetState();
						navigator.refresh();
					}


				}


				return;
			}
			case 1: {

				StartStopTracker tracker = (StartStopTracker) obj;
				if (event == LifecycleEvent.ON_START) {
					tracker.enabled = true;
				} else {
					// Events other than start and stop leave enabled unchanged.
					if (event == LifecycleEvent.ON_STOP) {


						tracker.enabled = false;
					}
				}

				return;
			}
			case 2: {
				final DestroyListener listener = (DestroyListener) obj;

				if (event == LifecycleEvent.ON_DESTROY) {
					listener.onDestroy();
				}
				return;
			}
			default: {

				LifecycleHost host = (LifecycleHost) obj;

				LifecycleTracker lifecycleRegistry = host.registry;
				// True when the registry state is CREATED or later.
				boolean equal = (lifecycleRegistry.state.compareTo(LifecycleState.CREATED) >= 0);

				// && binds tighter than ||. With forwardAll false, only ON_DESTROY is forwarded,
				// and only while the state is CREATED or later; with forwardAll true, every event
				// is forwarded.
				if (host.forwardAll || equal && event == LifecycleEvent.ON_DESTROY) {
					lifecycleRegistry.handleEvent(event);
				}
				return;


			}


		}
	}
}
