/*
 * Handles dialog button clicks for many screens with one DialogInterface.OnClickListener. The kind
 * given at construction picks a branch, and target holds what that branch acts on: a String for
 * kind 0, and a fragment or activity for the others. Each branch casts target to its own type, so
 * pairing a kind with the wrong target fails with ClassCastException. The branches clear a field,
 * open app settings, post a fragment result, restart or log out, delete a card through the API, or
 * finish an activity. The dialog and which arguments reach kind 0 only.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.welsaza.android.model.business.Car;
import com.welsaza.android.model.business.CreditCard;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.CalendarOnboardingFragment;
import com.welsaza.android.ui.CarInfoDialogFragment;
import com.welsaza.android.ui.InsuranceOnboardingFragment;
import com.welsaza.android.ui.PaymentMethodDialogFragment;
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
import com.welsaza.android.util.UserUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AppDialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Any value without its own case falls to the default, which
     * treats target as an UpsellFragment.
     */
    public final int kind;
    /**
     * Cast to the chosen branch's type on every click.
     */
    public final Object target;

    public AppDialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 hands the clicked dialog and button index on unchanged, with target as
                // the String argument.
                BluetoothUtils.onDisableDeviceConfirmed((String) target, dialog, which);
                return;
            case 1:
                CalendarOnboardingFragment calendarOnboardingFragment = (CalendarOnboardingFragment) target;
                // READ_CALENDAR is set on the permissions helper before the settings screen is
                // launched, so the helper holds it when the launcher's result arrives.
                calendarOnboardingFragment.getPermissionsHelper().setPermission(Manifest.permission.READ_CALENDAR);
                // The settings intent targets this app's details page through a package: URI built
                // from the fragment's own package name.
                calendarOnboardingFragment.getSettingsLauncher().launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + calendarOnboardingFragment.requireContext().getPackageName())).addCategory(Intent.CATEGORY_DEFAULT), null);
                return;
            case 2:
                CarInfoDialogFragment carInfoDialogFragment = (CarInfoDialogFragment) target;
                // Passing null clears the year field of the car info form.
                carInfoDialogFragment.getBinding().yearItem.setText((CharSequence) null);
                return;
            case 4:
                CarPreferenceFragment carPreferenceFragment = (CarPreferenceFragment) target;
                // Only the year is cleared; every other field keeps the default car's value.
                Car car = UserUtils.INSTANCE.getDefaultCar(carPreferenceFragment.requireActivity());
                // When there is no default car, every argument is null. The ninth argument, null,
                // is the cleared year.
                CarPreferenceFragment.updateDefaultCar(carPreferenceFragment, car != null ? car.getName() : null, car != null ? car.getPermitId() : null, car != null ? car.getPermit() : null, car != null ? car.getLicensePlate() : null, car != null ? car.getStateOrRegion() : null, car != null ? car.getMake() : null, car != null ? car.getModel() : null, car != null ? car.getColor() : null, null, car != null ? car.getSendTicketEmails() : null);
                return;
            case 8:
                Fragment insuranceOnboardingFragment = (InsuranceOnboardingFragment) target;
                // Posts an empty Bundle under the request key on the activity's fragment manager,
                // so a result listener on that key at activity level receives it.
                insuranceOnboardingFragment.requireActivity().getSupportFragmentManager().setFragmentResult("InsuranceOnboardingFragment.KEY_REQUEST", new Bundle());
                return;
            case 10:
                MainPreferenceFragment mainPreferenceFragment = (MainPreferenceFragment) target;
                // The logout is tracked before the restart.
                TrackHelper.INSTANCE.settingClicked("Log Out");
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                Context requireContext = mainPreferenceFragment.requireContext();
                // Restarts the app with true as the second argument. The host activity is then
                // finished if there still is one.
                navigationUtils.restartApplication(requireContext, true);
                FragmentActivity activity = mainPreferenceFragment.getActivity();
                // getActivity is used instead of requireActivity, so a detached fragment returns
                // quietly instead of throwing.
                if (activity == null) {
                    return;
                }
                activity.finish();
                return;
            case 11:
                PaymentMethodDialogFragment paymentMethodDialogFragment = (PaymentMethodDialogFragment) target;
                // The dialog is made non-cancelable and the delete button is disabled, so the
                // dialog can't be dismissed and a second delete can't be sent while the request
                // runs.
                paymentMethodDialogFragment.setCancelable(false);
                paymentMethodDialogFragment.getBinding().deleteButton.setEnabled(false);
                // masterApi is a late-initialised property. If it is null, it was never set, and
                // the else branch throws UninitializedPropertyAccessException naming it.
                ParkingApi welsaZaApi = RESTData.masterApi;
                if (welsaZaApi != null) {
                    // The delete runs asynchronously. Its result goes to AppActionDispatcher3 with
                    // kind 26 and this fragment.
                    welsaZaApi.deleteCard(paymentMethodDialogFragment.getCreditCard().getId()).enqueue(new AppActionDispatcher3(paymentMethodDialogFragment, 26));
                    return;
                } else {
                    // The throw after this call is never reached; it only marks the branch as
                    // ending.
                    Intrinsics.throwUninitializedPropertyAccessException("masterApi");
                    throw null;
                }
            case 15:
                Activity startActivity = (StartActivity) target;
                startActivity.finish();
                return;
            default:
                // Every kind not matched above lands here, so target must be an UpsellFragment.
                Fragment upsellFragment = (UpsellFragment) target;
                AuthUtils authUtils = AuthUtils.INSTANCE;
                FragmentActivity upsellActivity = upsellFragment.requireActivity();
                // Logs out with the host activity. requireActivity throws if the fragment is
                // detached.
                authUtils.logOut(upsellActivity);
                return;
        }
    }
}
