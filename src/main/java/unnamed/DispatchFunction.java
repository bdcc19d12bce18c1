/*
 * A single Function1 that runs one of many unrelated callbacks, chosen by an integer tag and fed
 * by three captured arguments plus the invoke argument. Tags 0 to 16 each select a case. Any other
 * value falls to the default case, including the 17 set by the three-argument constructor. Each
 * case casts the untyped fields to the types it needs, so a tag paired with the wrong arguments
 * fails only at invoke time with a ClassCastException. Some cases return the unit value gma.a,
 * while others return the object they build or the result of a delegated call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.FeedbackUtils;
import com.welsaza.android.util.ReviewsUtils;
import com.welsaza.android.util.SpotInfoUtils;
import com.welsaza.android.util.extension.GisKt;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {

    /**
     * The tag and argument fields are fixed at construction and never change, so one instance
     * always runs the same case.
     */
    public final int tag;
    public final Object arg1, arg2, arg3;

    /**
     * The first parameter is stored in arg2 and the second in arg1, which matches the default
     * case's casts: arg1 to fx1, and arg2 and arg3 to Function1.
     */
    public DispatchFunction(Function1 arg2, fx1 arg1, Function1 arg3) {
        this.tag = 17;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    /**
     * Callers must pass arguments in the order and types that the case for this tag casts to.
     */
    public DispatchFunction(Object arg1, Object arg2, Object arg3, int tag) {
        this.tag = tag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = tag;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        gma unit = gma.a;
        Object arg3 = this.arg3;

        switch (kind) {
            case 0: {
                fx1 scope = (fx1) arg1;
                MapCallback holder = (MapCallback) arg2;
                AddressElementActivity activity = (AddressElementActivity) arg3;
                AddressElementResult result = (AddressElementResult) o;
                // getClass() acts as a null check: a null result throws NullPointerException
                // before anything is launched. Several later cases use the same pattern.
                result.getClass();
                ComposerUtils.launch(scope, null, null, new AddressResultLambda(holder, activity, result, null, 0), 3);
                return unit;
            }
            case 1: {
                var builder = (Function1<bua, ?>) arg1;
                var fragment = (androidx.fragment.app.Fragment) arg2;
                var context = (Context) arg3;
                var view = (View) o;

                // The binding stored under R.id.binding_reference is cast to bua and handed to
                // builder; a tag holding any other type throws here.
                var viewBinding = view.getTag(R.id.binding_reference);
                builder.invoke((bua) viewBinding);

                // Only a ViewGroup has children to walk, so a plain View stops after the builder
                // call.
                var viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (viewGroup != null) {
                    // The manager comes from the fragment's child manager if a fragment is given.
                    // Otherwise it comes from the support manager when the context is a
                    // FragmentActivity. In all other cases it stays null and is passed on as null.
                    androidx.fragment.app.FragmentManager fm = null;
                    if (fragment != null) {
                        fm = fragment.getChildFragmentManager();
                    }

                    if (fm == null) {
                        androidx.fragment.app.FragmentActivity activity = context instanceof androidx.fragment.app.FragmentActivity
                                ? (androidx.fragment.app.FragmentActivity) context
                                : null;
                        if (activity != null) {
                            fm = activity.getSupportFragmentManager();
                        }
                    }

                    final var propertyParent = fm;

                    DatabaseFactory.walkViews(viewGroup, new CallbackWrapper(propertyParent, 5));
                }

                return unit;
            }
            case 2: {
                var propertyItem = (TokenSource) arg1;
                var propertyIndex = (TokenStore) arg2;
                TokenCallback executor = (TokenCallback) arg3;
                String stackLevel = (String) o;
                stackLevel.getClass();
                return AccessTokens.resolve(propertyItem, propertyIndex, stackLevel, executor);
            }
            case 3: {
                return FeedbackUtils.showFeedbackSnackbar((androidx.fragment.app.Fragment) arg1, (FeedbackOptions) arg2, (SnackbarContentLayout) arg3, (View) o);
            }
            case 4: {
                Context context = (Context) arg1;
                Logger3 logger = (Logger3) arg2;
                StripeLogger stripeLogger = (StripeLogger) arg3;
                LoadRequest mAdRequest = (LoadRequest) o;
                mAdRequest.getClass();
                return new RequestLoader(context, mAdRequest, new LoadOptions(false, LoadPriority.Min, false), true, true, logger, stripeLogger);
            }
            case 5: {
                MutableBoolState propertyManager = (MutableBoolState) arg1;
                AnnotatedText stackParent = (AnnotatedText) arg2;
                UriOpener mutationName = (UriOpener) arg3;
                PointerOffset propertyId = (PointerOffset) o;
                // Nothing happens until the state holds a text layout.
                TextLayout stateData = (TextLayout) propertyManager.getValue();
                if (stateData != null) {
                    long alpha = propertyId.packedValue;
                    // The packed pointer position becomes a character offset, and only annotations
                    // covering exactly that offset are queried. For offset 12 the range is 12 to
                    // 12, and the first match opens its item only if its tag is "URL".
                    int gamma = stateData.paragraphs.offsetAt(alpha);
                    TaggedAnnotation beta = (TaggedAnnotation) CollectionUtils.firstOrNull(stackParent.annotationsInRange(gamma, gamma));
                    if (beta != null && ObjectsUtil.areEqual(beta.tag, "URL")) {
                        mutationName.openUri((String) beta.item);
                    }
                }
                return unit;
            }
            case 6: {
                Function1 arg1Cast = (Function1) arg1;
                var propertyIndex = (Function0<?>) arg2;
                ChallengeBridge person = (ChallengeBridge) arg3;
                Context gamma = (Context) o;
                gamma.getClass();
                // The WebView comes from the factory for this context, and its client comes from
                // the provider. The bridge is added as the "Android" JavaScript object before
                // loadUrl, since an interface added afterwards would not be visible until the next
                // page load.
                WebView webView = (ContextWebView) arg1Cast.invoke((Context) gamma);
                webView.setWebViewClient((WebViewClient) propertyIndex.invoke());
                person.getClass();
                webView.addJavascriptInterface(person, "Android");
                webView.loadUrl("https://b.stripecdn.com/mobile-confirmation-challenge/assets/index.html?v=1");
                return webView;
            }
            case 7: {
                var arg1Cast = (LauncherFactory) arg1;
                var stackLevel = (Integer) arg2;
                IntentApi propertyIndex = (IntentApi) arg3;
                ResultCaller entity = (ResultCaller) o;
                entity.getClass();
                // Both callbacks wrap the same IntentApi and differ only in their mode argument.
                // The flag and set providers are read on every invocation, so each launcher gets
                // the values current at its creation.
                LauncherCallback element = new LauncherCallback(propertyIndex, 1);
                LauncherCallback item = new LauncherCallback(propertyIndex, 2);
                var key = arg1Cast.providers;
                return new PaymentLauncher(element, item, entity,
                        stackLevel,
                        ((Boolean) key.flagProvider.get()),
                        ((Set) key.setProvider.get()));
            }
            case 8: {
                qn5 owner = (qn5) arg1;
                LifecycleEffectState wn1 = (LifecycleEffectState) arg2;
                Function1 fn1 = (Function1) arg3;
                DisposableScope mStartTime = (DisposableScope) o;

                // The same objectRef instance goes into both the lifecycle observer and the
                // returned DisposeAction, so the two share it. The observer is registered on the
                // owner's lifecycle before the DisposeAction is built.
                var objectRef = new fk8();
                LifecycleEventHandler observer = new LifecycleEventHandler(wn1, objectRef, fn1, 0);
                owner.getLifecycle().a(observer);

                return new DisposeAction(owner, observer, objectRef, 2);
            }
            case 9: {
                var containedFeatures = (List<Feature>) arg1;
                var centerPoint = (Point) arg2;
                MapFragment stackLevel = (MapFragment) arg3;
                List pixelFeatures = (List<Feature>) o;

                pixelFeatures.getClass();

                // Despite the max names, the loop keeps the feature whose center has the smallest
                // latitude, replacing it whenever Double.compare finds the current value larger.
                // For latitudes 10, 5 and 7, it keeps the 5.
                var iterator = CollectionUtils.plus(containedFeatures, pixelFeatures).iterator();
                Object maxByfeatures;
                if (!iterator.hasNext()) {
                    maxByfeatures = null;
                } else {
                    Object max = iterator.next();
                    if (iterator.hasNext()) {
                        var maxcenter = GisKt.getCenter((Feature) max);
                        double maxValue = maxcenter.latitude();
                        do {
                            Object e = iterator.next();
                            var center = GisKt.getCenter((Feature) e);
                            double v2 = center.latitude();
                            if (Double.compare(maxValue, v2) > 0) {
                                max = e;
                                maxValue = v2;
                            }
                        } while (iterator.hasNext());
                    }

                    maxByfeatures = max;
                }

                var alphafeature = maxByfeatures;
                var betacameracenter = alphafeature != null ? GisKt.getCenter((Feature) alphafeature) : null;
                // With no features at all, the latitude becomes positive infinity, so the
                // comparison below fails and the camera stays put.
                var betalatitude = betacameracenter != null ? betacameracenter.latitude() : Double.POSITIVE_INFINITY;
                var thetalatitude = centerPoint.latitude();

                // The map recenters on centerPoint at the current zoom only when the southernmost
                // feature lies south of it. For example, a feature at latitude 5 with the center
                // at 6 triggers recentering.
                if (betalatitude < thetalatitude) {
                    var mapboxHelper1 = stackLevel.mapboxHelper;
                    if (mapboxHelper1 == null) {
                        ObjectsUtil.throwUninitialized("mapboxHelper");
                        throw null;
                    }

                    var cameraState = mapboxHelper1.getCameraState2();
                    cameraState.getClass();
                    MapboxHelper.centerOnPoint(mapboxHelper1, centerPoint, cameraState.getZoom(), 8);
                }
                return unit;
            }
            case 10: {
                MapboxHelper propertyItem = (MapboxHelper) arg1;
                String key = (String) arg2;
                List stackParent = (List<Feature>) arg3;
                List mOverlays = (List<Feature>) o;
                mOverlays.getClass();
                // The new overlays come first, and the captured list is appended after them.
                propertyItem.setFeatureList(key, CollectionUtils.plus(mOverlays, stackParent));
                return unit;
            }
            case 11: {
                return ReviewsUtils.submitReview((androidx.fragment.app.Fragment) arg1, (String) arg2, (SpotInfo) arg3, (String) o);
            }
            case 12: {
                var builder = (Colors) arg1;
                var entity = (Cookie) arg3;
                DisposableScope modelClass = (DisposableScope) o;

                // Each key may be registered once. A key already present in activeEntries goes to
                // throwArgumentTriple. A new key first drops any saved value, then stores the
                // entity, and the returned DisposeAction carries the same key and entity.
                np6 source = builder.activeEntries;
                if (!source.b(arg2)) {
                    builder.savedValues.remove(arg2);
                    source.m(arg2, entity);
                    return new DisposeAction(builder, arg2, entity, 3);
                } else {
                    MapCallbackDispatcher.throwArgumentTriple("Key ", arg2, " was used multiple times ");
                    return null;
                }
            }
            case 13: {
                var arg1ref = (SpotInfoSheet) arg1;
                SpotPicture context = (SpotPicture) arg2;
                SpotStatus code = (SpotStatus) arg3;
                String token = (String) o;
                var companions = SpotInfoSheet.companion;
                token.getClass();
                // The error is shown only while the fragment is added and its state is not saved,
                // because requireContext throws when the fragment is detached. The picture is
                // removed, a short toast is shown (0 is Toast.LENGTH_SHORT), and then the error is
                // tracked with the status, picture type and token.
                var alpha = arg1ref.isAdded();
                if (alpha && !arg1ref.isStateSaved()) {
                    var beta = SpotInfoUtils.INSTANCE;
                    beta.removePicture(arg1ref, context);
                    var delta = arg1ref.requireContext();
                    Toast.makeText(delta, R.string.edit_error_uploading_pictures, 0).show();
                    TrackHelper.INSTANCE
                            .spotPictureError(code, context.getType(), token);
                }
                return unit;
            }
            case 14: {
                return SpotInfoUtils.handlePictureUpload((androidx.fragment.app.Fragment) arg1, (SpotPicture) arg2, (SpotInfo) arg3, (String) o);
            }
            case 15: {
                BookingViewModel arg1Cast = (BookingViewModel) arg1;
                ResultRegistryOwner key = (ResultRegistryOwner) arg2;
                DetailsParams propertyItem = (DetailsParams) arg3;
                DisposableScope mutationName = (DisposableScope) o;
                mutationName.getClass();
                key.getClass();
                LauncherState cardState;
                CardDetailsState cardStateData = arg1Cast.state;
                // The instantDebits flag picks which launcher is registered. It selects the
                // registry key, the result handler method and how the LauncherState is built: the
                // instant-debits path passes the state flow, while the other path gets a fresh
                // flow from FlowFactory.create(null). Either way, the launcher is stored on the
                // view model before the DisposeCallback is returned.
                if (cardStateData.instantDebits) {
                    ValueFlow omegaUserInput = cardStateData.stateFlow;
                    MethodReference alphaUserInput = new MethodReference(1, arg1Cast, BookingViewModel.class, "handleInstantDebitsResult", "handleInstantDebitsResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountForInstantDebitsResult;)V", 0, 11);
                    var alphaCard = key.getActivityResultRegistry().c("CollectBankAccountForInstantDebitsLauncher", new CollectBankAccountContract(), new ResultDispatcher(alphaUserInput, 3));
                    var stripeIntent = cardStateData.clientSecret;
                    cardState = new LauncherState(alphaCard, omegaUserInput, stripeIntent);
                } else {
                    MethodReference alphaUserInput2 = new MethodReference(1, arg1Cast, BookingViewModel.class, "handleCollectBankAccountResult", "handleCollectBankAccountResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountResultInternal;)V", 0, 12);
                    var alphaCard1 = key.getActivityResultRegistry().c("CollectBankAccountLauncher", new CollectBankAccountContract(), new ResultCallbackAdapter(alphaUserInput2, 0));
                    var clientSecret = cardStateData.clientSecret;
                    cardState = new LauncherState(alphaCard1, clientSecret, FlowFactory.create(null));
                }

                arg1Cast.bankAccountLauncher = cardState;

                return new DisposeCallback(15, propertyItem, arg1Cast);
            }
            case 16: {
                var propertyIndex = (Function0<?>) arg1;
                var propertyInstance = (Function0<?>) arg2;
                var propertyName = (Function0<?>) arg3;
                WalletCardAction action = (WalletCardAction) o;
                action.getClass();
                // Each of the three card action types runs its own callback. Any other subtype
                // reaches throwNoWhenBranch.
                if (action instanceof WalletConfirmCardAction) {
                    propertyIndex.invoke();
                } else if (action instanceof WalletDismissCardAction) {
                    propertyInstance.invoke();
                } else if (action instanceof WalletUpdateCardAction) {
                    propertyName.invoke();
                } else {
                    ErrorUtils.throwNoWhenBranch();
                    return null;
                }

                return unit;
            }
            default: {
                var propertyIndex = (Function1) arg2;
                fx1 beta = (fx1) arg1;
                Function1 propertyInstance = (Function1) arg3;
                LauncherResult propertyItem = (LauncherResult) o;
                propertyItem.getClass();

                // The result goes to the first callback synchronously, before a coroutine is
                // launched in the scope to run the second.
                propertyIndex.invoke(propertyItem);

                ComposerUtils.launch(beta, null, null, new MultiArityLambda(propertyInstance, null, 2), 3);
                return unit;
            }
        }
    }
}
