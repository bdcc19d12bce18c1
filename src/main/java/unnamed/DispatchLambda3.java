/*
 * A single Function1 whose behaviour is chosen by the id fixed at construction. invoke switches on
 * that id and runs one of 29 unrelated small bodies, such as reading a field, configuring JSON
 * settings, building a web view or assembling a challenge view model. Each case casts its argument
 * to the type it expects, so passing the wrong kind of object for an id throws ClassCastException.
 * Ids outside 0 to 28 fall to the default case, which formats a map entry. Any throwable raised
 * inside a case is rethrown unchanged.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welsaza.android.util.GeofenceUtils;
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda3 implements Function1 {
    /**
     * Selects which case of invoke runs; it is final and never changes after construction.
     */
    public final int id;

    public DispatchLambda3(int n) {
        this.id = n;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int caseId = this.id;
            switch (caseId) {
                 // Returns the entry's label field as is.
                 case 0: {
                    return ((ListEntry)obj).label;
                }
                 case 1: {
                    ConfirmationOutcome outcome = (ConfirmationOutcome)obj;
                    // Calling getClass here and in later cases acts only as a null check: a null
                    // argument throws NullPointerException.
                    outcome.getClass();
                    // Gives true only for a completed outcome; any other outcome type gives false.
                    boolean bl = outcome instanceof ConfirmationCompleted;
                    return bl;
                }
                 case 2: {
                    // Changes the settings object in place so that unknown keys are skipped. Case
                    // 11 does the same, and case 8 extends it.
                    JsonSettings settings = (JsonSettings)obj;
                    settings.getClass();
                    settings.ignoreUnknownKeys = true;
                    return Unit.INSTANCE;
                }
                 case 3: {
                    // Tests only for null: null gives false and any Integer gives true.
                    boolean bl = (Integer)obj != null;
                    return bl;
                }
                 case 4: {
                    StateObserver2 observer = (StateObserver2)obj;
                    observer.getClass();
                    // Switches the observer off and returns Unit.
                    observer.setActive(false);
                    return Unit.INSTANCE;
                }
                 // Case 5 only null-checks its argument and has no other effect.
                 case 5: {
                    ((SheetUpdate)obj).getClass();
                    return Unit.INSTANCE;
                }
                 case 6: {
                    ConfirmationState state = (ConfirmationState)obj;
                    // Null-safe chain: a null state or null details both give null instead of
                    // throwing.
                    if (state != null) {
                        ConfirmationDetails details = state.details;
                        if (details != null) {
                            return details.result;
                        }
                    }
                    return null;
                }
                 case 7: {
                    ToggleItem item = (ToggleItem)obj;
                    item.getClass();
                    return item.value;
                }
                 case 8: {
                    JsonSettings settings = (JsonSettings)obj;
                    settings.getClass();
                    settings.ignoreUnknownKeys = true;
                    // Besides skipping unknown keys, also turns on lenient parsing and the writing
                    // of default values.
                    settings.isLenient = true;
                    settings.encodeDefaults = true;
                    return Unit.INSTANCE;
                }
                 case 9: {
                    SemanticsReceiver receiver = (SemanticsReceiver)obj;
                    receiver.getClass();
                    SemanticsKey key = SemanticsKeys.REGION_MODE;
                    PropertyRef property = SemanticsDelegates.properties[3];
                    receiver.set(key, new RegionMode(1));
                    return Unit.INSTANCE;
                }
                 case 10: {
                    SpotPictureItem item = (SpotPictureItem)obj;
                    // Narrows the item to LocalPictureItem. Any other item kind, and null
                    // (instanceof is false for null), gives null.
                    if (item instanceof LocalPictureItem) {
                        return (LocalPictureItem)item;
                    }
                    return null;
                }
                 case 11: {
                    JsonSettings settings = (JsonSettings)obj;
                    settings.getClass();
                    settings.ignoreUnknownKeys = true;
                    return Unit.INSTANCE;
                }
                 case 12: {
                    ((RegexMatch)obj).getClass();
                    return ((RegexMatch)obj).value();
                }
                 case 13: {
                    String text = (String)obj;
                    text.getClass();
                    // True only for the empty string.
                    return text.length() == 0;
                }
                 case 14: {
                    return GeofenceUtils.onRemoveSuccess((Void)obj);
                }
                 case 15: {
                    // Holds the shared lock while notifying, so other code that synchronises on
                    // the same lock cannot change the list mid-loop. Each observer gets the same
                    // argument, in list order.
                    synchronized (SnapshotObservers.lock) {
                        List list = SnapshotObservers.observers;
                        // The size is read once and the list is walked by index.
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ((Function1)list.get(index)).invoke(obj);
                        }
                    }
                    return Unit.INSTANCE;
                }
                 case 16: {
                    GoogleApiClient client = (GoogleApiClient)obj;
                    client.getClass();
                    Auth.GoogleSignInApi.signOut(client);
                    return Unit.INSTANCE;
                }
                 case 17: {
                    Throwable error = (Throwable)obj;
                    error.getClass();
                    ArrayList handlers = LogTags.handlers;
                    // Logs the sign-out failure at error level and then returns Unit, so the error
                    // goes no further.
                    LogDispatcher.e("GoogleLoginHelper", "Error logging out from Google", error);
                    return Unit.INSTANCE;
                }
                 // Cases 18 and 19 only null-check their argument.
                 case 18: {
                    ((SemanticsReceiver)obj).getClass();
                    return Unit.INSTANCE;
                }
                 case 19: {
                    ((TabUpdate)obj).getClass();
                    return Unit.INSTANCE;
                }
                 case 20: {
                    RegexMatch match = (RegexMatch)obj;
                    match.getClass();
                    String group = match.matcher.group();
                    group.getClass();
                    if (group.length() != 0) {
                        // Subtracts 55 from the code of the match's first character and returns
                        // the number as a string; for example, 'A' (code 65) gives "10".
                        return String.valueOf(group.charAt(0) - 55);
                    }
                    // An empty match goes to ErrorUtils.noSuchElement with a message; null is
                    // returned only if that call returns normally.
                    ErrorUtils.noSuchElement("Char sequence is empty.");
                    return null;
                }
                 case 21: {
                    CheckedValue value = (CheckedValue)obj;
                    value.getClass();
                    // Cases 21 to 23 are identical: the value is returned only when checked is
                    // true, otherwise null.
                    if (!value.checked) {
                        value = null;
                    }
                    if (value != null) {
                        return value.value;
                    }
                    return null;
                }
                 case 22: {
                    CheckedValue value = (CheckedValue)obj;
                    value.getClass();
                    if (!value.checked) {
                        value = null;
                    }
                    if (value != null) {
                        return value.value;
                    }
                    return null;
                }
                 case 23: {
                    CheckedValue value = (CheckedValue)obj;
                    value.getClass();
                    if (!value.checked) {
                        value = null;
                    }
                    if (value != null) {
                        return value.value;
                    }
                    return null;
                }
                 case 24: {
                    return ((MenuState)obj).items;
                }
                 case 25: {
                    Context context = (Context)obj;
                    context.getClass();
                    ContextWebView webView = new ContextWebView(context);
                    // Colour 0 gives a fully transparent background. JavaScript and DOM storage
                    // are turned on so the loaded page can run scripts and use web storage.
                    webView.setBackgroundColor(0);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    return webView;
                }
                 case 26: {
                    View view = (ContextWebView)obj;
                    view.getClass();
                    // Both dimensions are -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so the
                    // web view fills its parent.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    view.setLayoutParams(layoutParams);
                    return Unit.INSTANCE;
                }
                 case 27: {
                    ViewModelExtras extras = (ViewModelExtras)obj;
                    extras.getClass();
                    // Builds a saved-state handle from the extras and reads the Application from
                    // them; a missing application throws at the getClass check.
                    SavedStateStore savedState = SavedStateSupport.createHandle(extras);
                    Object applicationValue = extras.get(ExtrasKeys.APPLICATION_KEY);
                    applicationValue.getClass();
                    Application application = (Application)applicationValue;
                    int activityValue = IntentConfirmationChallengeActivity.d;
                    // The challenge arguments must already be in saved state under this key.
                    // Otherwise the case logs an error and returns null instead of a view model.
                    ChallengeArgs args = (ChallengeArgs)savedState.get("intent_confirmation_challenge_args");
                    if (args != null) {
                        ViewportStatus status = new ViewportStatus(14);
                        ChallengeModule module = new ChallengeModule(14);
                        DefaultValueFactory2 defaultLogger = FactoryDefaults.defaultLogger;
                        // The logger provider is read twice below, once for the interactor and
                        // once for the analytics reporter. The work provider feeds the reporter
                        // and the main provider feeds the view model.
                        CachedProvider loggerProvider = Providers.cached(new LoggerModule(status, defaultLogger, 0));
                        CachedProvider workContextProvider = Providers.cached(new DispatcherModule(module, 1));
                        CachedProvider mainContextProvider = Providers.cached(new DefaultValueFactory2(module, 8));
                        return new ChallengeViewModel(new ChallengeInteractor(new ChallengeFactory(11), new CompositeConverter(11), args, (ChallengeLogger)loggerProvider.get(),
                                new Logger3(new AnalyticsReporter((ChallengeLogger)loggerProvider.get(), (IoDispatcher)workContextProvider.get()),
                                new ChallengeAnalytics(application, new SwitchSupplier(args, 21), (Set)CollectionUtils.toSet(args.items)))), (IoDispatcher)mainContextProvider.get());
                    }
                    LogDispatcher.e("DispatchLambda3", "No IntentConfirmationChallengeArgs found");
                    return null;
                }
                 case 28: {
                    DescriptorBuilder builder = (DescriptorBuilder)obj;
                    builder.getClass();
                    DescriptorSupplier primitiveSupplier = new DescriptorSupplier(19);
                    // Registers five elements on the builder in this order. Each is wrapped in a
                    // DeferredDescriptor around its own numbered supplier.
                    DescriptorBuilder.element(builder, "JsonPrimitive", new DeferredDescriptor(primitiveSupplier));
                    DescriptorSupplier nullSupplier = new DescriptorSupplier(20);
                    DescriptorBuilder.element(builder, "JsonNull", new DeferredDescriptor(nullSupplier));
                    DescriptorSupplier literalSupplier = new DescriptorSupplier(21);
                    DescriptorBuilder.element(builder, "JsonLiteral", new DeferredDescriptor(literalSupplier));
                    DescriptorSupplier objectSupplier = new DescriptorSupplier(22);
                    DescriptorBuilder.element(builder, "JsonObject", new DeferredDescriptor(objectSupplier));
                    DescriptorSupplier arraySupplier = new DescriptorSupplier(23);
                    DescriptorBuilder.element(builder, "JsonArray", new DeferredDescriptor(arraySupplier));
                    return Unit.INSTANCE;
                }
                 default: {
                    // Default case: builds the key as written by JsonStrings.printQuoted, then a
                    // colon, then the value's string form.
                    Map.Entry entry = (Map.Entry)obj;
                    entry.getClass();
                    String key = (String)entry.getKey();
                    JsonValue value = (JsonValue)entry.getValue();
                    StringBuilder builder = new StringBuilder();
                    JsonStrings.printQuoted(key, builder);
                    builder.append(':');
                    builder.append(value);
                    return builder.toString();
                }
            }
        }
        catch (Throwable throwable) {
            // Any failure in a case reaches the caller as the original throwable. This throw only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown without being
        // wrapped.
        throw (T) thrown;
    }
}
