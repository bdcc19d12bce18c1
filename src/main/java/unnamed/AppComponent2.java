/*
 * Builds a dependency graph in its constructor, turning the application, saved state, preference
 * module and several modules into provider objects kept in final fields. Each field is built from
 * fields assigned above it, so data flows downward: raw instances are wrapped by InstanceFactory,
 * combined by the factory classes, and many results are wrapped by Singletons.of before later
 * bindings take them. The component passes itself into SelfFactory so bindings can reach back to
 * it.
 */
package unnamed;

import android.app.Application;

public final class AppComponent2 {
    /**
     * Refers to this same instance and is set before the constructor body runs, like other field
     * initializers.
     */
    public final AppComponent2 self = this;
    public final Provider contextProvider;
    public final SelfFactory switchProvider;
    public final InstanceFactory settingsHolder;
    public final ModuleFactory settingsProvider;
    public final AppFactory workerFactory;
    public final ProviderPair dispatcherHolder;
    public final InstanceFactory applicationHolder;
    public final ModuleFactory appProvider;
    public final ScopedFactory storageAccess;
    public final AppFactory storageFactory;
    public final Provider clockProvider;
    public final ScopedFactory prefsAccess;
    public final TripleFactory cacheHolder;
    public final Provider repositoryProvider;
    public final ProviderPair repositoryHolder;
    public final CompositeFactory syncCoordinator;
    public final ProviderPair uploadHolder;
    public final BindingFactory sessionProvider;
    public final Provider mapProvider;
    public final Provider alertProvider;
    public final TripleFactory routeCache;
    public final Provider themeProvider;
    public final Provider viewModelProvider;
    public final Provider geofenceProvider;
    public final Provider locationProvider;
    public final Provider parkingProvider;
    public final ScopedFactory networkHolder;
    public final Provider reportProvider;
    public final Provider notifierProvider;
    public final ScopedFactory auxHolder;

    /**
     * The assignment order matters: each line reads fields set on earlier lines, and reading
     * this.someField before its own line would hand the factory a null.
     */
    public AppComponent2(AppModule appModule, ContextModule contextModule, ContextModule contextModule2, ViewportStatus viewportStatus, Application application, SavedStateHandle savedStateHandle, PrefsModule prefsModule) {
        InstanceFactory savedStateFactory = InstanceFactory.create(savedStateHandle);
        this.contextProvider = Singletons.of(new ScopedFactory(savedStateFactory, 4));
        // Passing this lets the factory reach the component itself, whose later fields are still
        // unset at this point.
        this.switchProvider = new SelfFactory(this, 0);
        this.settingsHolder = InstanceFactory.create(prefsModule);
        ModuleFactory moduleFactory = new ModuleFactory(contextModule, this.settingsHolder, 11);
        this.settingsProvider = moduleFactory;
        AppFactory appFactory = new AppFactory(appModule, 8);
        this.workerFactory = appFactory;
        // dispatcherHolder pairs settingsProvider with workerFactory, so both must exist first; it
        // is later fed into sessionProvider.
        this.dispatcherHolder = new ProviderPair(moduleFactory, appFactory, 5);
        this.applicationHolder = InstanceFactory.create(application);
        this.appProvider = new ModuleFactory(contextModule, this.applicationHolder, 12);
        this.storageAccess = new ScopedFactory(this.appProvider, 1);
        this.storageFactory = new AppFactory(this.storageAccess, 9);
        this.clockProvider = Singletons.of(new AppFactory(contextModule2, 1));
        this.prefsAccess = new ScopedFactory(contextModule, this.settingsHolder, 0);
        // cacheHolder needs appProvider, storageFactory and prefsAccess, so prefsAccess is
        // assigned just above; it is then shared by syncCoordinator, uploadHolder,
        // viewModelProvider and parkingProvider.
        this.cacheHolder = new TripleFactory(this.appProvider, this.storageFactory, this.prefsAccess, 7);
        Provider dialogsProvider = Singletons.of(Dialogs.defaults);
        this.repositoryProvider = Singletons.of(new BindingFactory(viewportStatus, dialogsProvider, 0));
        // repositoryHolder pairs the repository with the clock; clockProvider is built from the
        // second ContextModule, the only use of that argument.
        this.repositoryHolder = new ProviderPair(this.repositoryProvider, this.clockProvider, 1);
        // syncCoordinator combines eight bindings, so every one of them, including
        // repositoryHolder, must be assigned before this line.
        this.syncCoordinator = new CompositeFactory(this.appProvider, this.storageFactory, this.workerFactory, this.clockProvider, this.prefsAccess, this.cacheHolder, this.repositoryHolder, this.repositoryProvider, 1);
        this.uploadHolder = new ProviderPair(this.repositoryHolder, this.cacheHolder, 7);
        // sessionProvider joins dispatcherHolder with a pair made from syncCoordinator and
        // uploadHolder; mapProvider below depends on it.
        this.sessionProvider = new BindingFactory(this.dispatcherHolder, new ProviderPair(this.syncCoordinator, this.uploadHolder, 8));
        this.mapProvider = Singletons.of(new CachedFactory(1, this.sessionProvider, this.switchProvider, this.settingsProvider, Singletons.of(new ProviderSwitch(this.appProvider, 21))));
        this.alertProvider = Singletons.of(new DelegateFactory(contextModule, 13));
        this.routeCache = new TripleFactory(this.appProvider, this.clockProvider, this.repositoryProvider, 8);
        this.themeProvider = Singletons.of(Markers.EMPTY);
        // viewModelProvider takes ten inputs, three of them created inline here rather than stored
        // in fields.
        this.viewModelProvider = Singletons.of(new RouterFactory(this.appProvider, this.alertProvider, this.repositoryHolder, this.routeCache, this.cacheHolder, this.themeProvider, new ScopedFactory(this.settingsProvider, 3), this.clockProvider, new ScopedFactory(this.appProvider, 10), new ProviderSwitch(contextModule, this.settingsHolder, 29)));
        this.geofenceProvider = Singletons.of(new SessionFactory(this.syncCoordinator, this.storageAccess, this.repositoryProvider, this.uploadHolder, this.clockProvider, this.prefsAccess, 0));
        this.locationProvider = Singletons.of(new ProviderSwitch(Singletons.of(new ScopedFactory(new SelfFactory(this, 1), 9)), 19));
        this.parkingProvider = Singletons.of(new SessionFactory(this.repositoryHolder, this.cacheHolder, this.uploadHolder, this.clockProvider, this.repositoryProvider, this.themeProvider, 5));
        this.networkHolder = new ScopedFactory(this.storageAccess, 2);
        this.reportProvider = Singletons.of(new ProviderPair(this.repositoryProvider, this.clockProvider, 4));
        // notifierProvider draws on nine inputs, including the Application instance directly and
        // viewportStatus through an inline factory, so it must come after everything it reads.
        this.notifierProvider = Singletons.of(new FinalFactory(this.applicationHolder, this.workerFactory, this.storageFactory, this.networkHolder, this.syncCoordinator, this.reportProvider, this.clockProvider, Singletons.of(new DefaultValueFactory2(viewportStatus, 7)), this.uploadHolder));
        this.auxHolder = new ScopedFactory(this.applicationHolder, 8);
    }
}
