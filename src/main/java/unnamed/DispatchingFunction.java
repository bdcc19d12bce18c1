/*
 * Adapts many bound function references to one Function1: invoke switches on caseIndex, casts the
 * argument and the receiver to the types that case expects, and either forwards the call or does
 * the work inline. Most cases return the unit instance; cases 3, 4, 5, 18, 19 and 20 return the
 * receiver's result instead. Several cases update a shared StateCell in a compare-and-set loop,
 * rebuilding the new state from a freshly read value on every try so that a concurrent update is
 * not overwritten. Any caseIndex outside 0 to 28 falls through to the feature-click handler.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.widget.Toast;

import com.mapbox.geojson.Feature;
import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.ui.ImagePickerFragment;
import com.welsaza.android.ui.ImagePickerHelper;
import com.welsaza.android.ui.ListChoiceDialogFragment;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.util.NonNullMutableLiveData;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction extends FunctionReference implements Function1 {
   // selects which bound function reference this instance forwards to
   public final int caseIndex;

   public DispatchingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int caseIndex) {
      super(arity, flags, owner, receiver, name, signature);
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke(Object o) {
      UnitValue unit = UnitValue.INSTANCE;
      switch (this.caseIndex) {
         case 0: {
            String s = (String) o;
            ((EventReporter) this.receiver).onFormShown(s);
            return unit;
         }
         case 1: {
            DispatchedEvent event = (DispatchedEvent) o;
            ((EventDispatcher) this.receiver).dispatch(event);
            return unit;
         }
         case 2: {
            String s = (String) o;
            FormInteractionTracker receiver = (FormInteractionTracker) this.receiver;
            SavedState savedState = receiver.savedState;
            // The reporting happens only when the stored value under this key differs from s;
            // savedState.set is then called with s and that key, so later calls with the same s
            // find it and fire nothing, while a different s fires again.
            if (!ObjectsUtil.equal((String) savedState.get("previously_interacted_payment_form"), s)) {
               EventReporter eventReporter = receiver.eventReporter;
               eventReporter.fireEvent(new PaymentFormEvent(s));
               EventReporter.fireAnalyticsEvent(eventReporter, new AnalyticsEvent(s, 9));
               savedState.set(s, "previously_interacted_payment_form");
            }
            return unit;
         }
         case 3: {
            String s = (String) o;
            return ((TextProvider) this.receiver).get(s);
         }
         case 4: {
            NavigationTarget target = (NavigationTarget) o;
            return ((SheetNavigator) this.receiver).navigateTo(target);
         }
         case 5: {
            NavigationArgs args = (NavigationArgs) o;
            return new NavigatorBinding((SheetNavigator) this.receiver, args);
         }
         case 6: {
            String s = (String) o;
            EventReporter receiver = (EventReporter) this.receiver;
            // Same two events as case 2, but fired on every call with no saved-state check.
            receiver.fireEvent(new PaymentFormEvent(s));
            EventReporter.fireAnalyticsEvent(receiver, new AnalyticsEvent(s, 9));
            return unit;
         }
         case 7: {
            PaymentOutcome outcome = (PaymentOutcome) o;
            ((ResultCallback) this.receiver).onResult(outcome);
            return unit;
         }
         case 8: {
            Selection selection = (Selection) o;
            ((EventReporter) this.receiver).onSelectionChanged(selection);
            return unit;
         }
         case 9: {
            Function1 update = (Function1) o;
            ScreenStateHolder receiver = (ScreenStateHolder) this.receiver;
            StateCell topBarState = receiver.topBarState;
            // update gets the current override and its result replaces it, so the update can read
            // the previous override or return null to remove it.
            ScreenOverride override = (ScreenOverride) update.invoke(receiver.override);
            receiver.override = override;
            BackHandlerHolder backHandler = receiver.backHandler;
            // An override supplies the back action, the title and canGoBack; without one, the back
            // action is cleared, the title comes from titleFor with the args mode and flow type,
            // and canGoBack is true only when the navigator's back stack has a previous entry.
            if (override != null) {
               Function0 onBack = override.onBack;
               backHandler.onBack = onBack;
               Object value;
               boolean canGoBack;
               do {
                  value = topBarState.getValue();
                  canGoBack = override.canGoBack;
               } while (!topBarState.compareAndSet(value, TopBarState.copy((TopBarState) value, override.title, canGoBack, null, false, null, null, 124)));
            } else {
               backHandler.onBack = null;
               Object value;
               boolean canGoBack;
               do {
                  value = topBarState.getValue();
                  canGoBack = receiver.navigator.backStack.previousEntry.getValue() != null;
               } while (!topBarState.compareAndSet(value, TopBarState.copy((TopBarState) value, ScreenStateHolder.titleFor(receiver.args.mode, receiver.flowType), canGoBack, null, false, null, null, 124)));
            }
            return unit;
         }
         case 10: {
            ResolvableString text = (ResolvableString) o;
            StateCell topBarState = ((ScreenStateHolder) this.receiver).topBarState;
            Object value;
            // Only the text is replaced; every other top-bar field is copied from the value read
            // in the same try.
            while (!topBarState.compareAndSet(value = topBarState.getValue(), TopBarState.copy((TopBarState) value, null, false, null, false, text, null, 95))) {}
            return unit;
         }
         case 11: {
            String s = (String) o;
            EventReporter receiver = (EventReporter) this.receiver;
            EventReporter.fireAnalyticsEvent(receiver, new FormEvent(s));
            return unit;
         }
         case 12: {
            BrandSelection brand = (BrandSelection) o;
            EventReporter receiver = (EventReporter) this.receiver;
            EventReporter.fireAnalyticsEvent(receiver, new AnalyticsEvent(brand));
            return unit;
         }
         case 13: {
            ReportableEvent event = (ReportableEvent) o;
            EventReporter receiver = (EventReporter) this.receiver;
            // The report runs in a coroutine launched in a scope built from the reporter's work
            // context, so invoke returns before the report is done.
            Coroutines.launch(FrameworkUtils.scopeOf(receiver.workContext), null, null, new ReportBlock(receiver, event, null, 7), 3);
            return unit;
         }
         case 14: {
            ModifierNode node = (FocusEventNode) o;
            ModifierNode parent = node.parent;
            // Only a parent that is a DrawNode is invalidated; any other parent, or a null one, is
            // left alone.
            if (parent instanceof DrawNode) {
               FrameworkUtils.invalidate((DrawNode) parent);
            }
            return unit;
         }
         case 15: {
            SpotPicture picture = (SpotPicture) o;
            ImagePickerFragment receiver = (ImagePickerFragment) this.receiver;
            // A null picture does nothing.
            if (picture != null) {
               int index = 0;
               // Linear search of the view model's current pictures by URI; index stays at the
               // matching position or becomes -1 when no URI is equal.
               Iterator iterator = ((List) ImagePickerHelper.getViewModel(receiver).getPictures().getValue()).iterator();
               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }
                  if (ObjectsUtil.equal(((SpotPicture) iterator.next()).getUri(), picture.getUri())) {
                     break;
                  }
                  index++;
               }
               // A picture whose URI is already listed brings up an error dialog and is not added.
               if (index != -1) {
                  Context context = receiver.requireContext();
                  DialogBuilder builder = new DialogBuilder(context);
                  builder.setTitle(R.string.edit_error_title_photo_selection);
                  builder.setMessage(R.string.edit_error_photo_already_added);
                  builder.setPositiveButton(R.string.action_close, null);
                  builder.show();
                  return unit;
               }
               ImagePickerFragment.PickerViewModel viewModel = ImagePickerHelper.getViewModel(receiver);
               NonNullMutableLiveData data = viewModel.getNewPictures();
               Object value = viewModel.getNewPictures().getValue();
               ((ArrayList) value).add(picture);
               data.setValue(value);
               return unit;
            }
            return unit;
         }
         case 16: {
            ListenerRegistry receiver = (ListenerRegistry) this.receiver;
            ReentrantLock lock = receiver.lock;
            lock.lock();
            Iterable snapshot;
            try {
               // The listeners are copied while the lock is held, and the lock is released in
               // finally even if copying throws, so the iteration that follows runs without the
               // lock.
               snapshot = CollectionUtils.toList((Iterable) receiver.listeners.values());
            } finally {
               lock.unlock();
            }
            Iterator iterator = snapshot.iterator();
            if (iterator.hasNext()) {
               iterator.next();
               throw null;
            }
            return unit;
         }
         case 17: {
            Throwable e = (Throwable) o;
            ((ErrorHandler) this.receiver).handleError(e);
            return unit;
         }
         case 18: {
            ContentRequest request = (ContentRequest) o;
            return ((ContentFactory) this.receiver).create(request);
         }
         case 19: {
            NavigationTarget target = (NavigationTarget) o;
            return ((NavigationHandler) this.receiver).handleOpen(target);
         }
         case 20: {
            NavigationTarget target = (NavigationTarget) o;
            return ((NavigationHandler) this.receiver).handleClose(target);
         }
         case 21: {
            BackStackChange change = (BackStackChange) o;
            LinkViewModel receiver = (LinkViewModel) this.receiver;
            BackStackEntry current = change.current;
            // A change without a current entry leaves the screen state as it is.
            if (current != null) {
               BackStackEntry previous = change.previous;
               NavDestination previousDestination;
               String previousRoute;
               if (previous != null && (previousDestination = previous.destination) != null) {
                  previousRoute = previousDestination.route;
               } else {
                  previousRoute = null;
               }
               StateCell screenState = receiver.screenState;
               Object value;
               LinkScreenState next;
               do {
                  value = screenState.getValue();
                  AccountInfo account = receiver.currentAccount();
                  // No current account counts as not verified.
                  boolean verified = account != null && account.isVerified;
                  NavDestination currentDestination = current.destination;
                  String currentRoute;
                  if (currentDestination != null) {
                     currentRoute = currentDestination.route;
                  } else {
                     currentRoute = null;
                  }
                  // The route set and the account are rebuilt on every retry, so each try uses the
                  // current verification status.
                  Set routes = RequestUtils.mutableSetOf(new String[]{LoadingRoute.INSTANCE.getRoute(), SignUpRoute.INSTANCE.getRoute(), VerificationRoute.INSTANCE.getRoute(), WalletRoute.INSTANCE.getRoute(), VerificationDialogRoute.INSTANCE.getRoute()});
                  // The payment-method route shows the header only for a verified account.
                  if (verified) {
                     routes.add(PaymentMethodRoute.INSTANCE.getRoute());
                  }
                  ResourceString title;
                  if (ObjectsUtil.equal(currentRoute, PaymentMethodRoute.INSTANCE.getRoute())) {
                     // On the payment-method route, an unverified account gets the
                     // add-payment-method title and a verified one gets no title.
                     if (!verified) {
                        title = Strings.fromResource(R.string.stripe_add_payment_method);
                     } else {
                        title = null;
                     }
                  } else if (ObjectsUtil.equal(currentRoute, UpdateCardRoute.INSTANCE.getRoute())) {
                     BaseBundle arguments = current.getArguments();
                     BillingUpdate billingUpdate;
                     // The update-card route counts as a billing update only when its arguments
                     // exist and the flag string parses as true; for example "true" gives the
                     // confirm-payment title, while a missing flag or "false" gives the
                     // update-card title.
                     if (arguments == null || !Boolean.parseBoolean(arguments.getString("is_billing_update_flow"))) {
                        billingUpdate = null;
                     } else {
                        String cvc = arguments.getString("billing_update_cvc");
                        billingUpdate = new BillingUpdate(cvc);
                     }
                     title = billingUpdate != null ? Strings.fromResource(R.string.stripe_link_confirm_payment_title)
                           : Strings.fromResource(R.string.stripe_link_update_card_title);
                  } else {
                     title = null;
                  }
                  // The header shows when the current route is in the set, back navigation is
                  // allowed when a previous route exists, and the last flag is always false here.
                  next = new LinkScreenState(CollectionUtils.contains(routes, currentRoute), previousRoute != null, title, false);
               } while (!screenState.compareAndSet(value, next));
            }
            return unit;
         }
         case 22: {
            LinkAction action = (LinkAction) o;
            LinkViewModel receiver = (LinkViewModel) this.receiver;
            receiver.handleAction(action);
            return unit;
         }
         case 23: {
            AccountEvent event = (AccountEvent) o;
            LinkViewModel receiver = (LinkViewModel) this.receiver;
            // An account change dispatches an update built from the view model's config; a logout
            // first launches the logout block in the app-wide scope, then dispatches a logged-out
            // state at once without waiting for it.
            if (event.equals(AccountChanged.INSTANCE)) {
               AccountStatus status = RequestUtils.buildAccountStatus(receiver.config);
               receiver.handleAction(new AccountUpdateAction(status));
            } else {
               if (!event.equals(AccountLoggedOut.INSTANCE)) {
                  // Any other event goes to WhenErrors.noBranchMatched, and invoke returns null
                  // instead of the unit instance.
                  WhenErrors.noBranchMatched();
                  return null;
               }
               LogoutBlock logout = new LogoutBlock(receiver, null, 0);
               Coroutines.launch(AppScope.INSTANCE, null, null, logout, 3);
               SessionReason reason = SessionReason.LoggedOut;
               AccountStatusInfo info = new AccountStatusInfo(null, reason);
               AccountState accountState = AccountState.LoggedOut;
               receiver.handleAction(new AccountUpdateAction(accountState, info));
            }
            return unit;
         }
         case 24: {
            Throwable e = (Throwable) o;
            ((LinkViewModel) this.receiver).handleError(e);
            return unit;
         }
         case 25: {
            boolean processing = (Boolean) o;
            StateCell screenState = ((LinkViewModel) this.receiver).screenState;
            Object value;
            LinkScreenState current;
            do {
               value = screenState.getValue();
               current = (LinkScreenState) value;
            } while (!screenState.compareAndSet(value, new LinkScreenState(current.showHeader, current.canNavigateBack, current.title, processing)));
            return unit;
         }
         case 26: {
            String s = (String) o;
            ListChoiceDialogFragment receiver = (ListChoiceDialogFragment) this.receiver;
            // The dialog is dismissed before the callback runs, and a null onChoiceSelected just
            // dismisses.
            receiver.dismiss();
            Function1 onChoiceSelected = receiver.onChoiceSelected;
            if (onChoiceSelected != null) {
               onChoiceSelected.invoke(s);
            }
            return unit;
         }
         case 27: {
            PaymentOutcome outcome = (PaymentOutcome) o;
            ((ResultCallback) this.receiver).onResult(outcome);
            return unit;
         }
         case 28: {
            SpotPicture picture = (SpotPicture) o;
            MapFragment receiver = (MapFragment) this.receiver;
            SpotInfoUtils utils = SpotInfoUtils.INSTANCE;
            // The picture is added to the fragment's pictures before the upload starts, and both
            // upload callbacks are bound to the same fragment and picture.
            utils.addPictures(receiver, ListUtils.listOf(picture));
            utils.uploadPicture(receiver, picture, new PairedLambda(12, receiver, picture), new PairedCallback(5, receiver, picture));
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(receiver.requireContext(), R.string.edit_uploading_photos, 0).show();
            return unit;
         }
         default: {
            Feature feature = (Feature) o;
            ((FeatureClickHandler) this.receiver).onFeatureClicked(feature);
            return unit;
         }
      }
   }
}
