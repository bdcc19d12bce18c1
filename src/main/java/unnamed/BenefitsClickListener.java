/*
 * Handles clicks on the benefits onboarding screen, with one listener class serving several
 * buttons chosen by the action code given at construction. Codes 0 and 1 flip the parking and car
 * locator checkboxes, 2 and 3 ask for location or Bluetooth permissions, and any other code acts
 * as the join button. The join path first makes sure the permissions the car locator needs are
 * granted. It then collects the checked benefits, posts a fragment result and tracks the choice.
 * All selection state is read from and written to the fragment's view binding.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.BenefitsFragment;
import com.welsaza.android.util.Constants;

import java.util.ArrayList;

public final class BenefitsClickListener implements View.OnClickListener {
    public final int action;
    public final BenefitsFragment fragment;

    public BenefitsClickListener(BenefitsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BenefitsFragment benefitsFragment = this.fragment;
        switch (i) {
            case 0: {
                // Flips the checkbox, then lets the fragment refresh the join button for the new
                // selection. Tracking fires only when the box ends up checked, so unchecking sends
                // nothing.
                benefitsFragment.getBinding().parkingCheckBox.setChecked(!benefitsFragment.getBinding().parkingCheckBox.isChecked());
                benefitsFragment.updateJoinButton();
                if (benefitsFragment.getBinding().parkingCheckBox.isChecked()) {
                    TrackHelper.INSTANCE.onboardingBenefitClicked(Constants.BENEFIT_PARKING);
                    return;
                }
                return;
            }
            case 1: {
                // Goes through the fragment rather than the binding, so whatever the fragment ties
                // to this checkbox runs too.
                benefitsFragment.setCarLocatorChecked(!benefitsFragment.getBinding().carLocatorCheckBox.isChecked());
                return;
            }
            case 2: {
                // Fine location is asked first. Background location is asked only once fine
                // location is held, and only on Android 10 and later, where that permission
                // exists.
                if (!PermissionsHelperKt.hasPermission(benefitsFragment, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) benefitsFragment, R.string.rationale_location_permission_title, R.string.rationale_location_permission_car_locator_message, Manifest.permission.ACCESS_FINE_LOCATION);
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionsHelperKt.hasPermission(benefitsFragment, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) benefitsFragment, R.string.rationale_background_location_permission_title, R.string.rationale_background_location_permission_car_locator_message, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        return;
                    }
                    return;
                }
            }
            case 3: {
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12, so on older
                // devices this click is just logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) this.fragment, R.string.rationale_bluetooth_permission_title, R.string.rationale_bluetooth_permission_open_spot_alerts_message, Manifest.permission.BLUETOOTH_CONNECT);
                    return;
                } else {
                    LogDispatcher.e("BenefitsClickListener", "bluetooth button clicked in SDK < 30");
                    return;
                }
            }
            default: {
                // When the car locator is chosen, each missing permission is requested in turn:
                // fine location, then background location on Android 10+, then Bluetooth connect
                // on Android 12+. Each request returns at once, so one click asks for at most one
                // permission, and the join only proceeds on a click where none is missing.
                if (benefitsFragment.getBinding().carLocatorCheckBox.isChecked()) {
                    if (!PermissionsHelperKt.hasPermission(benefitsFragment, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) benefitsFragment, R.string.rationale_location_permission_title, R.string.rationale_location_permission_car_locator_message, Manifest.permission.ACCESS_FINE_LOCATION);
                        return;
                    }
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= Build.VERSION_CODES.Q && !PermissionsHelperKt.hasPermission(benefitsFragment, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) benefitsFragment, R.string.rationale_background_location_permission_title, R.string.rationale_background_location_permission_car_locator_message, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        return;
                    }
                    if (sdkInt >= Build.VERSION_CODES.S && !PermissionsHelperKt.hasPermission(benefitsFragment, Manifest.permission.BLUETOOTH_CONNECT)) {
                        PermissionsHelperKt.requestPermissionWithRationale((PermissionsHost) benefitsFragment, R.string.rationale_bluetooth_permission_title, R.string.rationale_bluetooth_permission_open_spot_alerts_message, Manifest.permission.BLUETOOTH_CONNECT);
                        return;
                    }
                }
                // Collects the chosen benefit codes in checkbox order. With both boxes checked the
                // array is BENEFIT_PARKING then BENEFIT_CAR_LOCATOR; with neither it is empty and
                // the join still goes ahead.
                ArrayList arrayList = new ArrayList();
                if (benefitsFragment.getBinding().parkingCheckBox.isChecked()) {
                    arrayList.add(Constants.BENEFIT_PARKING);
                }
                if (benefitsFragment.getBinding().carLocatorCheckBox.isChecked()) {
                    arrayList.add(Constants.BENEFIT_CAR_LOCATOR);
                }
                String[] strArr = (String[]) arrayList.toArray(new String[0]);
                // The result bundle is empty, so listeners on this request key only learn that
                // join was pressed; the chosen benefits go to tracking alone.
                benefitsFragment.requireActivity().getSupportFragmentManager().setFragmentResult("BenefitsFragment.KEY_REQUEST", new Bundle());
                TrackHelper.INSTANCE.onboardingBenefitsJoinClicked(strArr);
                return;
            }
        }
    }
}
