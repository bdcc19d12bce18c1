/*
 * Builds an application-wide dependency graph in one constructor pass. Plain arguments are wrapped
 * in ValueFactory holders, and the modules are handed to factories. Every later factory or
 * provider is then built from fields assigned above it. Many results are wrapped by
 * CachedProviders.cached, while the rest stay bare factories. contextDelegate, formatDefaults,
 * listenerFactory and nameHolder are inputs to many branches. The graph ends in pipelineProvider,
 * which gathers eleven top-level factories into a ListSetFactory, and in standalone providers such
 * as interactorProvider and presenterProvider.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppComponent {

    /**
     * Field initializers run before the constructor body, so self and settingsProvider are already
     * set when the wiring starts.
     */
    public final AppComponent self = this;

    /**
     * Built from ScopeDefaults.PROVIDER alone, with no constructor input. It is later passed to
     * uploadProvider, the sync graph and pipelineProvider.
     */
    public final ValueProvider settingsProvider = CachedProviders.cached(ScopeDefaults.PROVIDER);

    public final ValueFactory contextHolder;

    public final ValueProvider sessionProvider;

    public final ValueFactory configHolder;

    public final ValueFactory apiKeyHolder;

    public final ValueFactory debugHolder;

    public final ValueProvider dispatchProvider;

    public final ValueFactory applicationHolder;

    public final SimpleFactory contextDelegate;

    public final WrapperFactory dispatcherFactory;

    public final ValueProvider networkProvider;

    public final PairFactory cacheFactory;

    public final GroupFactory clientFactory;

    public final ValueFactory optionsHolder;

    public final ValueProvider timeProvider;

    public final TripleFactory storeFactory;

    public final HolderFactory parserFactory;

    public final WrapperFactory loaderFactory;

    public final TripleFactory transportFactory;

    public final ValueFactory nameHolder;

    public final LinkFactory schedulerFactory;

    public final ValueProvider balanceProvider;

    public final ValueProvider uploadProvider;

    public final ValueProvider syncProvider;

    public final PairFactory listenerFactory;

    public final HolderFactory mapperFactory;

    public final PairFactory builderFactory;

    public final GroupFactory pipelineFactory;

    public final ValueFactory sessionHolder;

    public final GraphFactory routerFactory;

    public final ValueFactory viewModelHolder;

    public final ValueFactory eventHolder;

    public final GroupFactory managerFactory;

    public final GroupFactory rootFactory;

    public final ValueProvider lifecycleProvider;

    public final ComponentFactory callbackFactory;

    public final TripleFactory handlerFactory;

    public final DefaultValueFactory2 emptyFactory;

    public final LinkFactory contextFactory;

    public final AssemblyFactory processorFactory;

    public final TripleFactory resolverFactory;

    public final DefaultValueFactory2 defaultFactory;

    public final SourceFactory primaryFactory;

    public final SourceFactory secondaryFactory;

    public final JoinFactory injectorFactory;

    public final ValueProvider reducerProvider;

    public final ValueProvider dataProvider;

    public final TripleFactory observerFactory;

    public final WrapperFactory compositeFactory;

    public final ValueProvider pipelineProvider;

    public final ValueProvider executorProvider;

    public final ValueProvider cacheProvider;

    public final ValueProvider interactorProvider;

    public final ValueProvider presenterProvider;

    /**
     * Every other final field is assigned exactly once in this body. A line may only read fields
     * assigned before it, so moving a line above one of its inputs stops it compiling.
     */
    public AppComponent(StorageModule storageModule, ApiModule apiModule, UiModule uiModule, PaymentModule paymentModule,
            EnvironmentConfig environment, String s, Boolean b, Integer integer, FeatureFlags features, String s1,
            Application application, WorkerConfig worker) {
        // The worker config feeds contextHolder, which also backs sessionProvider, dataProvider
        // and the pipeline assembly.
        contextHolder = ValueFactory.of(worker);
        sessionProvider = CachedProviders.cached(new SimpleFactory(contextHolder, 7));
        configHolder = ValueFactory.of(environment);
        apiKeyHolder = ValueFactory.of(s);
        debugHolder = ValueFactory.of(b);
        // ComponentFactory receives this while the constructor is still running, so any field
        // assigned below is still null if read through it at this point.
        ComponentFactory dispatchSource = new ComponentFactory(this, 0);
        dispatchProvider = CachedProviders.cached(new LinkFactory(dispatchSource, 9));
        applicationHolder = ValueFactory.of(application);
        // contextDelegate wraps the Application holder. It is an input to many factories below,
        // including storeFactory, transportFactory, balanceProvider and routerFactory.
        contextDelegate = new SimpleFactory(applicationHolder, 8);
        dispatcherFactory = new WrapperFactory(apiModule, 8);
        // The three defaults factories are static fields, so every branch that names them receives
        // the same factory objects.
        DefaultValueFactory2 storeDefaults = StoreDefaults.FACTORY;
        // storageModule is used twice: here for networkProvider, and near the end for
        // storageProvider.
        networkProvider = CachedProviders.cached(new ChainFactory(storageModule, storeDefaults, 0));
        DefaultValueFactory2 formatDefaults = FormatDefaults.FACTORY;
        cacheFactory = new PairFactory(networkProvider, formatDefaults, 1);
        DefaultValueFactory2 clockDefaults = ClockDefaults.FACTORY;
        SelectorFactory clientSelector = new SelectorFactory(0, dispatcherFactory, contextDelegate, clockDefaults, cacheFactory);
        // clientFactory joins dispatchProvider, the worker-derived session, a selector over the
        // dispatcher, context, clock defaults and cacheFactory, plus the worker and key holders.
        clientFactory = new GroupFactory(dispatchProvider, sessionProvider, clientSelector, contextHolder, apiKeyHolder, 3);
        optionsHolder = ValueFactory.of(features);
        timeProvider = CachedProviders.cached(CoroutineUtils.PROVIDER);
        storeFactory = new TripleFactory(contextDelegate, formatDefaults, networkProvider, 8);
        parserFactory = new HolderFactory(contextDelegate, 10);
        loaderFactory = new WrapperFactory(parserFactory, 3);
        transportFactory = new TripleFactory(contextDelegate, loaderFactory, clockDefaults, 7);
        nameHolder = ValueFactory.of(s1);
        SimpleFactory nameFactory = new SimpleFactory(nameHolder, 6);
        schedulerFactory = new LinkFactory(contextDelegate, 10);
        DefaultValueFactory2 cardDefaults = CardLayout.FACTORY;
        DefaultValueFactory2 toggleDefaults = Toggle.FACTORY;
        // balanceProvider takes ten inputs and must precede uploadProvider, which takes it as an
        // argument; the sync graph then uses both.
        balanceProvider = CachedProviders.cached(new RepositoryFactory(contextDelegate, cardDefaults, cacheFactory,
                storeFactory, transportFactory, toggleDefaults, nameFactory, formatDefaults, schedulerFactory, configHolder));
        uploadProvider = CachedProviders.cached(new ServiceFactory(configHolder, sessionProvider, optionsHolder,
                timeProvider, balanceProvider, settingsProvider, 3));
        GraphFactory syncGraph = new GraphFactory(configHolder, apiKeyHolder, debugHolder, sessionProvider, clientFactory,
                settingsProvider, uploadProvider, balanceProvider, 0);
        syncProvider = CachedProviders.cached(new WrapperFactory(syncGraph, 4));
        // Three HolderFactory objects over the same uiModule and nameHolder differ only in their
        // int argument. They are grouped with listenerFactory and builderFactory into
        // pipelineFactory.
        HolderFactory uiFactory16 = new HolderFactory(uiModule, nameHolder, 16);
        HolderFactory uiFactory17 = new HolderFactory(uiModule, nameHolder, 17);
        HolderFactory uiFactory18 = new HolderFactory(uiModule, nameHolder, 18);
        listenerFactory = new PairFactory(cacheFactory, transportFactory, 7);
        mapperFactory = new HolderFactory(parserFactory, 11);
        builderFactory = new PairFactory(loaderFactory, mapperFactory, 0);
        pipelineFactory = new GroupFactory(uiFactory16, uiFactory17, uiFactory18, listenerFactory, builderFactory);
        BridgeFactory bridge = new BridgeFactory(builderFactory, 4);
        // Several factories are wrapped in a holder object and then in ValueFactory.of, so
        // managerFactory receives each of them as a held value.
        sessionHolder = ValueFactory.of(new BridgeHolder(bridge));
        routerFactory = new GraphFactory(contextDelegate, loaderFactory, dispatcherFactory, formatDefaults, clockDefaults,
                transportFactory, cacheFactory, networkProvider, 1);
        ValueProvider cacheDefaults = CachedProviders.cached(CacheDefaults.PROVIDER);
        TrioFactory viewModelTrio = new TrioFactory(routerFactory, builderFactory, cacheDefaults);
        viewModelHolder = ValueFactory.of(new TrioHolder(viewModelTrio));
        QuadFactory eventQuad = new QuadFactory(contextDelegate, routerFactory, builderFactory, schedulerFactory);
        eventHolder = ValueFactory.of(new QuadHolder(eventQuad));
        TrioFactory listenerTrio = new TrioFactory(listenerFactory, routerFactory, builderFactory);
        ValueFactory trioHolder = ValueFactory.of(new TrioAdapter(listenerTrio));
        managerFactory = new GroupFactory(pipelineFactory, sessionHolder, viewModelHolder, eventHolder, trioHolder);
        ConfigSpec spec = new ConfigSpec(storeDefaults, clockDefaults);
        ValueFactory specHolder = ValueFactory.of(new SpecHolder(spec));
        // A null integer yields the shared ValueFactory.EMPTY. Otherwise the value is wrapped with
        // the constructor directly rather than with ValueFactory.of.
        ValueFactory numberHolder = integer == null ? ValueFactory.EMPTY : new ValueFactory(integer);
        rootFactory = new GroupFactory(uiModule, managerFactory, specHolder, numberHolder, parserFactory);
        lifecycleProvider = CachedProviders.cached(new HolderFactory(contextDelegate, 21));
        // A second ComponentFactory over this, used by handlerFactory here and by reducerProvider
        // further down.
        callbackFactory = new ComponentFactory(this, 1);
        handlerFactory = new TripleFactory(lifecycleProvider, dispatchProvider, callbackFactory, 5);
        emptyFactory = new DefaultValueFactory2(14);
        // contextFactory is a LinkFactory over the raw Application holder, separate from
        // contextDelegate, and only processorFactory uses it.
        contextFactory = new LinkFactory(applicationHolder, 8);
        TripleFactory toggleTriple = new TripleFactory(cacheFactory, transportFactory, toggleDefaults, 0);
        processorFactory = new AssemblyFactory(listenerFactory, contextFactory, formatDefaults, toggleTriple, loaderFactory,
                clockDefaults);
        resolverFactory = new TripleFactory(listenerFactory, loaderFactory, clockDefaults, 6);
        defaultFactory = new DefaultValueFactory2(5);
        HolderFactory nameFactory12 = new HolderFactory(nameHolder, 12);
        // primaryFactory and secondaryFactory share nameHolder and listenerFactory. They differ in
        // the name-derived HolderFactory passed in and in their trailing int.
        primaryFactory = new SourceFactory((ValueSource) nameHolder, (ValueSource) nameFactory12,
                (ValueProvider) listenerFactory, 3);
        HolderFactory nameFactory5 = new HolderFactory(nameHolder, 5);
        secondaryFactory = new SourceFactory((ValueSource) nameHolder, (ValueSource) nameFactory5,
                (ValueProvider) listenerFactory, 0);
        // paymentModule is used only in this triple, which reaches the graph through paymentQuad,
        // its QuadAdapter holder and injectorFactory.
        TripleFactory paymentTriple = new TripleFactory(paymentModule, contextDelegate, networkProvider, listenerFactory);
        QuadFactory paymentQuad = new QuadFactory(contextDelegate, paymentTriple, transportFactory, cacheFactory);
        ValueFactory quadHolder = ValueFactory.of(new QuadAdapter(paymentQuad));
        injectorFactory = new JoinFactory(quadHolder, schedulerFactory);
        PairFactory namePair = new PairFactory(nameHolder, dispatcherFactory, 5);
        PairFactory routerPair = new PairFactory(routerFactory, listenerFactory, 8);
        ChainFactory reducerChain = new ChainFactory(namePair, routerPair);
        reducerProvider = CachedProviders.cached(new SelectorFactory(1, reducerChain, callbackFactory, nameHolder,
                lifecycleProvider));
        dataProvider = CachedProviders.cached(new HolderFactory(contextHolder, 15));
        observerFactory = new TripleFactory(reducerProvider, lifecycleProvider, dataProvider, 4);
        LinkFactory nameLink = new LinkFactory(nameHolder, 11);
        compositeFactory = new WrapperFactory(nameLink, 11);
        int defaultSize = ListSetFactory.defaultSize;
        // The eleven factories go, in this order, into a list sized exactly for them, alongside an
        // empty second list. The resulting ListSetFactory is wrapped and joined with
        // contextHolder, listenerFactory, formatDefaults, networkProvider and formatHolder.
        List list = new ArrayList<>(11);
        List emptyList = Collections.EMPTY_LIST;
        list.add(rootFactory);
        list.add(handlerFactory);
        list.add(emptyFactory);
        list.add(processorFactory);
        list.add(resolverFactory);
        list.add(defaultFactory);
        list.add(primaryFactory);
        list.add(secondaryFactory);
        list.add(injectorFactory);
        list.add(observerFactory);
        list.add(compositeFactory);
        ListSetFactory setFactory = new ListSetFactory(list, emptyList);
        WrapperFactory setWrapper = new WrapperFactory(setFactory, 0);
        PairFactory formatPair = new PairFactory(contextDelegate, formatDefaults, 2);
        HolderFactory formatHolder = new HolderFactory(formatPair, 4);
        AssemblyFactory pipelineAssembly = new AssemblyFactory(setWrapper, contextHolder, listenerFactory, formatDefaults,
                networkProvider, formatHolder);
        // pipelineProvider combines that assembly with settingsProvider. executorProvider is built
        // from pipelineProvider, so it must come after it.
        pipelineProvider = CachedProviders.cached(new ChainFactory(pipelineAssembly, settingsProvider, 2));
        executorProvider = CachedProviders.cached(new HolderFactory(pipelineProvider, 14));
        // cacheProvider repeats cacheFactory's inputs, networkProvider and formatDefaults, with a
        // different int argument, and only interactorProvider uses it.
        cacheProvider = CachedProviders.cached(new PairFactory(networkProvider, formatDefaults, 4));
        ValueProvider storageProvider = CachedProviders.cached(new DefaultValueFactory2(storageModule, 7));
        interactorProvider = CachedProviders.cached(new ManagerFactory(applicationHolder, dispatcherFactory, loaderFactory,
                mapperFactory, routerFactory, cacheProvider, formatDefaults, storageProvider, listenerFactory));
        presenterProvider = CachedProviders.cached(new ServiceFactory(cacheFactory, transportFactory, listenerFactory,
                formatDefaults, networkProvider, toggleDefaults, 5));
    }
}
