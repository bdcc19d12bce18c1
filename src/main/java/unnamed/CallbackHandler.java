/*
 * Packs many small callbacks into one Function1. The kind fixed at construction picks a branch in
 * invoke, which casts the captured target and the argument to the types that branch expects and
 * runs it. Branches update fragments and map sheets, build location puck settings, update
 * view-model state, prune preferences or delegate to helpers. Most return the shared UnitResult,
 * some return a computed value, and kind 6 returns null. A target or argument of the wrong type
 * for the kind fails with ClassCastException only when invoke runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ImageHolder;
import com.welsaza.android.R;
import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.model.business.MonthlyBookingPayment;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.model.business.Place;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.ui.InvitesFragment;
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment;
import com.welsaza.android.ui.MonthlyBookingPaymentFragment;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import com.welsaza.android.ui.PayFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.EverQuoteUtils;
import com.welsaza.android.util.FeedbackUtils;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.NotificationUtils;
import com.welsaza.android.util.PaymentUtils;
import com.welsaza.android.util.extension.LocaleKt;
import com.stripe.android.link.LinkActivity;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.hcaptcha.HCaptchaException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CallbackHandler implements Function1 {
    /**
     * Selects the branch in invoke, and every value outside 0 to 28 falls to the default countdown
     * branch.
     */
    public final int kind;
    public final Object target;

    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 24, and the source argument is not stored.
     */
    public CallbackHandler(PendingRequest target, RequestSource source) {
        this.kind = 24;
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object invoke(Object p1) {
        UnitResult unit = UnitResult.INSTANCE;
        switch (kind) {
            case 28: {
                ItemsSource source = (ItemsSource) target;
                ListConfig config = (ListConfig) p1;
                List items = (List) source.items;
                // Throws NullPointerException when the source has no list, before config is
                // touched.
                Objects.requireNonNull(items);
                config.items = items;
                return unit;
            }
            case 27: {
                CodeInputController controller = (CodeInputController) target;
                String code = (String) p1;
                FieldKey fieldKey = controller.fieldKey;
                // the code counts as complete once it has six characters
                FieldInput input = new FieldInput(code, code.length() == 6);
                // Returns a one-entry map from the controller's field key to the input. For
                // example, "12345" gives an incomplete input and "123456" a complete one.
                return MapHelpers.mapOf(new ValuePair(fieldKey, input));
            }
            case 26: {
                FavoritePlacePreference preference = (FavoritePlacePreference) target;
                FavoritePlace place = (FavoritePlace) p1;
                String address = null;
                // A null place passes null to updateSummary.
                if (place != null) {
                    address = place.getAddress();
                }
                preference.updateSummary(address);
                return unit;
            }
            case 25: {
                LazyValue lazyHost = (LazyValue) target;
                ResultCaller caller = (ResultCaller) p1;
                // The host from the lazily obtained PaymentSheetHost wins, and the result caller
                // is used only when that host is null.
                LauncherHost host = ((PaymentSheetHost) lazyHost.get()).host;
                return host != null ? new LauncherSource(host) : new LauncherSource(caller);
            }
            case 24: {
                PendingRequest request = (PendingRequest) target;
                Throwable error = (Throwable) p1;
                // The request is completed with null whatever throwable arrives.
                request.complete(null);
                return unit;
            }
            case 23: {
                MonthlyBookingSearchFragment fragment = (MonthlyBookingSearchFragment) target;
                MonthlyBookingPayment payment = (MonthlyBookingPayment) p1;
                MonthlyBookingDetailsDialogFragment dialog = new MonthlyBookingDetailsDialogFragment();
                // The payment reaches the dialog as a bundle argument under this key, and the
                // dialog is shown with the activity's fragment manager and no tag.
                dialog.setArguments(BundleHelpers.bundleOf(new ValuePair("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_MONTHLY_BOOKING", payment)));
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
                return unit;
            }
            case 22: {
                MonthlyBookingPaymentFragment fragment = (MonthlyBookingPaymentFragment) target;
                Calendar calendar = (Calendar) p1;
                FormItem startDateItem = fragment.getBinding().startDateItem;
                startDateItem.setText(FormatUtils.INSTANCE.date(calendar));
                return unit;
            }
            case 21: {
                return ((IntLookup) target).lookup((Integer) p1);
            }
            case 20: {
                ItemsListener listener = (ItemsListener) target;
                List items = (List) p1;
                listener.invoke(ListHelpers.toList(items));
                return unit;
            }
            case 19: {
                MapboxHelper helper = (MapboxHelper) target;
                LocationDisplaySettings settings = (LocationDisplaySettings) p1;
                // Turns the location puck on and picks the puck icon or the plain user icon from
                // helper.usePuckIcon, together with the shadow icon.
                settings.enabled = true;
                ImageHolder.Companion companion = ImageHolder.Companion;
                ImageHolder bearingImage = companion.from(helper.usePuckIcon
                        ? com.mapbox.maps.R.drawable.mapbox_user_puck_icon
                        : com.mapbox.maps.R.drawable.mapbox_user_icon);
                ImageHolder shadowImage = companion.from(com.mapbox.maps.R.drawable.mapbox_user_icon_shadow);
                // Builds the Mapbox expression ["interpolate", ["linear"], ["zoom"], 0, 0.6, 20,
                // 1]. This scales the puck linearly from 0.6 at zoom 0 to 1.0 at zoom 20, so zoom
                // 10 gives 0.8.
                ExpressionBuilder builder = new InterpolateBuilder("interpolate");
                ExpressionNode linear = new ExpressionBuilder("linear").build();
                ArrayList arguments = builder.arguments;
                arguments.add(linear);
                arguments.add(new ExpressionBuilder("zoom").build());

                // Literals go in as zoom/value stop pairs, so their order matters.
                builder.addLiteral(0.0D);
                builder.addLiteral(0.6);
                builder.addLiteral(20.0D);
                builder.addLiteral(1.0);
                String scaleExpression = builder.build().toJson();
                settings.puck = new PuckSettings(null, bearingImage, shadowImage, scaleExpression, 17);
                return unit;
            }
            case 18: {
                ParkingRecommendation recommendation = (ParkingRecommendation) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                // Kind 18 loads the recommendation's spot id and passes the recommendation along.
                // Kind 17 loads at a map point, and kind 16 loads the notification's segment id
                // with no recommendation.
                sheet.loadSpot(recommendation.getSpotInfoId(), recommendation);
                return unit;
            }
            case 17: {
                Point point = (Point) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpotAt(point);
                return unit;
            }
            case 16: {
                NotificationUtils.OpenSpotAlertNotification notification = (NotificationUtils.OpenSpotAlertNotification) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpot(notification.getSegmentId(), null);
                return unit;
            }
            case 15: {
                Place place = (Place) target;
                RecommendationsSheet sheet = (RecommendationsSheet) p1;
                // Copies the place's address into the sheet's address query.
                sheet.addressQuery.setValue(place.getAddress());
                return unit;
            }
            case 14: {
                ManageItem item = (ManageItem) target;
                ScreenMapper mapper = (ScreenMapper) p1;
                return mapper.map(item.id);
            }
            case 13: {
                ManageActivity activity = (ManageActivity) target;
                ManageScreenState state = (ManageScreenState) activity.s().screenState.valueSupplier.invoke();
                // A close request is dropped while the screen state reports busy.
                if (!state.isBusy()) {
                    activity.s().dispatch(ManageAction.CLOSE);
                }
                return unit;
            }
            case 12: {
                MapSync mapSync = (MapSync) target;
                return mapSync.component.current().value;
            }
            case 11: {
                LinkActivity activity = (LinkActivity) target;
                MapSync mapSync = activity.b;
                // Only when the activity's field holds a MapSync are its args turned into a result
                // and handled as a ResultAction; otherwise nothing happens.
                if (mapSync != null) {
                    LinkResult result = ResultMapper.toResult(mapSync.args);
                    mapSync.handle(new ResultAction(result));
                }

                return unit;
            }
            case 10: {
                InvitesFragment fragment = (InvitesFragment) target;
                List invites = (List) p1;
                // Until invites have loaded, only the progress view is shown (0 is View.VISIBLE),
                // and the list and empty state are left as they are.
                if (!fragment.invitesLoaded) {
                    View progress = fragment.getBinding().progress;
                    progress.setVisibility(0);
                } else {
                    View progress = fragment.getBinding().progress;
                    // 8 is View.GONE.
                    progress.setVisibility(8);

                    // A null or empty list shows the empty state instead of submitting items to
                    // the adapter.
                    if (invites != null && !invites.isEmpty()) {
                        RecyclerAdapterBase adapter = fragment.getBinding().recycler.getAdapter();
                        ((InvitesAdapter) adapter).submitItems(invites);
                    } else {
                        View noInvitesTitleText = fragment.getBinding().noInvitesTitleText;
                        noInvitesTitleText.setVisibility(0);
                        View noInvitesHintText = fragment.getBinding().noInvitesHintText;
                        noInvitesHintText.setVisibility(0);
                        TextView hintText = fragment.getBinding().noInvitesHintText;
                        // The hint text fills in the sender and receiver reward points, each
                        // formatted for the fragment's locale.
                        Integer senderPoints = RewardRules.senderReward().getPoints();
                        Context context = fragment.requireContext();
                        String senderPointsText = LocaleKt.toLocaleString(senderPoints, context);
                        Integer receiverPoints = RewardRules.receiverReward().getPoints();
                        Context context1 = fragment.requireContext();
                        hintText.setText(fragment.getString(R.string.earn_hint_share, senderPointsText,
                                LocaleKt.toLocaleString(receiverPoints, context1)));
                        View noInvitesImage = fragment.getBinding().noInvitesImage;
                        noInvitesImage.setVisibility(0);
                    }
                }

                return unit;
            }
            case 9: {
                LauncherFactory factory = (LauncherFactory) target;
                ResultCaller caller = (ResultCaller) p1;
                LauncherHost host = factory.host;
                // Makes the same choice as kind 25: a non-null host gives a HostLauncher,
                // otherwise the caller is wrapped in a CallerLauncher.
                return host != null ? new HostLauncher(host) : new CallerLauncher(caller);
            }
            case 8: {
                PaymentFlowViewModel viewModel = (PaymentFlowViewModel) target;
                boolean enabled = (Boolean) p1;
                // Starts a SuspendTask carrying the flag in the view model's scope and returns at
                // once.
                ComposerUtils.launch(ViewModelScopes.scopeOf(viewModel), null, null, new SuspendTask(viewModel, enabled, null, 1), 3);
                return unit;
            }
            case 7: {
                LinkSignUpViewModel viewModel = (LinkSignUpViewModel) target;
                SignUpStep step = (SignUpStep) p1;
                // The pending action is cleared before the state is updated.
                viewModel.pendingAction.replace(null);
                StateCell state = viewModel.state;

                Object current;
                SignUpState signUpState;
                FormUpdate form;
                // Compare-and-set loop. Each attempt reads the current state and recomputes the
                // form from it, so a concurrent update causes a retry instead of being
                // overwritten.
                do {
                    current = state.getValue();
                    signUpState = (SignUpState) current;
                    int ordinal = step.ordinal();
                    // Steps with ordinal 0 or 1 keep the existing form, and ordinal 2 rebuilds it
                    // from the three field values and the state's extras. Any other ordinal
                    // reports an unexpected case and returns null without writing.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            ErrorUtils.unexpected();
                            return null;
                        }
                        form = viewModel.buildForm((String) viewModel.firstField.valueSupplier.invoke(),
                                (String) viewModel.secondField.valueSupplier.invoke(),
                                (String) viewModel.thirdField.valueSupplier.invoke(), signUpState.extras);
                    } else {
                        form = signUpState.form;
                    }
                } while (!state.compareAndSet(current, SignUpState.copy(signUpState, form, false, false, step, 3070)));

                return unit;
            }
            case 6: {
                DailyKeyTracker tracker = (DailyKeyTracker) target;
                MutablePrefs prefs = (MutablePrefs) p1;
                PrefKey countKey = DailyKeyTracker.COUNT_KEY;
                long count = 0L;

                // Only set-valued entries are touched. A set holding today's day key is cut down
                // to just that key and counted, and a set without it is removed. For example,
                // three sets with two holding today's key leave two one-element sets and a count
                // of 2.
                for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    PrefKey key = (PrefKey) entry.getKey();
                    Set values = (Set) entry.getValue();
                    String dayKey = tracker.dayKey(System.currentTimeMillis());
                    if (!values.contains(dayKey)) {
                        prefs.remove(key);
                        continue;
                    }
                    Object[] elements = {dayKey};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        Checks.fail(StringUtil.withPrefix(element, "duplicate element: "));
                        return null;
                    }
                    prefs.set(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }

                // The count is stored under COUNT_KEY, or that key is removed when no set kept
                // today's key.
                if (count == 0L) {
                    prefs.remove(countKey);
                } else {
                    prefs.set(countKey, count);
                }

                return null;
            }
            case 5: {
                CaptchaSession session = (CaptchaSession) target;
                HCaptchaException exception = (HCaptchaException) p1;
                // The exception is stored before finish() runs, so the session already carries it
                // while finishing.
                session.error = exception;
                session.finish();
                return unit;
            }
            case 4: {
                BaseLoginHelper helper = (GoogleLoginHelper) target;
                Throwable error = (Throwable) p1;
                // Logs under the GoogleLoginHelper tag before telling the helper the login failed.
                LogDispatcher.e("GoogleLoginHelper", "Error logging in to Google", error);
                helper.onLoginFailed();
                return unit;
            }
            case 3: {
                FontLoadScope scope = (FontLoadScope) target;
                FontLookupRequest request = (FontLookupRequest) p1;
                FontWeightSpec weight = request.weight;
                int style = request.style;
                int synthesis = request.synthesis;
                Object resourceKey = request.resourceKey;
                // Resolves a new request with its first field null, keeping weight, style,
                // synthesis and resource key, and returns the resolved value.
                return scope.resolve(new FontLookupRequest(null, weight, style, synthesis, resourceKey)).getValue();
            }
            case 2: {
                return FeedbackUtils.onFeedbackClick((FeedbackHost) target, (View) p1);
            }
            case 1: {
                TaskHandle handle = (TaskHandle) target;
                // A null handle is a no-op; otherwise the handle is cancelled.
                if (handle != null) {
                    ((TaskHandleImpl) handle).cancel();
                }
                return unit;
            }
            case 0: {
                return EverQuoteUtils.handleErrorResponse((EverQuoteUtils.EverQuoteViewModel) target, (ErrorResponse) p1);
            }
            default: {
                // The default branch is a countdown tick. With no active payment the timer is
                // cancelled; otherwise the remaining time is shown.
                PayFragment fragment = (PayFragment) target;
                CountdownTimer timer = (CountdownTimer) p1;
                Payment activePayment = PaymentUtils.INSTANCE.getActivePayment(fragment);
                if (activePayment == null) {
                    timer.cancel();
                } else {
                    TextView activePaymentTimeleftText = fragment.getBinding().activePaymentTimeleftText;
                    Context context = fragment.requireContext();
                    // Seconds left are (requested end − now) in ms divided by 1000 with integer
                    // division, so 90 500 ms gives 90. A past end time gives a negative value.
                    activePaymentTimeleftText.setText(FormatUtils.INSTANCE.timeLeft(context,
                            (activePayment.getRequestedEndTime().getTimeInMillis()
                            - Calendar.getInstance().getTimeInMillis()) / 1000L, true));
                }

                return unit;
            }
        }
    }


}
