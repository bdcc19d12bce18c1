package unnamed;

import android.content.Context;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.mapbox.geojson.Feature;
import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.ui.ImagePickerFragment;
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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * A Function1 that forwards to a bound receiver, chosen by caseIndex. Every case casts both the
 * receiver and the argument to fixed types, so a caseIndex paired with the wrong receiver fails
 * with ClassCastException.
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
         case 26: {
            String s = (String) o;
            ListChoiceDialogFragment receiver = (ListChoiceDialogFragment) this.receiver;
            // The dialog is dismissed before the optional callback runs.
            receiver.dismiss();
            Function1 onChoiceSelected = receiver.getChoiceListener();
            if (onChoiceSelected != null) {
               onChoiceSelected.invoke(s);
            }
            return unit;
         }
         case 28: {
            SpotPicture picture = (SpotPicture) o;
            MapFragment receiver = (MapFragment) this.receiver;
            SpotInfoUtils utils = SpotInfoUtils.INSTANCE;
            // The picture is added to the map before its upload starts.
            utils.addPictures(receiver, CollectionsKt.listOf(picture));
            utils.uploadPicture(receiver, picture, (Function2) new AppActionDispatcher(12, receiver, picture), (Function1) new AppCallbackDispatcher(5, receiver, picture));
            Toast.makeText(receiver.requireContext(), R.string.edit_uploading_photos, Toast.LENGTH_SHORT).show();
            return unit;
         }
         default:
            throw new IllegalArgumentException("unknown case " + this.caseIndex);
      }
   }
}
