/*
 * Implements several small service roles on one class, with the integer type chosen at
 * construction deciding the behaviour of each call. Type 3 works on AssetFileDescriptor for raw
 * resources and other types on InputStream, and getStreamType, openRawResource and close2 branch
 * the same way, so the object one of them opens is the kind the others expect. createLoader picks
 * a RawResourceLoader or ContextModelLoader by type, and createComponent builds a graph of
 * providers rooted at the stored context. The same context also backs getFailureMessage, which
 * turns a payment or setup intent into a localized failure string, and get, which returns the
 * connectivity service.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.welsaza.android.R;
import com.stripe.android.model.StripeIntent$Status;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppServiceFactory implements LoaderFactory, MetadataLoader, ValueProvider, RawResourceOpener {
    /**
     * Selects the branch taken in the constructor, getStreamType, close2, openRawResource and
     * createLoader; it cannot change after construction.
     */
    public final int type;
    /**
     * Left null by the no-argument constructor, in which case createComponent throws
     * IllegalStateException, so it must be set before that call.
     */
    public Context context;

    /**
     * Stores the application context for every type except 7; for example new
     * AppServiceFactory(activity, 7) keeps the activity itself, while type 5 and the default
     * branch do the same work.
     */
    public AppServiceFactory(Context context, int type) {
        this.type = type;
        switch (type) {
            case 5:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
            case 7:
                // getClass() forces a NullPointerException on a null context before it is stored.
                context.getClass();
                this.context = context;
                return;
        }
    }

    /**
     * Stores the context exactly as given, without taking its application context; keepContext is
     * not read.
     */
    public AppServiceFactory(Context context, int type, boolean keepContext) {
        this.type = type;
        this.context = context;
    }

    /**
     * Fixes type to 2 and leaves context null.
     */
    public AppServiceFactory() {
        this.type = 2;
    }

    /**
     * Type 3 pairs with openRawResourceFd and every other type with openRawResource, matching the
     * object close2 later casts to.
     */
    @Override
    public Class getStreamType() {
        switch (this.type) {
            case 3:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    /**
     * Moves the load off the caller's thread.
     */
    @Override
    public void initialize(ObjectsUtil loader) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque workQueue = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Zero core threads, at most one, a 15-second keep-alive and an unbounded queue: the task
        // is queued, a single worker is started to run it, and that worker ends after 15 idle
        // seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, workQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is handed to IndexedTask along with this factory and the loader, so
        // the task has the pool that runs it.
        threadPoolExecutor.execute(new IndexedTask(this, loader, threadPoolExecutor, 6));
    }

    /**
     * p0 must be what openRawResource returned for the same type; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void close2(Object p0) throws IOException {
        switch (this.type) {
            case 3:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) p0;
                assetFileDescriptor.close();
                return;
            default:
                InputStream inputStream = (InputStream) p0;
                inputStream.close();
                return;
        }
    }

    /**
     * p0 is the raw resource id passed straight to Resources; the theme p1 is not read.
     */
    @Override
    public Object openRawResource(int p0, Resources.Theme p1, Resources p2) {
        switch (this.type) {
            case 3:
                return p2.openRawResourceFd(p0);
            default:
                return p2.openRawResource(p0);
        }
    }

    /**
     * Each provider is built from ones assigned earlier, so the order below must hold:
     * contextProvider first, then factoryProvider and configProvider, then storeProvider, and last
     * runtimeProvider, which combines the scheduler, uploader and initializer factories.
     */
    public RuntimeComponent createComponent() {
        Context context = this.context;
        if (context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.sharedProvider = ScopedProvider.wrap(LoginHelper.instance);
            ContextFactory contextFactory = new ContextFactory(context, 1);
            component.contextProvider = contextFactory;
            // Wraps the context factory itself rather than the raw context.
            ContextFactory derivedContextFactory = new ContextFactory(contextFactory, 0);
            component.factoryProvider = ScopedProvider.wrap(new CombinedFactory(component.contextProvider, derivedContextFactory, 0));
            component.configProvider = new DerivedFactory(component.contextProvider, 1);
            pc8 storeSource = ScopedProvider.wrap(new DerivedFactory(component.contextProvider, 0));
            // This single storeProvider is passed several times to the stage, scheduler, uploader
            // and initializer factories below.
            pc8 storeProvider = ScopedProvider.wrap(new CombinedFactory(component.configProvider, storeSource, 1));
            component.storeProvider = storeProvider;
            ProviderFactory stageFactory = new ProviderFactory(component.contextProvider, storeProvider, new SimpleFactory(1), 0);
            component.runtimeProvider = ScopedProvider.wrap(new ProviderFactory(new SchedulerFactory(component.sharedProvider, component.factoryProvider, stageFactory, storeProvider, storeProvider), new UploaderFactory(component.contextProvider, component.factoryProvider, storeProvider, stageFactory, component.sharedProvider, storeProvider, storeProvider), new InitializerFactory(component.sharedProvider, storeProvider, stageFactory, storeProvider), 1));
            return component;
        }
        // Reached only when context is null, as after the no-argument constructor; the message is
        // the Context class's canonical name followed by must be set.
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    /**
     * Returns a localized failure reason for an intent, or null when its state yields none;
     * errorCode 4 takes precedence over every other check.
     */
    public String getFailureMessage(Document stripeIntent, int errorCode) {
        Context context = this.context;
        String str = null;
        // Rejects a null intent with NullPointerException before any branch reads it.
        stripeIntent.getClass();
        if (errorCode == 4) {
            return context.getResources().getString(R.string.stripe_failure_reason_timed_out);
        }
        PaymentMethodInfo aux = stripeIntent.getPaymentMethod();
        // Goes further only when the intent is not a card payment whose next action is a
        // NextActionInfo, and its status is RequiresPaymentMethod or RequiresAction; any other
        // combination falls through to the final null.
        if (((aux != null ? aux.type : null) != PaymentMethodType2.Card || !((stripeIntent.getNextAction() instanceof NextActionInfo)))
                && (stripeIntent.getStatus() == StripeIntent$Status.RequiresPaymentMethod
                || stripeIntent.getStatus() == StripeIntent$Status.RequiresAction)) {
            if (stripeIntent instanceof CardPaymentIntent) {
                CardPaymentIntent paymentIntent = (CardPaymentIntent) stripeIntent;
                StripeIntent$Status status = paymentIntent.status;
                PaymentIntentError lastPaymentError = paymentIntent.lastPaymentError;
                if (status == StripeIntent$Status.RequiresAction) {
                    PaymentMethodInfo paymentMethod = paymentIntent.paymentMethod;
                    // An intent waiting on an action that its payment method type does not expect,
                    // or with no method or type at all, is reported as an authentication failure.
                    if (paymentMethod == null || paymentMethod.type == null || !paymentMethod.type.expectsAction) {
                        return context.getResources().getString(R.string.stripe_failure_reason_authentication);
                    }
                }
                String errorCode2 = lastPaymentError != null ? lastPaymentError.code : null;
                // The authentication failure code maps to the fixed authentication message; any
                // other error goes through createErrorMessage with its message, code and decline
                // code, and no error at all yields null.
                boolean authFailed = ObjectsUtil.areEqual(errorCode2, "payment_intent_authentication_failure");
                if (!authFailed) {
                    if (lastPaymentError != null) {
                        context.getClass();
                        str = LayoutUtils.createErrorMessage(lastPaymentError.message, lastPaymentError.code, lastPaymentError.declineCode, context);
                    }
                    return str;
                }
                return context.getResources().getString(R.string.stripe_failure_reason_authentication);
            }
            if (stripeIntent instanceof SetupIntentInfo) {
                SetupIntentInfo setupIntent = (SetupIntentInfo) stripeIntent;
                SetupIntentError lastSetupError = setupIntent.lastSetupError;
                String errorCode3 = lastSetupError != null ? lastSetupError.code : null;
                boolean setupAuthFailed = ObjectsUtil.areEqual(errorCode3, "setup_intent_authentication_failure");
                if (!setupAuthFailed) {
                    if (lastSetupError == null) {
                        return null;
                    }
                    context.getClass();
                    return LayoutUtils.createErrorMessage(lastSetupError.message, lastSetupError.code, lastSetupError.declineCode, context);
                }
                return context.getResources().getString(R.string.stripe_failure_reason_authentication);
            }
            // Intent types other than the two handled above reach this call; if it returns, the
            // method returns null.
            ErrorUtils.noBranchMatched();
        }
        return null;
    }

    @Override
    public Object get() {
        // Looks up the connectivity system service through the stored context on each call.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    /**
     * Types 3 and 4 use this object as the raw resource opener, type 6 ignores loaderFactory, and
     * any other type asks loaderFactory for an Integer-to-AssetFileDescriptor loader.
     */
    @Override
    public TextLayoutDelegate createLoader(StateHolder loaderFactory) {
        switch (this.type) {
            case 3:
                return new RawResourceLoader(this.context, this);
            case 4:
                return new RawResourceLoader(this.context, this);
            default:
                return new RawResourceLoader(this.context, loaderFactory.buildLoader(Integer.class, AssetFileDescriptor.class));
            // Java matches case 6 by value even though it follows default, so type 6 never takes
            // the default branch.
            case 6:
                return new ContextModelLoader(this.context, 1);
        }
    }
}
