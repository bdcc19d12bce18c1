/*
 * A view model that wires a challenge client, a config and an error reporter into observable
 * streams, and starts a load job as soon as it is constructed. Each stream is kept as a mutable
 * and public pair pointing to the same object. onAction launches one coroutine per incoming action
 * in the view model's own scope.
 */
package unnamed;

public final class DataViewModel extends ScopedViewModel {
  public final ChallengeClient repository;
  public final ChallengeConfig config;
  public final CacheHolder dispatchers;
  public final FieldLimbs eventBus;

  public final EventLiveData mutableActions;
  public final EventLiveData actions;

  public final EventLiveData mutableResults;
  public final EventLiveData results;

  public final EventLiveData mutableErrors;
  public final EventLiveData errors;

  public final EventLiveData progress;

  public final FlowHolder mutableState;
  public final FlowHolder state;

  public final FlowHolder mutableEvents;
  public final FlowHolder events;

  public final LaunchedJob loadJob;
  public boolean isRefreshing;
  public boolean isInitialized;

  public DataViewModel(
          ChallengeClient challengeClient,
          ChallengeConfig config,
          ErrorReporter errorReporter
  ) {
    super();
    CacheHolder cacheHolder = CacheHolder.INSTANCE;
    // Calling getClass() on each argument throws NullPointerException early if any dependency is
    // null.
    challengeClient.getClass();
    config.getClass();
    errorReporter.getClass();
    repository = challengeClient;
    this.config = config;
    dispatchers = cacheHolder;
    eventBus = new FieldLimbs(errorReporter, ChangedFlags.scopeOf(this).coroutineContext);
    mutableActions = new EventLiveData();
    actions = mutableActions;
    mutableResults = new EventLiveData();
    results = mutableResults;
    mutableErrors = new EventLiveData();
    errors = mutableErrors;
    progress = new EventLiveData();
    mutableState = new FlowHolder();
    state = mutableState;
    mutableEvents = new FlowHolder();
    events = mutableEvents;

    // Loading starts during construction; the job is kept in loadJob and runs in the view model's
    // own scope.
    loadJob = CoroutineLauncher.launch(ChangedFlags.scopeOf(this), null, null, new SyncJob(this, null, 5), 3);
  }

  /**
   * Rejects a null action, then launches a separate ActionJob coroutine for each call.
   */
  public final void onAction(BaseParcelable action) {
    action.getClass();
    CoroutineLauncher.launch(ChangedFlags.scopeOf(this), null, null, new ActionJob(this, action, null, 12), 3);
  }
}
