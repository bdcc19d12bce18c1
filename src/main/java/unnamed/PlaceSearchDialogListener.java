/*
 * Handles a dialog button click for a PlaceSearchFragment, with the action chosen by kind. Kind 0
 * tracks the add-calendar click and requests READ_CALENDAR with a rationale built from string
 * resources. Any other kind hides the keyboard from the search field and opens the upsell page
 * tagged "Search - Calendar". Neither action reads the dialog or which button was pressed.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.util.DeviceUtils;
import com.welsaza.android.util.NavigationUtils;

public final class PlaceSearchDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 for the calendar permission request; any other value for the upsell page.
     */
    public final int kind;
    public final PlaceSearchFragment fragment;

    public PlaceSearchDialogListener(PlaceSearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                TrackHelper.INSTANCE.searchAddCalendarClicked();
                PermissionsHelperKt.requestPermissionWithRationale(
                        this.fragment,
                        R.string.rationale_calendar_permission_title,
                        R.string.rationale_calendar_permission_message,
                        Manifest.permission.READ_CALENDAR
                );
                break;
            }
            default: {
                DeviceUtils utils = DeviceUtils.INSTANCE;
                PlaceSearchFragment fragment = this.fragment;
                Context context = fragment
                        .requireContext();

                EditText searchEditText = fragment.getBinding().searchEditText;
                // The keyboard is hidden from the search field before the upsell page opens.
                utils.hideKeyboard(context, searchEditText);

                NavigationUtils.INSTANCE.openUpsellPage(fragment.requireActivity(), "Search - Calendar");
                break;
            }
        }
    }
}
