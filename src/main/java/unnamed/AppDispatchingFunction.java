package unnamed;

import android.content.Context;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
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
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's kinds of DispatchingFunction (its other kinds are library copies): a Function1 that
 * forwards to a bound receiver, chosen by caseIndex. Every case casts both the receiver and the
 * argument to fixed types, so a caseIndex paired with the wrong receiver fails with
 * ClassCastException.
 */
public final class AppDispatchingFunction extends FunctionReferenceImpl implements Function1 {
   // selects which bound function reference this instance forwards to
   public final int caseIndex;

   public AppDispatchingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int caseIndex) {
      super(arity, receiver, owner, name, signature, flags);
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke(Object o) {
      Unit unit = Unit.INSTANCE;
      switch (this.caseIndex) {
         case 15: {
            SpotPicture picture = (SpotPicture) o;
            ImagePickerFragment receiver = (ImagePickerFragment) this.receiver;
            // A null picture is ignored.
            if (picture != null) {
               // Linear search by URI. A duplicate shows an error dialog and is not added.
               int index = 0;
               Iterator iterator = ((List) ImagePickerHelper.getViewModel(receiver).getPictures().getValue()).iterator();
               while (true) {
                  if (!iterator.hasNext()) {
                     index = -1;
                     break;
                  }
                  if (Intrinsics.areEqual(((SpotPicture) iterator.next()).getUri(), picture.getUri())) {
                     break;
                  }
                  index++;
               }
               if (index != -1) {
                  Context context = receiver.requireContext();
                  AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
               // The list is mutated in place, then set again so observers are notified of the
               // change.
               data.setValue(value);
               return unit;
            }
            return unit;
         }
         case 26: {
            String s = (String) o;
            ListChoiceDialogFragment receiver = (ListChoiceDialogFragment) this.receiver;
            // The dialog is dismissed before the optional callback runs.
            receiver.dismiss();
            Function1 onChoiceSelected = receiver.onChoiceSelected;
            if (onChoiceSelected != null) {
               onChoiceSelected.invoke(s);
            }
            return unit;
         }
         case 28: {
            SpotPicture picture = (SpotPicture) o;
            MapFragment receiver = (MapFragment) this.receiver;
            SpotInfoUtils utils = SpotInfoUtils.INSTANCE;
            // The picture is added to the map before its upload starts. A duration of 0 is
            // Toast.LENGTH_SHORT.
            utils.addPictures(receiver, CollectionsKt.listOf(picture));
            utils.uploadPicture(receiver, picture, new AppActionDispatcher(12, receiver, picture), new AppCallbackDispatcher(5, receiver, picture));
            Toast.makeText(receiver.requireContext(), R.string.edit_uploading_photos, 0).show();
            return unit;
         }
         default: {
            // Every caseIndex not listed above, including negative ones, forwards to the feature
            // click handler.
            Feature feature = (Feature) o;
            ((MapClickHandler) this.receiver).onMapClick(feature);
            return unit;
         }
      }
   }
}
