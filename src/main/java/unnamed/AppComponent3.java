/*
 * Builds the application's dependency graph in a single constructor, wiring provider objects from
 * module instances and the Application. Existing objects are wrapped with InstanceFactory.create,
 * some factories are wrapped with ScopedProviders.scoped, and the rest are factory objects built
 * with new that receive earlier providers as arguments. Each assignment therefore uses only
 * providers created above it. A DelegateFactory registry breaks a dependency cycle: it is handed
 * out empty early and receives its delegate near the end. Ten providers are gathered into a
 * SetFactory that feeds a ManagerFactory.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppComponent3 {
    /**
     * Points back at this same instance and is assigned before any other field.
     */
    public final AppComponent3 component;
    /**
     * Despite the name, this wraps the SessionModule argument; it feeds databaseProvider,
     * libraryProvider and the session manager factory.
     */
    public final InstanceFactory settingsProvider;
    public final InstanceFactory applicationProvider;
    public final Provider clockProvider;
    public final Provider schedulerProvider;
    public final Provider executorProvider;
    public final Provider dispatcherProvider;
    public final BindingFactory repositoryProvider;
    public final CompositeFactory cacheProvider;
    public final ModuleFactory preferencesProvider;
    public final ServiceFactory storageProvider;
    public final Provider loggerProvider;
    public final CompositeFactory networkCacheProvider;
    public final Provider timerProvider;
    public final ModuleFactory databaseProvider;
    public final ModuleFactory mapperProvider;
    public final ModuleFactory clientProvider;
    /**
     * Created empty and handed out through lazyFactory before it has a delegate; the delegate is
     * installed only at the end of the constructor.
     */
    public final DelegateFactory listRegistry;
    public final StoreFactory serviceProvider;
    public final Provider sessionProvider;
    public final BindingFactory analyticsProvider;
    public final BindingFactory trackerProvider;
    public final CompositeFactory gatewayProvider;
    public final ServiceFactory configProvider;
    public final ClientFactory factoryProvider;
    public final ConfigFactory notifierProvider;
    public final AggregateFactory sharedPrefsProvider;
    public final Provider presenterProvider;
    public final Provider viewModelProvider;
    public final Provider resourcesProvider;
    public final ValueFactory logFactory;
    public final ValueFactory clockFactory;
    public final Provider appStateProvider;
    public final CompositeFactory routerFactory;
    public final ModuleFactory pluginProvider;
    public final Provider authProvider;
    public final ServiceFactory localeProvider;
    public final ValueFactory eventBusProvider;
    public final ModuleFactory workerProvider;
    public final CompositeFactory uiProvider;
    public final ModuleFactory mediaProvider;
    public final Provider hostProvider;
    public final Provider coordinatorProvider;
    public final InstanceFactory savedStateProvider;
    public final Provider navigatorProvider;
    public final BindingFactory dataSourceProvider;
    public final AggregateFactory sinkProvider;
    public final InstanceFactory pollerProvider;
    public final InstanceFactory loaderProvider;
    public final InstanceFactory parserProvider;
    public final AggregateFactory bundleProvider;
    public final AggregateFactory widgetProvider;
    public final SwitchingProvider dialogFactory;
    public final CompositeFactory rendererProvider;
    public final ManagerFactory exporterProvider;
    public final CompositeFactory importerProvider;
    public final ConfigFactory headerProvider;
    public final HandlerFactory toolbarProvider;
    public final HandlerFactory menuProvider;
    public final AdapterFactory overlayProvider;
    public final Provider feedProvider;
    public final Provider badgeProvider;
    public final CompositeFactory sheetProvider;
    public final ServiceFactory pagerProvider;
    public final Provider membraneProvider;
    public final Provider albumFeedProvider;
    
    /**
     * Every statement reads only providers assigned on earlier lines, so the statement order
     * follows the dependency graph; moving a line above the line that produces one of its inputs
     * would pass an unassigned field. Some parameters share a type: apiModule and cacheApiModule
     * are both ApiModule, and cacheModule and databaseApiModule are both CacheModule, so swapping
     * them at a call site would still compile.
     */
    public AppComponent3(final NetworkModule networkModule, final ApiModule apiModule, final ExecutorModule executorModule, final ExecutorApiModule executorApiModule, final CacheModule cacheModule, final ApiModule cacheApiModule, final DatabaseModule databaseModule, final CacheModule databaseApiModule, final Application application, final SettingsScope settingsScope, final SessionModule sessionModule) {
        this.component = this;
        // InstanceFactory.create turns an already built object into a provider; the Application
        // and the SettingsScope are wrapped the same way below.
        this.settingsProvider = InstanceFactory.create(sessionModule);
        this.applicationProvider = InstanceFactory.create(application);
        // clockProvider and schedulerProvider wrap static factories from other classes and take no
        // inputs from this component.
        this.clockProvider = ScopedProviders.scoped(AnalyticsEvents.factory);
        this.schedulerProvider = ScopedProviders.scoped(Dialogs.factory);
        // Reads schedulerProvider, so the scheduler binding has to be assigned first.
        this.executorProvider = ScopedProviders.scoped(new PairedFactory(executorApiModule, this.schedulerProvider, 0));
        this.dispatcherProvider = ScopedProviders.scoped(new ServiceFactory(executorModule, 1));
        // The same factory class recurs with different trailing integers, for example
        // BindingFactory with 1 here, 2 for analyticsProvider and 7 for trackerProvider; each call
        // builds a separate binding from its own inputs.
        this.repositoryProvider = new BindingFactory(this.executorProvider, this.dispatcherProvider, 1);
        this.cacheProvider = new CompositeFactory(this.applicationProvider, this.dispatcherProvider, this.executorProvider, 8);
        this.preferencesProvider = new ModuleFactory(this.applicationProvider, 1);
        this.storageProvider = new ServiceFactory(this.preferencesProvider, 9);
        this.loggerProvider = ScopedProviders.scoped(AppGlideModule.factory);
        this.networkCacheProvider = new CompositeFactory(this.applicationProvider, this.storageProvider, this.loggerProvider, 7);
        this.timerProvider = ScopedProviders.scoped(TimeSources.factory);
        // libraryProvider further down takes exactly these arguments and differs only in its
        // trailing integer, 7 instead of 6.
        this.databaseProvider = new ModuleFactory(databaseModule, this.settingsProvider, 6);
        this.mapperProvider = new ModuleFactory(this.databaseProvider, 3);
        this.clientProvider = new ModuleFactory(this.applicationProvider, 10);
        this.listRegistry = new DelegateFactory();
        // Wraps the still-empty listRegistry so that StoreFactory can receive it now. The
        // registry's eventual delegate needs sessionProvider, which is built from this
        // StoreFactory, so the two cannot be created in a straight line.
        final LazyFactory lazyFactory = new LazyFactory(this.listRegistry, 1);
        this.serviceProvider = new StoreFactory(this.applicationProvider, this.clockProvider, this.repositoryProvider, this.cacheProvider, this.networkCacheProvider, this.timerProvider, this.mapperProvider, this.dispatcherProvider, this.clientProvider, lazyFactory);
        // viewModelProvider below passes the same StoreFactory to a separate scoped call.
        this.sessionProvider = ScopedProviders.scoped(this.serviceProvider);
        this.analyticsProvider = new BindingFactory(this.applicationProvider, this.dispatcherProvider, 2);
        this.trackerProvider = new BindingFactory(this.repositoryProvider, this.networkCacheProvider, 7);
        this.gatewayProvider = new CompositeFactory(apiModule, this.applicationProvider, this.executorProvider, this.trackerProvider);
        this.configProvider = new ServiceFactory(networkModule, 8);
        this.factoryProvider = new ClientFactory(this.applicationProvider, this.storageProvider, this.configProvider, this.dispatcherProvider, this.loggerProvider, this.networkCacheProvider, this.repositoryProvider, this.executorProvider, 1);
        this.notifierProvider = new ConfigFactory(cacheModule, 28);
        final ValueFactory resourceFactory = new ValueFactory(this.applicationProvider, 1);
        this.sharedPrefsProvider = new AggregateFactory(this.factoryProvider, this.preferencesProvider, this.dispatcherProvider, this.notifierProvider, resourceFactory);
        this.presenterProvider = ScopedProviders.scoped(new PresenterFactory(this.factoryProvider, this.preferencesProvider, this.executorProvider, this.trackerProvider, this.dispatcherProvider, this.loggerProvider, 0));
        this.viewModelProvider = ScopedProviders.scoped(this.serviceProvider);
        // SwitchingProvider receives this component itself plus an index. resourcesProvider is the
        // scoped ModuleFactory over it, and dialogFactory further down is a second
        // SwitchingProvider with index 1.
        final SwitchingProvider switchingProvider = new SwitchingProvider(this, 0);
        this.resourcesProvider = ScopedProviders.scoped(new ModuleFactory(switchingProvider, 9));
        this.logFactory = new ValueFactory(this.resourcesProvider, 6);
        this.clockFactory = new ValueFactory(this.presenterProvider, 9);
        this.appStateProvider = ScopedProviders.scoped(new ValueFactory(this.applicationProvider, 21));
        this.routerFactory = new CompositeFactory(this.logFactory, this.clockFactory, this.appStateProvider, 2);
        this.pluginProvider = new ModuleFactory(this.preferencesProvider, 2);
        this.authProvider = ScopedProviders.scoped(new ConfigFactory(executorApiModule, 7));
        // featureFactory and sessionFactory are locals that exist only as inputs to
        // localeProvider; they are not kept as fields.
        final FeatureFactory featureFactory = new FeatureFactory(cacheApiModule, this.applicationProvider, this.storageProvider, this.pluginProvider, this.configProvider, this.factoryProvider, this.dispatcherProvider, this.executorProvider, this.authProvider, this.trackerProvider);
        final SessionFactory sessionFactory = new SessionFactory(this.sessionProvider, featureFactory, this.notifierProvider, this.dispatcherProvider, this.clockFactory, this.resourcesProvider, this.clockProvider, this.executorProvider);
        this.localeProvider = new ServiceFactory(cacheApiModule, sessionFactory, 5);
        this.eventBusProvider = new ValueFactory(this.trackerProvider, 13);
        this.workerProvider = new ModuleFactory(this.applicationProvider, 8);
        this.uiProvider = new CompositeFactory(this.trackerProvider, this.applicationProvider, this.dispatcherProvider, 9);
        this.mediaProvider = new ModuleFactory(this.preferencesProvider, 5);
        this.hostProvider = ScopedProviders.scoped(TypeIntrinsics.factory);
        // A local used only as the last input of coordinatorProvider.
        final CompositeFactory chunkProvider = new CompositeFactory(this.hostProvider, this.clockProvider, this.mapperProvider, 1);
        // Takes seventeen providers, so every one of them, including the local chunkProvider, must
        // be assigned before this line.
        this.coordinatorProvider = ScopedProviders.scoped(new CoordinatorFactory(this.analyticsProvider, this.gatewayProvider, this.sharedPrefsProvider, this.presenterProvider, this.executorProvider, this.viewModelProvider, this.trackerProvider, this.dispatcherProvider, this.routerFactory, this.localeProvider, this.eventBusProvider, this.clientProvider, this.workerProvider, this.uiProvider, this.mediaProvider, this.databaseProvider, chunkProvider));
        this.savedStateProvider = InstanceFactory.create(settingsScope);
        this.navigatorProvider = ScopedProviders.scoped(new ValueFactory(this.resourcesProvider, 19));
        // These three locals share databaseApiModule and databaseProvider and differ only in 16,
        // 17 and 18; all three go into sinkProvider together with trackerProvider and
        // dataSourceProvider.
        final ValueFactory firstSinkFactory = new ValueFactory(databaseApiModule, this.databaseProvider, 16);
        final ValueFactory secondSinkFactory = new ValueFactory(databaseApiModule, this.databaseProvider, 17);
        final ValueFactory thirdSinkFactory = new ValueFactory(databaseApiModule, this.databaseProvider, 18);
        this.dataSourceProvider = new BindingFactory(this.storageProvider, this.pluginProvider, 0);
        this.sinkProvider = new AggregateFactory(firstSinkFactory, secondSinkFactory, thirdSinkFactory, this.trackerProvider, this.dataSourceProvider);
        final PollingFactory pollingFactory = new PollingFactory(this.dataSourceProvider, 4);
        // Poller, loader, parser and source bindings follow one pattern: a factory that includes
        // dataSourceProvider is wrapped in an Impl object, and InstanceFactory.create turns that
        // object into a provider.
        this.pollerProvider = InstanceFactory.create(new PollingFactoryImpl(pollingFactory));
        // A local scoped clock used only by loaderFactory.
        final Provider clockSource = ScopedProviders.scoped(SystemClocks.factory);
        final LoaderFactory loaderFactory = new LoaderFactory(this.factoryProvider, this.dataSourceProvider, clockSource);
        this.loaderProvider = InstanceFactory.create(new LoaderFactoryImpl(loaderFactory));
        final ParserFactory parserFactory = new ParserFactory(this.applicationProvider, this.factoryProvider, this.dataSourceProvider, this.clientProvider);
        this.parserProvider = InstanceFactory.create(new ParserFactoryImpl(parserFactory));
        final LoaderFactory sourceFactory = new LoaderFactory(this.trackerProvider, this.factoryProvider, this.dataSourceProvider);
        final InstanceFactory sourceProvider = InstanceFactory.create(new SourceFactoryImpl(sourceFactory));
        // Collects the sink, poller, loader, parser and source bindings just built; widgetProvider
        // then builds on it.
        this.bundleProvider = new AggregateFactory(this.sinkProvider, this.pollerProvider, this.loaderProvider, this.parserProvider, sourceProvider);
        final SchedulerBinding schedulerBinding = new SchedulerBinding(this.schedulerProvider, this.loggerProvider);
        final InstanceFactory schedulerFactoryProvider = InstanceFactory.create(new SchedulerFactoryImpl(schedulerBinding));
        final ModuleFactory libraryProvider = new ModuleFactory(databaseModule, this.settingsProvider, 7);
        this.widgetProvider = new AggregateFactory(databaseApiModule, this.bundleProvider, schedulerFactoryProvider, libraryProvider, this.preferencesProvider);
        this.dialogFactory = new SwitchingProvider(this, 1);
        this.rendererProvider = new CompositeFactory(this.appStateProvider, this.resourcesProvider, this.dialogFactory, 5);
        final CompositeFactory repositoryCacheFactory = new CompositeFactory(this.repositoryProvider, this.networkCacheProvider, this.timerProvider, 0);
        this.exporterProvider = new ManagerFactory(this.trackerProvider, this.workerProvider, this.dispatcherProvider, repositoryCacheFactory, this.storageProvider, this.loggerProvider);
        this.importerProvider = new CompositeFactory(this.trackerProvider, this.storageProvider, this.loggerProvider, 6);
        this.headerProvider = new ConfigFactory(5);
        final ValueFactory toolbarValueFactory = new ValueFactory(this.databaseProvider, 12);
        // The casts pick the HandlerFactory constructor that takes two Factory arguments and a
        // Provider. menuProvider uses the same shape with 5 and 0 in place of 12 and 3.
        this.toolbarProvider = new HandlerFactory((Factory) this.databaseProvider, (Factory) toolbarValueFactory, (Provider) this.trackerProvider, 3);
        final ValueFactory menuValueFactory = new ValueFactory(this.databaseProvider, 5);
        this.menuProvider = new HandlerFactory((Factory) this.databaseProvider, (Factory) menuValueFactory, (Provider) this.trackerProvider, 0);
        final ParserFactory overlayFactory = new ParserFactory(this.applicationProvider, this.gatewayProvider, this.networkCacheProvider, this.repositoryProvider);
        final InstanceFactory overlaySource = InstanceFactory.create(new OverlayFactoryImpl(overlayFactory));
        this.overlayProvider = new AdapterFactory(overlaySource, this.clientProvider);
        final BindingFactory databaseConfigFactory = new BindingFactory(this.databaseProvider, this.configProvider, 5);
        final BindingFactory factoryTrackerFactory = new BindingFactory(this.factoryProvider, this.trackerProvider, 8);
        // Combines two BindingFactory locals into the single input that feedProvider receives.
        final PairedFactory pairedFactory = new PairedFactory(databaseConfigFactory, factoryTrackerFactory);
        this.feedProvider = ScopedProviders.scoped(new EntryFactory(1, pairedFactory, this.dialogFactory, this.databaseProvider, this.appStateProvider));
        this.badgeProvider = ScopedProviders.scoped(new ModuleFactory(this.savedStateProvider, 4));
        this.sheetProvider = new CompositeFactory(this.feedProvider, this.appStateProvider, this.badgeProvider, 4);
        final ModuleFactory pagerSource = new ModuleFactory(this.databaseProvider, 11);
        this.pagerProvider = new ServiceFactory(pagerSource, 11);
        final int marker = SetFactory.marker;
        // Sized for exactly the ten providers added below. The order of the add calls is the order
        // handed to SetFactory, and collectionProviders is passed as an empty list.
        final List list = new ArrayList<>(10);
        final List collectionProviders = Collections.EMPTY_LIST;
        list.add(this.widgetProvider);
        list.add(this.rendererProvider);
        list.add(this.exporterProvider);
        list.add(this.importerProvider);
        list.add(this.headerProvider);
        list.add(this.toolbarProvider);
        list.add(this.menuProvider);
        list.add(this.overlayProvider);
        list.add(this.sheetProvider);
        list.add(this.pagerProvider);
        final SetFactory setFactory = new SetFactory(list, collectionProviders);
        // setService wraps the set binding and becomes the first input of navProvider.
        final ServiceFactory setService = new ServiceFactory(setFactory, 0);
        final ValueFactory analyticsFactory = new ValueFactory(this.analyticsProvider, 4);
        final ManagerFactory navProvider = new ManagerFactory(setService, this.savedStateProvider, this.trackerProvider, this.dispatcherProvider, this.executorProvider, analyticsFactory);
        final EntryFactory viewProvider = new EntryFactory(0, this.configProvider, this.applicationProvider, this.loggerProvider, this.repositoryProvider);
        // Installs the delegate that listRegistry has lacked since it was created, closing the
        // cycle: SessionManagerFactory takes sessionProvider, whose StoreFactory already holds
        // lazyFactory over listRegistry. It must stay after every provider it lists has been
        // assigned.
        DelegateFactory.setDelegate(this.listRegistry, ScopedProviders.scoped(new SessionManagerFactory(this.settingsProvider, this.sessionProvider, this.coordinatorProvider, this.presenterProvider, this.executorProvider, this.dispatcherProvider, this.savedStateProvider, this.navigatorProvider, navProvider, viewProvider, this.trackerProvider, this.hostProvider, this.mediaProvider)));
        // Uses the same inputs as repositoryProvider, executorProvider and dispatcherProvider, but
        // with 4 and a scoped wrapper; only membraneProvider uses it.
        final Provider executorBinding = ScopedProviders.scoped(new BindingFactory(this.executorProvider, this.dispatcherProvider, 4));
        // A second FeatureFactory with nine inputs and no cacheApiModule, unlike the ten-input
        // featureFactory behind localeProvider.
        this.membraneProvider = ScopedProviders.scoped(new FeatureFactory(this.applicationProvider, this.configProvider, this.storageProvider, this.pluginProvider, this.factoryProvider, executorBinding, this.dispatcherProvider, this.authProvider, this.trackerProvider));
        this.albumFeedProvider = ScopedProviders.scoped(new PresenterFactory(this.repositoryProvider, this.networkCacheProvider, this.trackerProvider, this.dispatcherProvider, this.executorProvider, this.timerProvider, 5));
    }
}
