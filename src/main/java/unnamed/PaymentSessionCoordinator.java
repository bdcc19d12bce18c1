/*
 * Constructor-only coordinator that stores its collaborators and then starts work. It binds the
 * holder's registry to the activity caller and painter2, and attaches the config listener only if
 * the holder has not been attached. Finally it launches a CoordinatorTask in painter2's lifecycle
 * scope.
 */
package unnamed;

public final class PaymentSessionCoordinator
{
	public final ConfirmationState config;

	public final SessionStore sessionStore;

	public final CoordinatorContext eventLogger;

	public final SessionTracker tracker;

	public final SessionNavigator navigator;

	public final ResultSink resultSink;

	public final SessionDispatcher dispatcher;

	public final ConfirmationRegistry repository;

	public PaymentSessionCoordinator(final ConfirmationState config, final ConfirmationRegistry repository, final SessionNavigator navigator, final SessionDispatcher dispatcher, final SessionTracker tracker, final SessionStore sessionStore, final ResultSink resultSink, final Painter2 painter2, ActivityCaller activityCaller, final CoordinatorContext eventLogger, final RegistryHolder registryHolder)
	{
		super();
		this.config = config;
		this.repository = repository;
		this.navigator = navigator;
		this.dispatcher = dispatcher;
		this.tracker = tracker;
		this.sessionStore = sessionStore;
		this.resultSink = resultSink;
		this.eventLogger = eventLogger;
		ConfirmationRegistry listener = registryHolder.registry;
		listener.bindLifecycle(activityCaller, painter2);
		boolean hasListener = registryHolder.attached;
		// The attached flag on the holder means a later coordinator built with the same holder
		// does not attach the listener again.
		if (!hasListener) {
			listener.attachListener(config);
			registryHolder.attached = true;
		}
		// Launched after every field is assigned, so the task receives a fully built coordinator.
		ComposerUtils.launch(LifecycleScopes.scopeOf(painter2), null, null, new CoordinatorTask(this, null, 15), 3);
	}
}
