/*
 * One DialogInterface.OnClickListener that serves many unrelated dialogs. The constructor fixes a
 * kind number and a target object, and onClick switches on kind, casts target to the type that
 * branch expects, and runs that screen's action. A target of the wrong type for its kind fails
 * with ClassCastException when the click happens. Any kind outside 0 to 16 takes the default
 * branch, which treats target as an UpsellFragment. Only kinds 0, 13 and 16 pass the dialog and
 * which arguments on.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.login.DeviceAuthDialog;
import com.revenuecat.purchases.TestStoreErrorDialogActivity;
import com.welsaza.android.model.business.CreditCard;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.CalendarOnboardingFragment;
import com.welsaza.android.ui.CarInfoDialogFragment;
import com.welsaza.android.ui.InsuranceOnboardingFragment;
import com.welsaza.android.ui.PaymentMethodDialogFragment;
import com.welsaza.android.ui.PermissionsFragment;
import com.welsaza.android.ui.StartActivity;
import com.welsaza.android.ui.UpsellFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;
import com.welsaza.android.ui.preference.CarPreferenceFragment;
import com.welsaza.android.ui.preference.MainPreferenceFragment;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.AuthUtils;
import com.welsaza.android.util.BluetoothUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.ReferralCodeUtils$sendReferralCodeRequest$1;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. It must match the real type of target.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Target is a String here and goes, with the click arguments, to the Bluetooth
                // confirmation helper.
                BluetoothUtils.onDisableDeviceConfirmed((String) target, dialog, which);
                return;
            case 1:
                PermissionsFragment calendarOnboardingFragment = (CalendarOnboardingFragment) target;
                Factory factory = CalendarOnboardingFragment.Companion;
                // The calendar permission is recorded on the helper before the settings screen
                // opens. The intent then targets this app's details page using a package URI built
                // from the fragment's context.
                calendarOnboardingFragment.permissionsHelper.permission = "android.permission.READ_CALENDAR";
                calendarOnboardingFragment.settingsLauncher.launch(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + ContextUtils.requireContext(calendarOnboardingFragment).getPackageName())).addCategory("android.intent.category.DEFAULT"), null);
                return;
            case 2:
                CarInfoDialogFragment carInfoDialogFragment = (CarInfoDialogFragment) target;
                CarInfoDialogCompanion carInfoCompanion = CarInfoDialogFragment.Companion;
                // Clearing the text with a null CharSequence empties the year field.
                carInfoDialogFragment.getBinding().yearItem.setText((CharSequence) null);
                return;
            case 3:
                CarLocatorPreferenceFragment carLocatorPreferenceFragment = (CarLocatorPreferenceFragment) target;
                ActivityLauncher activityLauncher = carLocatorPreferenceFragment.activityLauncher;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens the same app details settings page as kind 1, but builds the package URI
                // with Uri.fromParts and launches it through the fragment's own launcher.
                intent.setData(Uri.fromParts("package", carLocatorPreferenceFragment.requireContext().getPackageName(), null));
                activityLauncher.launch(intent, null);
                return;
            case 4:
                CarPreferenceFragment carPreferenceFragment = (CarPreferenceFragment) target;
                // Calls the generated defaults variant with every explicit argument null. The
                // trailing mask is passed as given.
                CarPreferenceFragment.updateDefaultCar$default(carPreferenceFragment, null, null, null, null, null, null, null, null, null, null, 3071);
                return;
            case 5:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) target;
                // The view from H(false) replaces the dialog content. getDialog can return null,
                // and in that case the view is left unattached.
                View view = deviceAuthDialog.H(false);
                Dialog contentDialog = deviceAuthDialog.getDialog();
                if (contentDialog != null) {
                    contentDialog.setContentView(view);
                }
                LoginRequest loginRequest = deviceAuthDialog.v;
                // O is called again only when a request is stored in v.
                if (loginRequest != null) {
                    deviceAuthDialog.O(loginRequest);
                }
                return;
            case 6:
                ((IGestureNavContainer) target).onRefresh();
                return;
            case 7:
                ((FinancialConnectionsSheetLiteActivity) target).finish();
                return;
            case 8:
                Fragment insuranceOnboardingFragment = (InsuranceOnboardingFragment) target;
                DelegateProperty[] insuranceProperties = InsuranceOnboardingFragment.delegatedProperties;
                // Sends a new bundle under the request key through the host activity's fragment
                // manager method h0, so requireActivity throws if the fragment is detached.
                insuranceOnboardingFragment.requireActivity().getSupportFragmentManager().h0(BundleUtils.newBundle(), "InsuranceOnboardingFragment.KEY_REQUEST");
                return;
            case 9:
                LoginRequestBuilder loginRequestBuilder = (LoginRequestBuilder) target;
                // If LoginFlow is already in the crash set, the click does nothing. Otherwise any
                // Throwable from proceed goes to CrashShield instead of propagating out of the
                // click.
                if (!CrashShield.crashingObjects.contains(LoginFlow.class)) {
                    try {
                        loginRequestBuilder.proceed();
                    } catch (Throwable throwable) {
                        CrashShield.handleThrowable(LoginFlow.class, throwable);
                    }
                }
                return;
            case 10:
                MainPreferenceFragment mainPreferenceFragment = (MainPreferenceFragment) target;
                // Logout order is: record the settings click, restart the app with the flag true,
                // then finish the current activity if the fragment is still attached to one.
                TrackHelper.INSTANCE.settingClicked("Log Out");
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                Context requireContext = mainPreferenceFragment.requireContext();
                navigationUtils.restartApplication(requireContext, true);
                FragmentActivity activity = mainPreferenceFragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
                return;
            case 11:
                PaymentMethodDialogFragment paymentMethodDialogFragment = (PaymentMethodDialogFragment) target;
                PaymentMethodDialogCompanion paymentCompanion = PaymentMethodDialogFragment.Companion;
                // The dialog is made non-cancelable and the delete button disabled before the
                // request, so neither can be used again while the call is running.
                paymentMethodDialogFragment.setCancelable(false);
                paymentMethodDialogFragment.getBinding().deleteButton.setEnabled(false);
                ParkingApi welsaZaApi = RESTData.masterApi;
                if (welsaZaApi != null) {
                    // Deletes the card by id asynchronously. The response goes to an
                    // AppActionDispatcher3 built with this fragment and variant 26.
                    welsaZaApi.deleteCard(((CreditCard) paymentMethodDialogFragment.creditCard$delegate.getValue()).getId()).enqueue(new AppActionDispatcher3(paymentMethodDialogFragment, 26));
                    return;
                } else {
                    // A null masterApi is reported as an uninitialized property. This branch does
                    // not return normally.
                    ObjectsUtil.throwUninitializedProperty("masterApi");
                    throw null;
                }
            case 12:
                FilterHolder filterHolder = (FilterHolder) target;
                // The listener gets null only when a selection exists, and it is skipped when
                // unset.
                if ((Integer) filterHolder.selection != null) {
                    SelectionListener listener = (SelectionListener) filterHolder.listener;
                    if (listener != null) {
                        listener.invoke(null);
                    }
                }
                return;
            case 13:
                ReferralCodeUtils$sendReferralCodeRequest$1.onClick((AlertDialog2) target, dialog, which);
                return;
            case 14:
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) target;
                PendingBookingPaymentDelegate pendingBookingPaymentDelegate = SpotInfoSheet.delegate;
                ActiveParkUtils activeParkUtils = ActiveParkUtils.INSTANCE;
                FragmentActivity requireActivity = spotInfoSheet.requireActivity();
                // Passes a success callback and a reference to the sheet's onUnParkError method,
                // so both outcomes of the unpark report back to this sheet.
                activeParkUtils.unpark(requireActivity, new UnparkCallback(spotInfoSheet, 2), new SpotInfoErrorReference(0, spotInfoSheet, SpotInfoSheet.class, "onUnParkError", "onUnParkError()V", 0, 7));
                return;
            case 15:
                Activity startActivity = (StartActivity) target;
                DelegateProperty[] startProperties = StartActivity.delegatedProperties;
                startActivity.finish();
                return;
            case 16:
                // Passes the activity and the raw click arguments to its static method a.
                TestStoreErrorDialogActivity.a((TestStoreErrorDialogActivity) target, dialog, which);
                return;
            default:
                Fragment upsellFragment = (UpsellFragment) target;
                UpsellCompanion upsellCompanion = UpsellFragment.Companion;
                AuthUtils authUtils = AuthUtils.INSTANCE;
                FragmentActivity upsellActivity = upsellFragment.requireActivity();
                // Unknown kinds end here. They log out through the upsell fragment's activity, and
                // requireActivity throws if the fragment is detached.
                authUtils.logOut(upsellActivity);
                return;
        }
    }
}
