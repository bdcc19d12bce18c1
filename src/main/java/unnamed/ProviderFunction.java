/*
 * Single zero-argument function object that, based on the caseId fixed at construction, performs
 * one of many unrelated actions on its target: popping a fragment back stack, running or clearing
 * callbacks and values, building locale-aware date formats, reading required fragment arguments,
 * inflating a challenge dialog binding, or resolving a publishable key and assembling a spot
 * fetcher. invoke casts target to the type its case expects, so each caseId must be paired with a
 * matching target. Missing required arguments or configuration raise IllegalStateException. Case
 * 27 creates a case 28 instance of this same class to supply its key string to the repository.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.BookingPayment;
import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.ActiveSubscriptionFragment;
import com.welsaza.android.ui.AirportParkingSearchFragment;
import com.welsaza.android.ui.BookingDetailsDialogFragment;
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment;
import com.welsaza.android.ui.BookingSearchFragment;
import com.welsaza.android.ui.BookingVenueFragment;
import com.welsaza.android.ui.CelebrationDialogFragment;
import com.welsaza.android.ui.CitySearchFragment;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.CrowdsourceUtils;
import com.welsaza.android.util.PrefUtils;
import com.welsaza.android.util.extension.LocaleKt;
import com.stripe.android.attestation.AttestationActivity;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.view.CardNumberEditText;

import java.text.SimpleDateFormat;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    /**
     * Branch selector for invoke; 0 through 28 have their own cases, and any other value takes the
     * default branch, which reads ValueOwner.value.
     */
    public final int caseId;
    /**
     * Interpreted according to caseId; a target of the wrong type for its case fails with a
     * ClassCastException when invoke runs.
     */
    public final Object target;

    // Always case 4; the long argument is not used.
    public ProviderFunction(ValueSource source, long l) {
        caseId = 4;
        target = source;
    }

    /**
     * General constructor; the caller chooses the case that will interpret the object.
     */
    public ProviderFunction(Object a, int i) {
        caseId = i;
        target = a;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            default:
                return ((ValueOwner) target).value;
            case 0:
                FragmentActivity activity = (FragmentActivity) target;
                ActiveSubscriptionCompanion subscriptionCompanion = ActiveSubscriptionFragment.Companion;
                // Case 0 leaves the current screen by popping the activity's fragment back stack;
                // this pop is asynchronous, so the back stack has not yet changed when Unit is
                // returned.
                activity.getSupportFragmentManager().popBackStack();
                return Unit.INSTANCE;
            case 1:
                ((ActionSourceImpl) (ActionSource) target).getAction().invoke();
                return Unit.INSTANCE;
            case 2:
                Function0 callback = ((CallbackHolder) target).callback;
                // A null callback is allowed and makes this case a no-op that still returns Unit.
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                AirportParkingSearchFragment airportFragment = (AirportParkingSearchFragment) target;
                LogTag airportTag = AirportParkingSearchFragment.defaultFactory;
                // Cases 3, 11 and 13 build the same pattern, giving text such as "Mon, Jan 5 -
                // 3:07 PM" in an English locale, using the fragment's active locale;
                // requireContext throws IllegalStateException if the fragment is not attached.
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(airportFragment.requireContext().getResources().getConfiguration()));
            case 4:
                return ((ValueSourceImpl)((ValueSource)target)).value;
            case 5:
                return ChangedFlags.toList((Object[]) target);
            case 6:
                return ((AttestationActivity) target).providedValue;
            case 7:
                return ((ValueBox) target).value;
            case 8:
                FormViewModel formViewModel = (FormViewModel) target;
                // Case 8 resets the form: the controller's text is set to empty first, then the
                // state value is set to null.
                formViewModel.controller.update("");
                formViewModel.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                BookingDetailsFactory detailsFactory = BookingDetailsDialogFragment.defaultOptions;
                Bundle detailsArguments = ((BookingDetailsDialogFragment) target).getArguments();
                if (detailsArguments != null) {
                    // Returns the parcelable payment stored under this key; a missing arguments
                    // bundle and a missing entry both end in the same IllegalStateException.
                    BookingPayment payment = detailsArguments.getParcelable("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_GARAGE_BOOKING");
                    if (payment != null) {
                        return payment;
                    }
                }
                throw new IllegalStateException("no payment given");
            case 10:
                SharedHelper confirmationHelper = BookingPaymentConfirmationDialogFragment.sharedFactory;
                Bundle confirmationArguments = ((BookingPaymentConfirmationDialogFragment) target).getArguments();
                if (confirmationArguments != null) {
                    // Same rule as case 9: the booking params must be present in the arguments or
                    // the call throws.
                    BookingParams bookingParams = confirmationArguments.getParcelable("extra_booking_params");
                    if (bookingParams != null) {
                        return bookingParams;
                    }
                }
                throw new IllegalStateException("Missing booking params");
            case 11:
                BookingSearchFragment searchFragment = (BookingSearchFragment) target;
                LogTag searchTag = BookingSearchFragment.diffCallback;
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(searchFragment.requireContext().getResources().getConfiguration()));
            case 12:
                return BookingUtils.showCancelSuccess((AlertDialog2) target);
            case 13:
                BookingVenueFragment venueFragment = (BookingVenueFragment) target;
                ViewportStatus venueStatus = BookingVenueFragment.diffCallback;
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(venueFragment.requireContext().getResources().getConfiguration()));
            case 14:
                // Elevation depends only on whether the scroll offset is positive: offset 0 gives
                // 0 dp, offset 1 or more gives 8 dp.
                float elevation = ((ScrollableStateImpl) target).value.getOffset() > 0 ? 8.0f : 0.0f;
                return new DpValue(elevation);
            case 15:
                CarLocatorPreferenceFragment carLocatorFragment = (CarLocatorPreferenceFragment) target;
                PrefUtils prefUtils = PrefUtils.INSTANCE;
                String userKey = UserStore.userKey;
                User user = UserStore.user;
                // The current user, if any, is persisted under the user key; with no user nothing
                // is written, yet the dirty flag is still cleared below.
                if (user != null) {
                    prefUtils.putObject(userKey, user);
                }
                carLocatorFragment.userDirty = false;
                return Unit.INSTANCE;
            case 16:
                return ((CardNumberEditText) target).providedValue;
            case 17:
                Context holderContext = (Context)((ContextHolder) target).context;
                PaymentConfig paymentConfig = PaymentConfig.instance;
                // Uses the cached PaymentConfig when one exists; otherwise rebuilds it from shared
                // preferences, where the publishable key is required and the account id may be
                // null, and caches it so later calls skip the preference read.
                if (paymentConfig == null) {
                    SharedPreferences prefs = new PaymentConfigStore(holderContext).prefs;
                    String storedKey = prefs.getString("key_publishable_key", null);
                    if (storedKey != null) {
                        String storedAccountId = prefs.getString("key_account_id", null);
                        paymentConfig = new PaymentConfig(storedKey, storedAccountId);
                    } else {
                        paymentConfig = null;
                    }
                    if (paymentConfig == null) {
                        // Cases 17 and 27 resolve the key the same way, but here the exception
                        // escapes to the caller of invoke.
                        throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                    PaymentConfig.instance = paymentConfig;
                }
                return paymentConfig.publishableKey;
            case 18:
                CelebrationDialogFragment celebrationFragment = (CelebrationDialogFragment) target;
                CelebrationCompanion celebrationCompanion = CelebrationDialogFragment.Companion;
                Bundle celebrationArguments = celebrationFragment.getArguments();
                CelebrationInfo celebration;
                if (celebrationArguments != null) {
                    // Case 18 follows the same rule as cases 9 and 10: the celebration must be
                    // present in the arguments or the call throws.
                    celebration = (CelebrationInfo) celebrationArguments.getParcelable("CelebrationDialogFragment.EXTRA_CELEBRATION");
                } else {
                    celebration = null;
                }
                if (celebration != null) {
                    return celebration;
                }
                throw new IllegalStateException("no celebration given");
            case 19:
                // The layout is inflated with no parent and not attached, and its root is cast to
                // FrameLayout when the binding is built.
                View view = ((ChallengeActivity) target).getLayoutInflater()
                        .inflate(R.layout.stripe_challenge_submit_dialog, null, false);
                CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_bar);
                // The binding is built only when the progress bar child exists; otherwise an error
                // naming the missing resource is raised through ErrorHelper.
                if (indicator != null) {
                    FrameLayout layout = (FrameLayout) view;
                    return new StripeChallengeSubmitDialogBinding(layout, indicator);
                }
                ErrorHelper.raise("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.progress_bar)));
                return null;
            case 20:
                CitySearchFragment citySearchFragment = (CitySearchFragment) target;
                SharedHelper citySearchHelper = CitySearchFragment.propertyRef;
                FragmentReceiverLambda onCitySelected = new FragmentReceiverLambda(citySearchFragment, 12);
                return new SelectionAdapter(onCitySelected);
            case 21:
                return ((ValueFactory)target).create();
            case 22:
                return ((Iterable)target).iterator();
            case 23:
                return ((DispatchHolder) target).openDatabase(":memory:");
            case 24:
                ((ValueSlot) target).value = null;
                return Unit.INSTANCE;
            case 25:
                return CrowdsourceUtils.AvailabilityReportsViewModel.getReports((CrowdsourceUtils.AvailabilityReportsViewModel)target);
            case 26:
                ScopedViewModel scopedViewModel = (ScopedViewModel) target;
                ComposerUtils.launch(ChangedFlags.viewModelScope(scopedViewModel), null, null, new ViewModelTask(scopedViewModel, null, 3), 3);
                return Unit.INSTANCE;
            case 27:
                RepositoryFactory factory = (RepositoryFactory) target;
                // One RequestScope is shared by the delegating holder, the remote source and the
                // returned fetcher.
                RequestScope scope = new RequestScope(1);
                DelegatingHolder holder = new DelegatingHolder(scope);
                Context factoryContext = factory.context;
                // Holds the publishable key, or a Failure when no payment configuration is available.
                Object keyResult;
                try {
                    PaymentConfig config = PaymentConfig.instance;
                    if (config == null) {
                        SharedPreferences configPrefs = new PaymentConfigStore(factoryContext).prefs;
                        String publishableKey = configPrefs.getString("key_publishable_key", null);
                        if (publishableKey != null) {
                            String accountId = configPrefs.getString("key_account_id", null);
                            config = new PaymentConfig(publishableKey, accountId);
                        } else {
                            config = null;
                        }
                        if (config == null) {
                            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                        }
                        PaymentConfig.instance = config;
                    }
                    keyResult = config.publishableKey;
                } catch (Throwable e) {
                    keyResult = new Failure(e);
                }
                // The available event carries the real key, while the unavailable event, logged
                // when Results.exceptionOrNull reports an exception, carries the placeholder
                // "pk_undefined".
                if (!(keyResult instanceof Failure)) {
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable, (String) keyResult);
                }
                if (Results.exceptionOrNull(keyResult) != null) {
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable, "pk_undefined");
                }
                MetadataSource source;
                // With a key, card metadata comes from a remote source built on an API repository
                // and a request tracker for that key; without one, a MultiRoleHolder(6) is used as
                // the source instead.
                if (Results.exceptionOrNull(keyResult) == null) {
                    String key = (String) keyResult;
                    // A case 28 instance simply returns key, handing the repository its key
                    // through a function it can call.
                    ProviderFunction keyProvider = new ProviderFunction(key, 28);
                    ApiRepository repository = new ApiRepository(factoryContext, keyProvider, factory.workContext, null, null, null, null, null, 65528);
                    RequestInfo requestInfo = new RequestInfo(key, null, 6);
                    MemoryStore store = new MemoryStore();
                    RequestTracker tracker = new RequestTracker(factoryContext, key, factory.logger);
                    source = new RemoteMetadataSource(repository, requestInfo, scope, store, tracker);
                } else {
                    source = new MultiRoleHolder(6);
                }
                FixedValue fixedValue = new FixedValue(22);
                return new AvailableSpotsFetcher(holder, source, fixedValue, scope);
            case 28:
                // Used by case 27 as the key supplier; target must be a String.
                return (String) target;
        }
    }
}
