/*
 * Two-argument function reference that dispatches on caseIndex to one of many UI and payment
 * callbacks, casting both arguments and the bound receiver to the types that branch expects. Cases
 * 0 and 16 hand back results of suspending payment-method loads, cases 7 and 19 return Booleans,
 * and most UI branches return Unit. Cases 6 and 18 each build a new adapter with index 5 or 17 for
 * gallery action clicks, so those gallery callbacks come back through this same switch. Any index
 * outside 0 to 20 falls to the default branch.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.ImagePickerCompanion;
import com.welsaza.android.ui.ImagePickerFragment;
import com.welsaza.android.ui.PaymentItemSearchFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment;
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment;
import com.welsaza.android.util.DeviceUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.SpotInfoUtils;
import com.stripe.android.link.LinkActivity;

import java.util.ArrayList;

public final class FunctionAdapter extends FunctionReference implements BinaryFunction
{
    /**
     * Selects the branch in invoke; it is fixed at construction and used by every call on this
     * instance.
     */
    public final int caseIndex;

    /**
     * The parameter order differs from the superclass call: arity, receiver, owner, name,
     * signature and flags here become arity, flags, owner, receiver, name and signature there.
     */
    public FunctionAdapter(int arity, Object receiver, Class owner, String name,
                           String signature, int flags, int caseIndex)
    {
        super(arity, flags, owner, receiver, name, signature);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int i = caseIndex;
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                PaymentMethodInfo methodInfo = (PaymentMethodInfo) first;
                Continuation2 continuation = (Continuation2) second;
                PaymentMethodLoader paymentmethodloader = (PaymentMethodLoader) this.receiver;
                // The loader's return value is passed on: either its result or COROUTINE_SUSPENDED
                // when it suspends.
                return PaymentMethodLoader.loadPaymentMethod(paymentmethodloader, methodInfo, continuation);
            }
            // Cases 1 through 4 run the same body: reject a null string, then pass both arguments
            // to the receiver's confirm and return Unit.
            case 1: {
                ConfirmationData confirmationdata = (ConfirmationData) first;
                String s = (String) second;
                // getClass() is used only to throw NullPointerException on a null argument; the
                // same pattern guards arguments in the later cases.
                s.getClass();
                PaymentFormController formcontroller = (PaymentFormController) this.receiver;
                formcontroller.confirm(confirmationdata, s);
                return unit;
            }
            case 2: {
                ConfirmationData confirmationdata2 = (ConfirmationData) first;
                String s2 = (String) second;
                s2.getClass();
                PaymentFormController formcontroller2 = (PaymentFormController) this.receiver;
                formcontroller2.confirm(confirmationdata2, s2);
                return unit;
            }
            case 3: {
                ConfirmationData confirmationdata3 = (ConfirmationData) first;
                String s3 = (String) second;
                s3.getClass();
                PaymentFormController formcontroller3 = (PaymentFormController) this.receiver;
                formcontroller3.confirm(confirmationdata3, s3);
                return unit;
            }
            case 4: {
                ConfirmationData confirmationdata4 = (ConfirmationData) first;
                String s4 = (String) second;
                s4.getClass();
                PaymentFormController formcontroller4 = (PaymentFormController) this.receiver;
                formcontroller4.confirm(confirmationdata4, s4);
                return unit;
            }
            // The first argument is an action code; only 1 opens a delete confirmation dialog
            // whose positive button hands the fragment and picture to a ClickHandler, and every
            // other code returns Unit with no effect.
            case 5: {
                int action = ((Number) first).intValue();
                SpotPicture picture = (SpotPicture) second;
                picture.getClass();
                Fragment fragment = (ImagePickerFragment) this.receiver;
                ImagePickerCompanion companion = ImagePickerFragment.companion;
                if (action == 1) {
                    // The dialog is built on the fragment's current context, which requireContext
                    // demands, and is shown at once.
                    Context context = fragment.requireContext();
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage(R.string.edit_confirm_delete_photo);
                    alert.setNegativeButton(R.string.action_cancel, null);
                    alert.setPositiveButton(R.string.action_delete, new ClickHandler(4, fragment, picture));
                    alert.show();
                    return unit;
                } else {
                    fragment.getClass();
                    return unit;
                }
            }
            // Opens the image picker gallery at the tapped picture: the view's on-screen centre
            // becomes the anchor point and the picture's position in the view model's list becomes
            // the start index.
            case 6: {
                View view = (View) first;
                SpotPicture picture2 = (SpotPicture) second;
                view.getClass();
                picture2.getClass();
                Fragment fragment2 = (ImagePickerFragment) this.receiver;
                ImagePickerCompanion companion2 = ImagePickerFragment.companion;
                NavigationUtils navigationutils = NavigationUtils.INSTANCE;
                fragment2.getClass();
                FragmentActivity requireactivity = fragment2.requireActivity();
                requireactivity.getClass();
                int galleryCase = 5;
                // Gallery actions come back through a new adapter with case 5, so a delete request
                // from the gallery shows the same confirmation that case 5 builds.
                FunctionAdapter functionadapter = new FunctionAdapter(2, fragment2, ImagePickerFragment.class,
                        "onGalleryActionClicked", "onGalleryActionClicked(ILcom/welsaza/android/model/business/SpotPicture;)V", 0, galleryCase);

                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int left = location[0];
                // x comes from ParcelUtils.centerX given the view, 2 and the left edge; y is
                // computed directly as top plus half the height, e.g. top 300 and height 80 give
                // 340.
                int x = ParcelUtils.centerX(view, 2, left);
                int top = location[1];
                int y = view.getHeight() / 2 + top;
                Point point = new Point(x, y);

                ImagePickerFragment.companion.getClass();
                navigationutils.openGalleryForImagePicker(requireactivity, functionadapter, point,
                        ((ArrayList) ImagePickerCompanion.viewModelFor(fragment2).getPictures().getValue()).indexOf(picture2));
                return unit;
            }
            case 7: {
                TypeDescriptor descriptor = (TypeDescriptor) first;
                int index = ((Number) second).intValue();
                descriptor.getClass();
                ElementHolder holder = (ElementHolder) this.receiver;
                holder.getClass();
                // True only when the element at index is required and its descriptor is nullable;
                // an optional element gives false without its descriptor being read. The result is
                // also stored on the holder.
                boolean nullable = !descriptor.isElementOptional(index)
                        && descriptor.getElementDescriptor(index).isNullable();
                holder.elementNullable = nullable;
                return Boolean.valueOf(nullable);
            }
            case 8: {
                LinkAccount account = (LinkAccount) first;
                ConfirmationState state = (ConfirmationState) second;
                account.getClass();
                state.getClass();
                LinkActivity activity = (LinkActivity) this.receiver;
                activity.getClass();
                LinkCallback callback = activity.c;
                // Launches only when the activity's callback is set, otherwise nothing happens.
                // The launch arguments pair the given account and state with empty details,
                // default options and disabled authentication.
                if (callback != null) {
                    LinkDetails details = new LinkDetails(null, null);
                    LinkOptions options = LinkOptions.DEFAULT;
                    AuthenticationMode authMode = AuthenticationMode.DISABLED;
                    LinkLaunchArgs args = new LinkLaunchArgs(details, account, authMode, options, state);
                    callback.launch(args, null);
                }
                return Unit.INSTANCE;
            }
            // Cases 9 through 11 forward to the notifications preference fragment's
            // favourite-place edit handler, and cases 12 through 14 to the open-spot-alerts one,
            // each after null checks on both arguments.
            case 9: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                NotificationsPreferenceFragment.onEditFavoritePlaceClicked((NotificationsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            case 10: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                NotificationsPreferenceFragment.onEditFavoritePlaceClicked((NotificationsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            case 11: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                NotificationsPreferenceFragment.onEditFavoritePlaceClicked((NotificationsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            case 12: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                OpenSpotAlertsPreferenceFragment.onEditFavoritePlaceClicked2((OpenSpotAlertsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            case 13: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                OpenSpotAlertsPreferenceFragment.onEditFavoritePlaceClicked2((OpenSpotAlertsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            case 14: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                OpenSpotAlertsPreferenceFragment.onEditFavoritePlaceClicked2((OpenSpotAlertsPreferenceFragment) this.receiver, preference, text);
                return Unit.INSTANCE;
            }
            // Handles a picked search result: hide the keyboard, call U() on the activity's
            // fragment manager, then publish the id and query pair to the activity-scoped search
            // view model and record a tracking event.
            case 15: {
                String id = (String) first;
                String query = (String) second;
                id.getClass();
                query.getClass();
                PaymentItemSearchFragment searchFragment = (PaymentItemSearchFragment) this.receiver;
                SharedHelper sharedHelper = PaymentItemSearchFragment.viewModelFactory;
                searchFragment.getClass();
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                Context context = searchFragment.requireContext();
                context.getClass();
                EditText editText = searchFragment.getBinding().searchEditText;
                editText.getClass();
                deviceUtils.hideKeyboard(context, editText);
                searchFragment.requireActivity().getSupportFragmentManager().U();
                FragmentActivity activity = searchFragment.requireActivity();
                activity.getClass();
                ModelStore store = activity.getViewModelStore();
                ModelProviderFactory factory = activity.getDefaultViewModelProviderFactory();
                // The view model comes from the activity's store and factory rather than the
                // fragment's, so the selection is held on the activity-scoped instance.
                ModelCreationExtras extras = ParcelUtils.defaultCreationExtras(activity, store, factory);
                ModelProvider provider = new ModelProvider(store, factory, extras);
                ClassReference modelClass = ReflectionHelper.factory.getOrCreateKotlinClass(PaymentItemSearchFragment.SearchViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                Unit result = null;
                // The key mirrors ViewModelProvider's default key, its prefix plus the qualified
                // class name; a class with no qualified name goes to ErrorHelper.fail and the
                // result stays null.
                if (qualifiedName != null) {
                    ((MutableValue) ((PaymentItemSearchFragment.SearchViewModel) provider.getViewModel(modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName))).selectedResult.getValue())
                            .setValue(new ValuePair(id, query));
                    // Tracking runs only after the selection is published, with the fragment's
                    // tracking source.
                    TrackHelper.INSTANCE.paymentSearchResultClicked(searchFragment.getTrackingSource(), id, query);
                    result = unit;
                } else {
                    ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
                }
                // Unit on success; null only if ErrorHelper.fail returns instead of throwing.
                return result;
            }
            // Like case 0 but through PaymentMethodSource: a plain value is wrapped in Result,
            // while the suspension marker is returned bare so the caller can tell the two apart.
            case 16:
            {
                PaymentMethodInfo paymentMethodInfo = (PaymentMethodInfo)first;
                Continuation2 continuation2 = (Continuation2)second;

                Object result2 =
                        ((PaymentMethodSource)receiver).fetchPaymentMethod(paymentMethodInfo, continuation2);

                // The marker is compared by identity, the same way the caller checks it.
                CoroutineSingletons coroutinesingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (result2 != coroutinesingletons2)
                {
                    Result kResult2 = new Result(result2);
                    return kResult2;
                }
                return result2;
            }
            // Spot info sheet counterpart of case 5: action 1 asks to confirm deletion, action 2
            // flags the picture through SpotInfoUtils, and any other code does nothing.
            case 17:
            {
                int action = ((Number) first).intValue();
                SpotPicture spotPicture = (SpotPicture)second;
                spotPicture.getClass();

                Fragment sheet = (SpotInfoSheet)receiver;
                SpotInfoSheetCompanion companion = SpotInfoSheet.companion;

                if (action != 1)
                {
                    sheet.getClass();
                    if (action == 2)
                        SpotInfoUtils.INSTANCE.flagPicture(sheet, spotPicture);
                }
                else
                {
                    Context pictureContext = sheet.requireContext();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(pictureContext);
                    alertDialog.setMessage(R.string.edit_confirm_delete_photo);
                    alertDialog.setNegativeButton(R.string.action_cancel, null);
                    alertDialog.setPositiveButton(R.string.action_delete, new ClickHandler(13, sheet, spotPicture));
                    alertDialog.show();
                }
                return unit;
            }
            case 18:
            {
                View pictureView = (View)first;
                SpotPicture spotPicture = (SpotPicture)second;
                pictureView.getClass();
                spotPicture.getClass();

                Fragment sheet = (SpotInfoSheet)this.receiver;
                SpotInfoSheetCompanion companion = SpotInfoSheet.companion;
                boolean added = sheet.isAdded();
                // Does nothing when the sheet is not added or its state is saved; only past this
                // check are the spot's pictures read through requireResult.
                if (!added || sheet.isStateSaved()) return unit;

                SpotInfoUtils spotInfoUtils = SpotInfoUtils.INSTANCE;
                ArrayList<SpotPicture> pictures = QueryStateKt.requireResult(spotInfoUtils.getSpotInfoState(sheet)).getPictures();

                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity hostAct = sheet.requireActivity();
                hostAct.getClass();
                // Callback case 0x11 is 17, so gallery actions come back to case 17 with the sheet
                // as receiver.
                FunctionAdapter adapt = new FunctionAdapter(2, sheet, SpotInfoSheet.class, "onGalleryActionClicked",
                                                            "onGalleryActionClicked(ILcom/welsaza/android/model/business/SpotPicture;)V", 0, 0x11);

                int[] loc = new int[2];
                pictureView.getLocationOnScreen(loc);
                int x4 = loc[0];
                int x5 = ParcelUtils.centerX(pictureView, 2, x4);
                int y4 = loc[1];
                int x6 = pictureView.getHeight() / 2;
                // y4 becomes top plus half the height, the same anchor rule as case 6.
                y4 += x6;
                Point pt = new Point(x5, y4);

                // -1 is passed when the picture is absent from the loaded list.
                int index = pictures.indexOf(spotPicture);
                navigationUtils.openGalleryForSpotInfoPictures(hostAct, adapt, pt, index);

                TrackHelper helper = TrackHelper.INSTANCE;
                // Tracking uses maybeResult, so a missing spot skips the event without failing the
                // navigation already started.
                SpotInfo maybeSpot = QueryStateKt.maybeResult(spotInfoUtils.getSpotInfoState(sheet));
                if (maybeSpot != null)
                {
                    helper.spotPictureGalleryOpened(maybeSpot);
                }
                return unit;
            }

            // Strict precedence under DefaultOrdering: true only when node precedes otherNode and
            // not the reverse, so two nodes that each precede the other give false. The receiver
            // is only null-checked.
            case 19:
            {
                Node node = (Node)first;
                Node otherNode = (Node)second;
                node.getClass();
                otherNode.getClass();
                ((NodeOrderingSource)receiver).getClass();
                OrderingHolder.INSTANCE.getClass();
                NodeOrdering nodeOrdering = DefaultOrdering.INSTANCE;
                return Boolean.valueOf(nodeOrdering.precedes(node, otherNode)
                                       && !nodeOrdering.precedes(otherNode, node));
            }
            case 20:
            {
                Node node = (Node)first;
                Node otherNode = (Node)second;
                node.getClass();
                otherNode.getClass();
                // Uses the receiver's own ordering rather than DefaultOrdering.
                return ((NodeOrdering)this.receiver).isOrdered(node, otherNode);
            }
            // Every index above 20 or below 0 lands here, writing the callback and flag into the
            // receiver's state holder.
            default:
            {
                DeferredIntentCallback callback = (DeferredIntentCallback) first;
                boolean flag = ((Boolean) second).booleanValue();
                StateHolder4 stateHolder = (StateHolder4)this.receiver;
                stateHolder.setValue(callback, flag);
                return unit;
            }
        }
    }
}
