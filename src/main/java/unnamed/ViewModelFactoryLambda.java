/*
 * Function that builds a screen view model from a payment component, ignoring its input. kind 0
 * makes a basic screen model from the parent component's config and repository; any other kind
 * assembles a detail screen model with a wrapped data source, a payment controller, session,
 * dispatcher and logger. Both receive the stored screen arguments and block.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ViewModelFactoryLambda implements Function1 {
   public final int kind;
   public final PaymentComponent owner;
   public final ScreenArguments scope;
   public final Function1 block;

   public ViewModelFactoryLambda(PaymentComponent owner, ScreenArguments scope, Function1 block, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.scope = scope;
      this.block = block;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         int kind = this.kind;
         PaymentComponent owner = this.owner;
         switch (kind) {
            case 0: {
               // The basic model draws its config and repository from owner.parent, not from
               // owner.
               PaymentComponent parent = owner.parent;
               Function1 block = this.block;
               PaymentConfig config = parent.config;
               ApiRepository repository = (ApiRepository) parent.apiProvider.get();
               ScreenArguments scope = this.scope;
               return new BasicScreenViewModel(scope, config, repository, block);
            }
            default: {
               PaymentConfig config = owner.config;
               ApiRepository repository = owner.apiRepository();
               // The source is picked by the sourceKey in the component's arguments, then wrapped
               // together with a repository, event dispatcher and logger.
               DataSource source = ((SourceFactory) owner.sourceFactoryProvider.get()).create(owner.arguments().sourceKey);
               ApiRepository sourceRepository = owner.apiRepository();
               EventDispatcher sourceDispatcher = owner.eventDispatcher();
               Logger sourceLogger = owner.logger;
               DataSource wrappedSource = new DataSource(source, sourceRepository, sourceDispatcher, sourceLogger);
               TaskScope taskScope = Scopes.scopeFor(owner.arguments());
               Navigator navigator = (Navigator) owner.navigatorProvider.get();
               FailureHandler failureHandler = owner.failureHandler;
               AnalyticsTracker tracker = (AnalyticsTracker) owner.analyticsProvider.get();
               WorkScheduler scheduler = owner.arguments().scheduler;
               KeyValueStore store = (KeyValueStore) owner.storeProvider.get();
               String identifier = owner.config.identifier;
               Set defaults = Defaults.ENTRIES;
               // The controller's store is scoped by a key made from the config identifier and the
               // default entries set.
               StoreKey storeKey = new StoreKey(identifier, defaults);
               ScopedStore scopedStore = new ScopedStore(store, storeKey);
               // Each call makes a fresh state holder and controller, so the view models built
               // never share them.
               StateHolder stateHolder = new StateHolder();
               IndexedCallback callback = new IndexedCallback(27);
               IndexedSupplier supplier = new IndexedSupplier(27);
               PaymentController controller = new PaymentController(taskScope, stateHolder, navigator, failureHandler, callback, supplier, null, false, tracker, scheduler, scopedStore, true, null);
               SessionManager session = (SessionManager) owner.sessionProvider.get();
               EventDispatcher dispatcher = owner.eventDispatcher();
               Logger logger = owner.logger;
               ScreenArguments scope = this.scope;
               Function1 block = this.block;
               return new DetailScreenViewModel(config, scope, repository, wrappedSource, session, controller, dispatcher, logger, block);
            }
         }
      } catch (Throwable undeclared) {
         // Any throwable, checked or not, passes out unchanged rather than wrapped.
         throw rethrow(undeclared);
      }
   }

   /**
    * T is inferred as RuntimeException at the call site, so a checked throwable can be thrown
    * without a throws clause; this never returns, and throw rethrow(...) only ends the method.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
