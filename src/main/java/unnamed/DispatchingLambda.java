/*
 * Implements a Kotlin Function1 whose behaviour is chosen by an integer fixed at construction.
 * Each invoke call casts the two captured objects and the argument to the types that case expects.
 * It then does one piece of work, such as a UI update, mapping a card-scan result, parsing a
 * payment method, routing a sheet URL or resolving a font, and returns Unit.INSTANCE, null or a
 * case-specific value. The cases share nothing but the three final fields. A caseIndex paired with
 * captured values of the wrong types fails with ClassCastException only when invoke runs. Case 23
 * delegates to loadFont, which narrows font entries by style and weight, consults a two-level
 * cache, loads a typeface and falls back when that fails.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.wallet.CreditCardExpirationDate;
import com.google.android.gms.wallet.PaymentCardRecognitionResult;
import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingRequestViewModel;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.CreditCardsResponse;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.AddPaymentMethodFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.ui.component.ButtonPreference;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.CarLocatorUtils;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.GeofenceUtils;
import com.welsaza.android.util.SpotInfoUtils;
import com.stripe.android.ui.core.cardscan.CardScanActivityResultException;
import com.stripe.android.ui.core.cardscan.CardScanParseException;
import com.stripe.android.view.CountryTextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function1;

import okhttp3.internal.cache.DiskLruCache;

import org.json.JSONObject;

/**
 * Shared Function1 implementation: caseIndex selects which lambda body runs,
 * using the two captured values.
 */
public final class DispatchingLambda implements Function1 {
    /**
     * Selects the switch branch in invoke: 0 through 28 have their own bodies, and any other
     * value, negative included, runs the default branch.
     */
    public final int caseIndex;
    /**
     * Its meaning depends on caseIndex, and each branch casts it to the type it needs; for case 23
     * it is the font load scope.
     */
    public final Object captured1;
    /**
     * Second captured value, cast per case like captured1; for case 23 it is the font request
     * being resolved.
     */
    public final Object captured2;

    /**
     * Stores the three values without checks, so a mismatch between caseIndex and the captured
     * types surfaces only inside invoke.
     */
    public DispatchingLambda(int caseIndex, Object captured1, Object captured2) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    // Picks the font entry whose weight best matches the request, loads it (through the cache)
    // or falls back, and wraps the outcome.
    private final Object loadFont(Object completion) {
        // The scope supplies the font scope (cache and coroutine scope), the service factory that
        // owns the Context, and the fallback used whenever no typeface can be produced.
        FontLoadScope scope = (FontLoadScope)this.captured1;
        FontRequest request = (FontRequest)this.captured2;
        Function1 function = (Function1)completion;
        FontScope fontScope = scope.fontScope;
        AppServiceFactory factory = scope.factory;
        CallbackHandler fallback = scope.fallback;
        // getClass is used only as a null check, so a missing font scope fails here with
        // NullPointerException before any work is done.
        fontScope.getClass();
        FontSource source = request.source;
        Object result;
        // Only a FontSourceList goes through weight matching; any other source leaves result null
        // and is handled after this block.
        if (!(source instanceof FontSourceList)) {
            result = null;
        } else {
            List fonts = ((FontSourceList)source).entries;
            TextWeight weight = request.weight;
            int style = request.style;
            int capacity = fonts.size();
            ArrayList matches = new ArrayList<>(capacity);
            int fontCount = fonts.size();
            // First pass keeps entries whose weight equals the requested one, and only when style
            // is 0; with any other style this list always stays empty.
            for(int i = 0; i < fontCount; i++) {
                Object entry;
                Object item = entry = fonts.get(i);
                if(FontWeightUtils.sameWeight(((FontEntry)entry).weight, weight) && style == 0) {
                    matches.add(item);
                }
            }
            // No exact match, so the nearest available weight is picked; the rule for "nearest"
            // depends on whether the request is below NORMAL, above BOLD, or between them.
            if(matches.isEmpty()) {
                int styleCapacity = fonts.size();
                ArrayList styleMatches = new ArrayList<>(styleCapacity);
                int styleCount = fonts.size();
                // When style is 0 this copies every entry; otherwise it stays empty and the
                // original list is kept, so the weight search below never runs on an empty
                // candidate set it built itself.
                for(int i = 0; i < styleCount; i++) {
                    Object entry;
                    Object item = entry = fonts.get(i);
                    ((FontEntry)entry).getClass();
                    if(style == 0) {
                        styleMatches.add(item);
                    }
                }
                if(!styleMatches.isEmpty()) {
                    fonts = styleMatches;
                }
                int normalCmp = weight.compareTo(TextWeight.NORMAL);
                int targetValue = weight.value;
                // Requests lighter than NORMAL: lower ends as the heaviest candidate lighter than
                // the target and upper as the lightest heavier one, with an equal weight ending
                // the scan with both set to it.
                if(normalCmp < 0) {
                    int candidateCount = fonts.size();
                    TextWeight lower = null;
                    TextWeight upper = null;
                    for(int i = 0; i < candidateCount; i++) {
                        TextWeight candidate = ((FontEntry)fonts.get(i)).weight;
                        int candidateValue = candidate.value;
                        if(FontWeightUtils.compare(candidateValue, targetValue) < 0) {
                            if(lower == null || FontWeightUtils.compare(candidateValue, lower.value) > 0) {
                                lower = candidate;
                            }
                        } else {
                            // Inside this else the comparison is already non-negative, so "<= 0"
                            // here means an exact weight match.
                            if(FontWeightUtils.compare(candidateValue, targetValue) <= 0) {
                                lower = candidate;
                                upper = lower;
                                break;
                            }
                            if(upper == null || FontWeightUtils.compare(candidateValue, upper.value) < 0) {
                                upper = candidate;
                            }
                        }
                    }
                    // Below NORMAL the lighter neighbour wins and the heavier one is used only
                    // when nothing lighter exists.
                    if(lower == null) {
                        lower = upper;
                    }
                    int matchCapacity = fonts.size();
                    matches = new ArrayList<>(matchCapacity);
                    int matchCount = fonts.size();
                    // Every entry sharing the chosen weight is collected, so several files of the
                    // same weight stay in their list order and the first one is loaded below.
                    for(int i = 0; i < matchCount; i++) {
                        Object entry;
                        Object item = entry = fonts.get(i);
                        if(FontWeightUtils.sameWeight(((FontEntry)entry).weight, lower)) {
                            matches.add(item);
                        }
                    }
                } else {
                    TextWeight bold = TextWeight.BOLD;
                    // Requests heavier than BOLD use the same scan, but prefer the heavier
                    // neighbour and take the lighter one only when nothing heavier exists.
                    if(weight.compareTo(bold) > 0) {
                        int candidateCount = fonts.size();
                        TextWeight lower = null;
                        TextWeight upper = null;
                        for(int i = 0; i < candidateCount; i++) {
                            TextWeight candidate = ((FontEntry)fonts.get(i)).weight;
                            int candidateValue = candidate.value;
                            if(FontWeightUtils.compare(candidateValue, targetValue) < 0) {
                                if(lower == null || FontWeightUtils.compare(candidateValue, lower.value) > 0) {
                                    lower = candidate;
                                }
                            } else {
                                if(FontWeightUtils.compare(candidateValue, targetValue) <= 0) {
                                    lower = candidate;
                                    upper = lower;
                                    break;
                                }
                                if(upper == null || FontWeightUtils.compare(candidateValue, upper.value) < 0) {
                                    upper = candidate;
                                }
                            }
                        }
                        // Opposite preference to the light branch: upper replaces lower whenever a
                        // heavier (or equal) candidate was found.
                        if(upper != null) {
                            lower = upper;
                        }
                        int matchCapacity = fonts.size();
                        matches = new ArrayList<>(matchCapacity);
                        int matchCount = fonts.size();
                        for(int i = 0; i < matchCount; i++) {
                            Object entry;
                            Object item = entry = fonts.get(i);
                            if(FontWeightUtils.sameWeight(((FontEntry)entry).weight, lower)) {
                                matches.add(item);
                            }
                        }
                    } else {
                        // Requests from NORMAL up to BOLD: only candidates not heavier than BOLD
                        // take part in the scan, and the heavier neighbour is again preferred.
                        int candidateCount = fonts.size();
                        TextWeight lower = null;
                        TextWeight upper = null;
                        for(int i = 0; i < candidateCount; i++) {
                            TextWeight candidate = ((FontEntry)fonts.get(i)).weight;
                            if(FontWeightUtils.compare(candidate.value, bold.value) <= 0) {
                                int candidateValue = candidate.value;
                                if(FontWeightUtils.compare(candidateValue, targetValue) < 0) {
                                    if(lower == null || FontWeightUtils.compare(candidateValue, lower.value) > 0) {
                                        lower = candidate;
                                    }
                                } else {
                                    if(FontWeightUtils.compare(candidateValue, targetValue) <= 0) {
                                        lower = candidate;
                                        upper = lower;
                                        break;
                                    }
                                    if(upper == null || FontWeightUtils.compare(candidateValue, upper.value) < 0) {
                                        upper = candidate;
                                    }
                                }
                            }
                        }
                        if(upper != null) {
                            lower = upper;
                        }
                        int matchCapacity = fonts.size();
                        matches = new ArrayList<>(matchCapacity);
                        int matchCount = fonts.size();
                        for(int i = 0; i < matchCount; i++) {
                            Object entry;
                            Object item = entry = fonts.get(i);
                            if(FontWeightUtils.sameWeight(((FontEntry)entry).weight, lower)) {
                                matches.add(item);
                            }
                        }
                        // If that restricted search produced no entries, the scan is repeated over
                        // candidates at least as heavy as BOLD, again preferring the heavier
                        // neighbour.
                        if(matches.isEmpty()) {
                            TextWeight boldFallback = TextWeight.BOLD;
                            int fallbackCount = fonts.size();
                            TextWeight fallbackLower = null;
                            TextWeight fallbackUpper = null;
                            for(int i = 0; i < fallbackCount; i++) {
                                TextWeight candidate = ((FontEntry)fonts.get(i)).weight;
                                if(boldFallback == null || FontWeightUtils.compare(candidate.value, boldFallback.value) >= 0) {
                                    int candidateValue = candidate.value;
                                    if(FontWeightUtils.compare(candidateValue, targetValue) < 0) {
                                        if(fallbackLower == null || FontWeightUtils.compare(candidateValue, fallbackLower.value) > 0) {
                                            fallbackLower = candidate;
                                        }
                                    } else {
                                        if(FontWeightUtils.compare(candidateValue, targetValue) <= 0) {
                                            fallbackLower = candidate;
                                            fallbackUpper = fallbackLower;
                                            break;
                                        }
                                        if(fallbackUpper == null || FontWeightUtils.compare(candidateValue, fallbackUpper.value) < 0) {
                                            fallbackUpper = candidate;
                                        }
                                    }
                                }
                            }
                            if(fallbackUpper != null) {
                                fallbackLower = fallbackUpper;
                            }
                            int fallbackCapacity = fonts.size();
                            matches = new ArrayList<>(fallbackCapacity);
                            int fallbackMatchCount = fonts.size();
                            for(int i = 0; i < fallbackMatchCount; i++) {
                                Object entry;
                                Object item = entry = fonts.get(i);
                                if(FontWeightUtils.sameWeight(((FontEntry)entry).weight, fallbackLower)) {
                                    matches.add(item);
                                }
                            }
                        }
                    }
                }
            }
            // From here the first matching entry, if any, is turned into a typeface, with the
            // cache tried before the file is read.
            FontCache cache = fontScope.cache;
            Pair2 pair;
            if(matches.size() > 0) {
                FontEntry entry = (FontEntry)matches.get(0);
                entry.getClass();
                // The cache's lock guards both lookups; the memory map is tried first and the
                // secondary loader only on a miss.
                EagerStartingPolicy lock = (EagerStartingPolicy)cache.lock;
                Object loaded;
                found: {
                    synchronized(lock) {
                        factory.getClass();
                        FontCacheKey cacheKey = new FontCacheKey(entry);
                        FontCacheValue cached = (FontCacheValue)((LruMap)cache.memory).get(cacheKey);
                        if(cached == null) {
                            cached = (FontCacheValue)((SecondaryFontCache)cache.loader).load(cacheKey);
                        }
                        // A cache hit leaves the labelled block at once, skipping the file load
                        // and the store below.
                        if(cached != null) {
                            loaded = cached.typeface;
                            break found;
                        }
                    }
                    // The file load runs after the lock is released, so two callers that miss at
                    // the same time can each load and store the same entry.
                    try {
                        Context context = factory.context;
                        if(entry instanceof FontEntry) {
                            Typeface typeface = FontFileLoader.load(context, entry.file);
                            typeface.getClass();
                            loaded = ValueWriter.create(typeface, entry.index, context);
                        } else {
                            loaded = null;
                        }
                    }
                    catch(Exception e) {
                        loaded = fallback.invoke(request);
                    }
                    // Whatever was produced, fallback value included, is written back to the cache
                    // for this entry.
                    FontCache.store(cache, entry, factory, loaded);
                }
                // A null load, for example from the non-FontEntry branch, also goes to the
                // fallback before options are applied.
                Object resolved = loaded == null ? fallback.invoke(request) : loaded;
                // Applies the request's options together with the chosen entry and the requested
                // weight and style to the resolved typeface.
                Object value = ComposeHandlers.resolve(request.options, resolved, entry, request.weight, request.style);
                pair = new Pair2(null, value);
            } else {
                // No entry survived the matching, so the fallback result is used directly.
                Object fallbackValue = fallback.invoke(request);
                pair = new Pair2(null, fallbackValue);
            }
            List pendingFonts = (List)pair.first;
            Object initial = pair.second;
            // A pair without pending fonts becomes an immediate success; otherwise a collector is
            // started undispatched in the font scope and returned wrapped as a flow result.
            if(pendingFonts == null) {
                result = new FontSuccess(initial, true);
            } else {
                FontCache pendingCache = fontScope.cache;
                ListStateCollector collector = new ListStateCollector(pendingFonts, initial, request, pendingCache, function, factory);
                ComposerUtils.launch(fontScope.scope, null, CoroutineStart.UNDISPATCHED, new SyncJob(collector, null, 24), 1);
                result = new FontResultFlow(collector);
            }
        }
        // Reached when the source was not a FontSourceList: a null source or a font-file source is
        // loaded from the system provider by weight and style, and a loaded family supplies its
        // own typeface.
        if(result == null) {
            ActionDispatcher3 fontDispatcher = scope.fontDispatcher;
            fontDispatcher.getClass();
            FontSource requestSource = request.source;
            found: {
                Typeface loadedTypeface;
                if(requestSource != null && !(requestSource instanceof FontFileSource)) {
                    // Any other source type yields null.
                    if(!(requestSource instanceof LoadedFontFamily)) {
                        result = null;
                        break found;
                    }
                    loadedTypeface = (Typeface)((LoadedFontFamily)requestSource).typeface.typeface;
                } else {
                    loadedTypeface = ((SystemFontProvider)fontDispatcher.target).load(request.weight, request.style);
                }
                result = new FontSuccess(loadedTypeface, true);
            }
            // Only the last resort: logs and returns null, which the caller must handle.
            if(result == null) {
                Logger2.log("Could not load font");
                result = null;
            }
        }
        return result;
    }

    /**
     * Switches on caseIndex. Each branch reinterprets the argument for its own purpose, and most
     * return Unit.INSTANCE.
     */
    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        int caseIndex = this.caseIndex;
        // Used only in case 11 to build the hasData part of the failure message.
        boolean falseValue = false;
        // Left null so case 0 can clear the toolbar action view when loading ends.
        View view = null;
        // Returned as null by the early exits in cases 4, 11 and 22.
        Object result = null;
        switch(caseIndex) {
            case 0: {
                AddPaymentMethodFragment fragment = (AddPaymentMethodFragment)this.captured1;
                View container = (View)this.captured2;
                // The Boolean input is a busy flag: true disables the save item and shows an
                // inflated loading view in its place, false re-enables it and removes that view.
                boolean booleanValue = (Boolean)input;
                BookingFragmentTag tag = AddPaymentMethodFragment.Companion;
                MenuItem item = fragment.getBinding3().toolbar.getMenu().findItem(R.id.saveItem);
                item.setEnabled(!booleanValue);
                if(booleanValue) {
                    // Inflated against the container only for layout parameters; attachToRoot is
                    // false, so the menu item alone holds the view.
                    view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.menu_item_loading, ((ViewGroup)container), false);
                    result = view;
                }
                item.setActionView(view);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.fragment.app.Fragment fragment = (AddPaymentMethodFragment)this.captured1;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity)this.captured2;
                CreditCardsResponse response = (CreditCardsResponse)input;
                BookingFragmentTag tag = AddPaymentMethodFragment.Companion;
                response.getClass();
                // Skips all UI work when the fragment has already been detached, because
                // requireContext would throw.
                if(fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), R.string.add_payment_method_success, 0).show();
                    androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
                    androidx.fragment.app.FragmentManager childFragmentManager;
                    // Prefers the parent fragment's child manager and falls back to the activity's
                    // support manager when there is no parent.
                    if(parentFragment == null || (childFragmentManager = parentFragment.getChildFragmentManager()) == null) {
                        childFragmentManager = activity.getSupportFragmentManager();
                    }
                    childFragmentManager.U();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Sink sink = (Sink)this.captured1;
                BoolState state = (MutableBoolState)this.captured2;
                ConfirmationData data = (ConfirmationData)input;
                // The state is read at call time, so the event carries its current value, not the
                // value when this lambda was built.
                sink.emit(new ConfirmationEvent(data, ((ConfirmationState)state.getValue()).value));
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment)this.captured1;
                ComposeContent content = (ComposeContent)this.captured2;
                Context context = (Context)input;
                LayoutInflater layoutInflater;
                // Uses the fragment's inflater when a fragment is given and falls back to one
                // built from the supplied context.
                if(fragment == null || (layoutInflater = fragment.getLayoutInflater()) == null) {
                    layoutInflater = LayoutInflater.from(context);
                }
                // The FrameLayout parent and Boolean.FALSE let the content inflate with layout
                // parameters without attaching the root to that frame.
                ViewBinding binding = (ViewBinding)content.invoke(layoutInflater, new FrameLayout(context), Boolean.FALSE);
                View root = binding.getRoot();
                // Storing the binding under a tag keeps it reachable from the returned root view.
                root.setTag(R.id.binding_reference, binding);
                return root;
            }
            case 4: {
                AutofillHolder holder = (AutofillHolder)this.captured1;
                AutofillSession session = (AutofillSession)this.captured2;
                FocusEvent event = (FocusEvent)input;
                event.getClass();
                Bounds bounds = holder.bounds;
                int viewId = holder.viewId;
                // Without recorded bounds or an autofill session nothing is reported, but Unit is
                // still returned.
                if(bounds != null && session != null) {
                    if(event.isEntered()) {
                        AutofillHandle handle = (AutofillHandle)session;
                        Bounds current = holder.bounds;
                        if(current == null) {
                            // This exit returns null rather than Unit.
                            Logger2.log("requestAutofill called before onChildPositioned()");
                            return result;
                        }
                        // Float bounds are rounded to the nearest pixel for the Rect.
                        handle.manager.notifyViewEntered(handle.id, viewId, new Rect(Math.round(current.left), Math.round(current.top), Math.round(current.right), Math.round(current.bottom)));
                    } else {
                        AutofillHandle handle = (AutofillHandle)session;
                        handle.manager.notifyViewExited(handle.id, viewId);
                    }
                }
                result = Unit.INSTANCE;
                return result;
            }
            case 5: {
                Registrar registrar = (Registrar)this.captured1;
                CallbackHolder holder = (CallbackHolder)this.captured2;
                RegisterEvent event = (RegisterEvent)input;
                // Registration happens before the returned callback is created, and that callback
                // wraps the same registrar and holder.
                registrar.register(holder);
                return new DelegatingCallback(2, registrar, holder);
            }
            case 6: {
                BookingPaymentFragment fragment = (BookingPaymentFragment)this.captured1;
                GarageDeal deal = (GarageDeal)this.captured2;
                View anchor = (View)input;
                BookingFragmentTag tag = BookingPaymentFragment.companion;
                anchor.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                FormatUtils utils = FormatUtils.INSTANCE;
                Context context = fragment.requireContext();
                context.getClass();
                // The dialog compares the fragment's requested end time with the deal's end time,
                // both formatted by FormatUtils for display.
                String requestedEnd = utils.dateTime(context, fragment.endTime);
                Context endContext = fragment.requireContext();
                endContext.getClass();
                Calendar endTime = deal.getEndTime();
                endTime.getClass();
                String string = fragment.getString(R.string.payment_dialog_hint_free_upgrade, requestedEnd, utils.dateTime(endContext, endTime));
                ((AlertParams)builder.params).message = string;
                // A null listener means the button only dismisses the dialog.
                builder.setPositiveButton(R.string.action_got_it, null);
                builder.show();
                return Unit.INSTANCE;
            }
            case 7: {
                // The input is read as an Integer and handed with both captured values to
                // BookingUtils.
                return BookingUtils.deliverBookingResult((ChangeObserver)this.captured1, (BookingRequestViewModel)this.captured2, (Integer)input);
            }
            case 8: {
                // Delegates cancel-error display; the input must be an ErrorResponse.
                return BookingUtils.showCancelError((AlertDialog2)this.captured1, (View)this.captured2, (ErrorResponse)input);
            }
            case 9: {
                PreferenceClickListener listener = (PreferenceClickListener)this.captured1;
                ButtonPreference preference = (ButtonPreference)this.captured2;
                ((View)input).getClass();
                listener.onPreferenceClicked(preference);
                return Unit.INSTANCE;
            }
            case 10: {
                // Delegates to CarLocatorUtils with the view model, activity and input string.
                return CarLocatorUtils.updateStateFromActivity((CarLocatorUtils.CarLocatorViewModel)this.captured1, (androidx.fragment.app.FragmentActivity)this.captured2, (String)input);
            }
            case 11: {
                ConnectivityMonitor monitor = (ConnectivityMonitor)this.captured1;
                Function1 callback = (Function1)this.captured2;
                ScanActivityResult scanResult = (ScanActivityResult)input;
                scanResult.getClass();
                // Cleared before the result is mapped, so the monitor is no longer marked as
                // started even when mapping fails.
                monitor.started = false;
                // Starts as cancelled, so a resultCode of 0 (Activity.RESULT_CANCELED) falls
                // through every branch unchanged.
                Object state = ScanCancelled.INSTANCE;
                ScanCallbacks callbacks = monitor.settings;
                Intent data = scanResult.data;
                int resultCode = scanResult.resultCode;
                // -1 is Activity.RESULT_OK. With data, a present PAN gives success with optional
                // month and year, and a missing PAN gives a parse failure.
                if(resultCode == -1 && data != null) {
                    PaymentCardRecognitionResult fromIntent = PaymentCardRecognitionResult.getFromIntent(data);
                    String pan;
                    if(fromIntent != null) {
                        pan = fromIntent.getPan();
                    } else {
                        pan = null;
                    }
                    CreditCardExpirationDate creditCardExpirationDate;
                    if(fromIntent != null) {
                        creditCardExpirationDate = fromIntent.getCreditCardExpirationDate();
                    } else {
                        creditCardExpirationDate = null;
                    }
                    if(pan != null) {
                        state = new ScanSuccess(new CardScanResult(pan, creditCardExpirationDate != null ? Integer.valueOf(creditCardExpirationDate.getMonth()) : null, creditCardExpirationDate != null ? Integer.valueOf(creditCardExpirationDate.getYear()) : null));
                    } else {
                        state = new ScanFailure(new CardScanParseException("PAN not found in PaymentCardRecognitionResult"));
                    }
                } else if(resultCode != 0) {
                    state = new ScanFailure(new CardScanActivityResultException("Invalid activity result: code=" + resultCode + ", hasData=" + (data != null ? true : falseValue)));
                }
                // The settings callbacks are notified first, and the outer callback then receives
                // the same state object.
                if(state instanceof ScanSuccess) {
                    callbacks.onScanSucceeded();
                } else if(state instanceof ScanCancelled) {
                    callbacks.onScanCancelled();
                } else {
                    if(!(state instanceof ScanFailure)) {
                        // Only reached for a state type not listed here; it returns null without
                        // calling either callback.
                        ErrorUtils.reportUnreachable();
                        return result;
                    }
                    callbacks.onScanFailed(((ScanFailure)state).error);
                }
                callback.invoke(state);
                result = Unit.INSTANCE;
                return result;
            }
            case 12: {
                PaymentParser parser = (PaymentParser)this.captured1;
                PaymentInput paymentInput = (PaymentInput)this.captured2;
                Document document = (Document)input;
                String json = paymentInput.json;
                parser.getClass();
                PaymentMethodInfo paymentMethod;
                // Any exception from building the JSON or parsing it is logged and turns into a
                // null payment method instead of failing the load.
                try {
                    JSONObject object = new JSONObject(json);
                    paymentMethod = new PaymentFormState(26).parse(object);
                }
                catch(Exception e) {
                    parser.logger.error("Failed to parse PaymentMethod", e);
                    paymentMethod = null;
                }
                InstantDebitsData instantDebits;
                // Instant-debits data exists only when parsing succeeded; the last4, bank name and
                // eligibility values come from the captured input.
                if(paymentMethod != null) {
                    instantDebits = new InstantDebitsData(paymentMethod, paymentInput.last4, paymentInput.bankName, paymentInput.eligible);
                } else {
                    instantDebits = null;
                }
                return new PaymentLoadResult(document, null, instantDebits);
            }
            case 13: {
                ResultContractHandler handler = (ResultContractHandler)this.captured1;
                ReceiverDispatchLambda dispatch = (ReceiverDispatchLambda)this.captured2;
                Parcelable parcelable = (Parcelable)input;
                parcelable.getClass();
                ArgsRegistry registryState = handler.registry;
                String parametersKey = handler.parametersKey;
                // Pending arguments are looked up by the handler's key and removed before use, so
                // a second result for the same key gets the failure path.
                PendingArgs pendingArgs = (PendingArgs)registryState.get(parametersKey);
                ResultPayload payload;
                if(pendingArgs != null) {
                    registryState.set(null, parametersKey);
                    payload = handler.contract.createResult(pendingArgs.arguments, pendingArgs.configuration, pendingArgs.extras, parcelable);
                } else {
                    // A result arriving without stored arguments is not thrown; it is wrapped as a
                    // FailureResult and dispatched like any other payload.
                    IllegalStateException e = new IllegalStateException("Arguments should have been initialized before handling result!");
                    payload = new FailureResult(e, ComposeHandlers.wrapError(e), EmptyPayload.INSTANCE);
                }
                dispatch.invoke(payload);
                return Unit.INSTANCE;
            }
            case 14: {
                Context context = (Context)this.captured1;
                CountryTextInputLayout layout = (CountryTextInputLayout)this.captured2;
                ViewGroup group = (ViewGroup)input;
                KProperty[] properties = CountryTextInputLayout.V0;
                group.getClass();
                // The item is inflated into the group only for layout parameters (attachToRoot
                // false), and the cast fails with ClassCastException if the layout's root is not a
                // TextView.
                View itemView = LayoutInflater.from(context).inflate(layout.P0, group, false);
                itemView.getClass();
                return (TextView)itemView;
            }
            case 15: {
                CountryTextInputLayout layout = (CountryTextInputLayout)this.captured1;
                String error = (String)this.captured2;
                CountryResult countryResult = (CountryResult)input;
                KProperty[] properties = CountryTextInputLayout.V0;
                // A null result clears the selected country code and shows the captured error
                // text; a non-null one sets its code and hides the error.
                layout.setSelectedCountryCode$payments_core_release(countryResult != null ? countryResult.code : null);
                if(countryResult != null) {
                    layout.setError(null);
                    layout.setErrorEnabled(false);
                } else {
                    layout.setError(error);
                    layout.setErrorEnabled(true);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                ChallengeHandler handler = (ChallengeHandler)this.captured1;
                ChallengeInput challengeInput = (ChallengeInput)this.captured2;
                ChallengeResult challengeResult = (ChallengeResult)input;
                challengeResult.getClass();
                ChallengeConfig config = challengeInput.session.config;
                boolean available = challengeInput.options.isAvailable();
                config.getClass();
                String code;
                // A null code is sent as an empty string, and the last flag is the inverse of the
                // options' availability.
                handler.sender.send(new ChallengeRequest((code = challengeResult.code) == null ? "" : code, challengeResult.token, config, !available), null);
                return Unit.INSTANCE;
            }
            case 17: {
                SettingsDaoImpl dao = (SettingsDaoImpl)this.captured1;
                SettingsEntry entry = (SettingsEntry)this.captured2;
                DataSource source = (DataSource)input;
                // The source is null-checked before the captured entry is saved under it.
                source.getClass();
                dao.store.save(source, entry);
                return Unit.INSTANCE;
            }
            case 18: {
                DiskLruCache cache = (DiskLruCache)this.captured1;
                DiskLruCache.Editor editor = (DiskLruCache.Editor)this.captured2;
                ((IOException)input).getClass();
                synchronized(cache) {
                    editor.c();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                FlagHolder holder = (FlagHolder)this.captured1;
                IndexCounter counter = (IndexCounter)this.captured2;
                ByteReader reader = (ByteReader)input;
                reader.getClass();
                // The done flag makes this add once; later invocations read nothing and leave the
                // count unchanged.
                if(!holder.done) {
                    // Only the low 32 bits reach the int, so a read of 0xFFFFFFFF adds -1 to the
                    // count.
                    counter.count = (int)(reader.readUnsignedInt() & 0xFFFFFFFFL) + counter.count;
                    holder.done = true;
                }
                return Unit.INSTANCE;
            }
            case 20: {
                EditRulesFragment fragment = (EditRulesFragment)this.captured1;
                SpotPicture picture = (SpotPicture)this.captured2;
                String path = (String)input;
                StateKey key = EditRulesFragment.propertyRef;
                path.getClass();
                // Any open upload dialog is dismissed first, so the error dialog does not appear
                // on top of it.
                ContentView dialog = fragment.uploadDialog;
                if(dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle(R.string.edit_error_uploading_pictures);
                builder.setNegativeButton(R.string.action_cancel, null);
                // Retry is handled by RetryClickListener bound to this fragment; Cancel only
                // dismisses.
                builder.setPositiveButton(R.string.action_retry, new RetryClickListener(fragment, 3));
                builder.show();
                // Tracks the failure with the spot's status, the picture type and the failed path
                // after the dialog has been shown.
                TrackHelper.INSTANCE.spotPictureError(QueryStateKt.requireResult(SpotInfoUtils.INSTANCE.getSpotInfoState(fragment)).getStatus(), picture.getType(), path);
                return Unit.INSTANCE;
            }
            case 21: {
                FieldLimbs limbs = (FieldLimbs)this.captured1;
                DecodeStrategy serializer = (DecodeStrategy)this.captured2;
                String text = (String)input;
                text.getClass();
                Object value;
                // Any Throwable from decoding, errors included, is captured as a Failure2, so
                // callers always get a Result instead of an exception.
                try {
                    value = ((Serializer)limbs.decoder).decode(serializer, text);
                }
                catch(Throwable e) {
                    value = new Failure2(e);
                }
                return new Result(value);
            }
            case 22: {
                String prefix = (String)this.captured1;
                SheetViewModel sheet = (SheetViewModel)this.captured2;
                SheetArgs args = sheet.args;
                WorkContext dispatcher = sheet.dispatcher;
                SheetEvent event = (SheetEvent)input;
                event.getClass();
                // The complete URL is checked before the cancel URL; the boolean passed to
                // SheetJob is false for completion and true for cancellation.
                if(StringUtils.startsWith(prefix, event.completeUrl, false)) {
                    int ordinal = DatabaseFactory.resolve(args).ordinal();
                    // Resolved ordinals 0 and 2 launch a SheetJob on the sheet's dispatcher with
                    // modes 0 and 1; ordinal 1 launches a reset job with no dispatcher.
                    if(ordinal != 0) {
                        if(ordinal != 1) {
                            if(ordinal != 2) {
                                // Any ordinal beyond 2 is reported and returns null without
                                // launching a job.
                                ErrorUtils.reportUnreachable();
                                return result;
                            }
                            ComposerUtils.launch(ChangedFlags.scopeOf(sheet), dispatcher, null, new SheetJob(sheet, false, null, 1), 2);
                        } else {
                            ComposerUtils.launch(ChangedFlags.scopeOf(sheet), null, null, new ResetJob(prefix, sheet, null), 3);
                        }
                    } else {
                        ComposerUtils.launch(ChangedFlags.scopeOf(sheet), dispatcher, null, new SheetJob(sheet, false, null, 0), 2);
                    }
                } else if(StringUtils.startsWith(prefix, event.cancelUrl, false)) {
                    int ordinal = DatabaseFactory.resolve(args).ordinal();
                    // Same ordinal split as the completion path, except that ordinal 1 launches a
                    // SyncJob for the sheet.
                    if(ordinal != 0) {
                        if(ordinal != 1) {
                            if(ordinal != 2) {
                                ErrorUtils.reportUnreachable();
                                return result;
                            }
                            ComposerUtils.launch(ChangedFlags.scopeOf(sheet), dispatcher, null, new SheetJob(sheet, true, null, 1), 2);
                        } else {
                            ComposerUtils.launch(ChangedFlags.scopeOf(sheet), null, null, new SyncJob(sheet, null, 20), 3);
                        }
                    } else {
                        ComposerUtils.launch(ChangedFlags.scopeOf(sheet), dispatcher, null, new SheetJob(sheet, true, null, 0), 2);
                    }
                } else {
                    // A URL matching neither prefix check launches the fallback job with the
                    // prefix.
                    ComposerUtils.launch(ChangedFlags.scopeOf(sheet), null, null, new SheetFallback(sheet, prefix, null, 29), 3);
                }
                result = Unit.INSTANCE;
                return result;
            }
            case 23: {
                return this.loadFont(input);
            }
            case 24: {
                // Delegates geofence-add success handling; the Void input carries no data.
                return GeofenceUtils.onAddSuccess((List)this.captured1, (ArrayList)this.captured2, (Void)input);
            }
            case 25: {
                // Delegates with the context, the captured list and the resolved string.
                return GeofenceUtils.onBluetoothDeviceResolved((Context)this.captured1, (ArrayList)this.captured2, (String)input);
            }
            case 26: {
                BluetoothSession session = (BluetoothSession)this.captured1;
                DeviceInfo device = (DeviceInfo)this.captured2;
                String text = (String)input;
                text.getClass();
                long timeout = device.timeout;
                Handler handler = (Handler)session.handler;
                // The timeout runnable is posted before the session starts, with its delay derived
                // from the device's timeout by DispatchersHolder.delayFor.
                handler.postDelayed(new DispatchRunnable2(session, 29), DispatchersHolder.delayFor(timeout));
                // The handle is stored before start is called, so start runs with the new handle
                // already in place.
                session.handle = new BleHandle(handler, text);
                session.start();
                return Unit.INSTANCE;
            }
            case 27: {
                RemovableCallbacks removable = (RemovableCallbacks)this.captured1;
                PendingCallback pending = (PendingCallback)this.captured2;
                Throwable error = (Throwable)input;
                // The error is ignored; the pending callback is removed from the handler whether
                // or not an error occurred.
                removable.handler.removeCallbacks(pending);
                return Unit.INSTANCE;
            }
            case 28: {
                RequestSender sender = (RequestSender)this.captured1;
                String value = (String)this.captured2;
                MessageBuilder builder = (MessageBuilder)input;
                // The captured value is written under RequestSender.KEY and then passed again to
                // send; this case returns null, not Unit.
                builder.set(RequestSender.KEY, value);
                sender.send(builder, value);
                return null;
            }
            default: {
                // Reached for caseIndex 29 and above or below 0: the integer input is formatted
                // with "URL", used for both numeric arguments, and the text goes to the callback.
                Function1 callback = (Function1)this.captured1;
                UrlFormatter formatter = (UrlFormatter)this.captured2;
                int intValue = (Integer)input;
                callback.invoke(formatter.format(intValue, intValue, "URL"));
                return Unit.INSTANCE;
            }
        }
    }
}
