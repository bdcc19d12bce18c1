/*
 * Turns a two-argument call into one of several fragment actions, chosen by caseIndex, with the
 * fragment taken from the receiver that FunctionReferenceImpl stores. The two picture-click
 * branches (case 6 and the default) open a gallery. Each passes the gallery a new adapter whose
 * index points back to an action branch: 5 for the image picker and 17 for the spot info sheet.
 * That is how delete and flag choices made in the gallery return to this class. The favorite-place
 * branches only forward their two arguments to the receiver. The receiver's type and caseIndex
 * have to match, or a branch's cast throws ClassCastException.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.ImagePickerFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment;
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.SpotInfoUtils;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts one bound method reference to a two-argument call; caseIndex picks the branch, and each
 * branch casts receiver and both arguments to its own types.
 */
public final class AppFunctionAdapter extends FunctionReferenceImpl implements Function2
{
    /**
     * Set once in the constructor and never changed, so a given instance always takes the same
     * branch.
     */
    public final int caseIndex;

    /**
     * The first six parameters go to FunctionReferenceImpl unchanged; only caseIndex affects what
     * invoke does.
     */
    public AppFunctionAdapter(int arity, Object receiver, Class owner, String name,
                           String signature, int flags, int caseIndex)
    {
        super(arity, receiver, owner, name, signature, flags);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Any index not listed falls to the default branch, the spot info sheet's picture click.
        int i = caseIndex;
        // Both picture branches return this value, and the preference branches return
        // Unit.INSTANCE directly, which is the same singleton.
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 5: {
                // Casting to Number and calling intValue accepts any boxed numeric action code.
                int action = ((Number) first).intValue();
                SpotPicture picture = (SpotPicture) second;
                // getClass on a null picture throws NullPointerException, so a null argument fails
                // before any dialog is built.
                picture.getClass();
                // The receiver is whatever object was bound at construction; here it has to be an
                // ImagePickerFragment.
                Fragment fragment = (ImagePickerFragment) this.receiver;
                // Only action 1 does anything here: it asks for confirmation, and the delete runs
                // from the positive button's PictureDeleteClickListener. Other actions return Unit.
                if (action == 1) {
                    Context context = fragment.requireContext();
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage(R.string.edit_confirm_delete_photo);
                    alert.setNegativeButton(R.string.action_cancel, null);
                    // This branch passes kind 4 with an ImagePickerFragment, while case 17 passes
                    // kind 13 with a SpotInfoSheet.
                    alert.setPositiveButton(R.string.action_delete, new PictureDeleteClickListener(4, fragment, picture));
                    alert.show();
                    return unit;
                } else {
                    fragment.getClass();
                    return unit;
                }
            }
            case 6: {
                View view = (View) first;
                SpotPicture picture = (SpotPicture) second;
                view.getClass();
                picture.getClass();
                Fragment fragment = (ImagePickerFragment) this.receiver;
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                fragment.getClass();
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                // The new adapter carries index 5, so gallery actions come back into the branch
                // above.
                int galleryCase = 5;
                // Arity, owner, name, signature and flags only describe the reference, and the
                // branch that runs is decided by galleryCase alone.
                AppFunctionAdapter galleryListener = new AppFunctionAdapter(2, fragment, ImagePickerFragment.class,
                        "onGalleryActionClicked", "onGalleryActionClicked(ILcom/welsaza/android/model/business/SpotPicture;)V", 0, galleryCase);

                // The point is the view's on-screen centre. For example, with top 400 and height
                // 80, y is 400 + 80 / 2 = 440.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int left = location[0];
                // Integer division drops an odd pixel, so a width of 75 adds 37, not 37.5.
                int x = view.getWidth() / 2 + left;
                int top = location[1];
                int y = view.getHeight() / 2 + top;
                Point point = new Point(x, y);

                // indexOf gives -1 when the picture is not in the current list, and that value is
                // passed on unchanged. A null list value throws here.
                navigationUtils.openGalleryForImagePicker(activity, galleryListener, point,
                        ImagePickerFragment.Companion.viewModel(fragment).getPicturesLiveData().getValue().indexOf(picture));
                return unit;
            }
            case 9: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((NotificationsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 10: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((NotificationsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 11: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((NotificationsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 12: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((OpenSpotAlertsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 13: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((OpenSpotAlertsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 14: {
                FavoritePlacePreference preference = (FavoritePlacePreference) first;
                String text = (String) second;
                preference.getClass();
                text.getClass();
                ((OpenSpotAlertsPreferenceFragment) this.receiver).onEditFavoritePlaceClicked(preference, text);
                return Unit.INSTANCE;
            }
            case 17:
            {
                int action = ((Number) first).intValue();
                SpotPicture spotPicture = (SpotPicture)second;
                spotPicture.getClass();

                // The receiver has to be a SpotInfoSheet here, matching the sheet that the default
                // branch binds into its gallery adapter.
                Fragment sheet = (SpotInfoSheet)receiver;

                // Action 1 asks before deleting, action 2 flags the picture, and any other value
                // does nothing.
                if (action != 1)
                {
                    sheet.getClass();
                    // Action 2 is tested only after action 1 has been ruled out, so the flag call
                    // never follows a delete prompt.
                    if (action == 2)
                        SpotInfoUtils.INSTANCE.flagPicture(sheet, spotPicture);
                }
                else
                {
                    Context pictureContext = sheet.requireContext();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(pictureContext);
                    alertDialog.setMessage(R.string.edit_confirm_delete_photo);
                    alertDialog.setNegativeButton(R.string.action_cancel, null);
                    alertDialog.setPositiveButton(R.string.action_delete, new PictureDeleteClickListener(13, sheet, spotPicture));
                    alertDialog.show();
                }
                return unit;
            }
            default:
            {
                // The default also runs for any index not listed above, and it expects the clicked
                // View first and the SpotPicture second.
                View pictureView = (View)first;
                SpotPicture spotPicture = (SpotPicture)second;
                pictureView.getClass();
                spotPicture.getClass();

                Fragment sheet = (SpotInfoSheet)this.receiver;
                boolean added = sheet.isAdded();
                // requireActivity throws when the fragment is not added, so a detached sheet, or
                // one whose state is already saved, returns before any navigation.
                if (!added || sheet.isStateSaved()) return unit;

                SpotInfoUtils spotInfoUtils = SpotInfoUtils.INSTANCE;
                // requireResult needs loaded spot info here. The tracking below uses maybeResult
                // and is skipped when there is no result.
                ArrayList<SpotPicture> pictures = QueryStateKt.requireResult(spotInfoUtils.getSpotInfoState(sheet)).getPictures();

                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                // Only reached when the sheet is added, so requireActivity does not throw at this
                // point.
                FragmentActivity hostAct = sheet.requireActivity();
                hostAct.getClass();
                // Gallery actions are routed back to the delete/flag branch above (case 17).
                AppFunctionAdapter galleryListener = new AppFunctionAdapter(2, sheet, SpotInfoSheet.class, "onGalleryActionClicked",
                                                            "onGalleryActionClicked(ILcom/welsaza/android/model/business/SpotPicture;)V", 0, 17);

                // This is the same centre calculation as case 6. For example, with left 100 and
                // width 60, x is 100 + 30 = 130.
                int[] loc = new int[2];
                pictureView.getLocationOnScreen(loc);
                int left = loc[0];
                int x = pictureView.getWidth() / 2 + left;
                int y = loc[1];
                int halfHeight = pictureView.getHeight() / 2;
                y += halfHeight;
                Point pt = new Point(x, y);

                // A picture missing from the spot info list gives -1, and the gallery receives
                // that value as it is.
                int index = pictures.indexOf(spotPicture);
                navigationUtils.openGalleryForSpotInfoPictures(hostAct, galleryListener, pt, index);

                TrackHelper helper = TrackHelper.INSTANCE;
                // The spot info state is read a second time after navigation, and the tracking
                // event goes out only after the gallery has been asked to open.
                SpotInfo maybeSpot = QueryStateKt.maybeResult(spotInfoUtils.getSpotInfoState(sheet));
                if (maybeSpot != null)
                {
                    helper.spotPictureGalleryOpened(maybeSpot);
                }
                return unit;
            }
        }
    }
}
