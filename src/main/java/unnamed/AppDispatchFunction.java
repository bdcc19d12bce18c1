package unnamed;

import android.widget.Toast;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.SpotInfoUtils;
import com.welsaza.android.util.extension.GisKt;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's kinds of DispatchFunction (its other kinds are library copies): runs one of several
 * behaviours chosen by tag, with three captured values.
 */
public final class AppDispatchFunction implements Function1 {

    public final int tag;
    public final Object arg1, arg2, arg3;

    public AppDispatchFunction(Object arg1, Object arg2, Object arg3, int tag) {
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
        // Cases that only have side effects return this value.
        Unit unit = Unit.INSTANCE;
        Object arg3 = this.arg3;

        switch (kind) {
            // Kind 9 (MapFragment recenter) had no caller left here; its lines stay in the library-copy
            // DispatchFunction.java.
            case 10: {
                MapboxHelper propertyItem = (MapboxHelper) arg1;
                String key = (String) arg2;
                List stackParent = (List<Feature>) arg3;
                List mOverlays = (List<Feature>) o;
                mOverlays.getClass();
                // The incoming list comes first, followed by the captured list.
                propertyItem.setSourceFeatures(key, (Feature[]) CollectionsKt.plus((Collection) mOverlays, (Iterable) stackParent).toArray(new Feature[0]));
                return unit;
            }
            default: {
                var arg1ref = (SpotInfoSheet) arg1;
                SpotPicture context = (SpotPicture) arg2;
                SpotStatus code = (SpotStatus) arg3;
                String token = (String) o;
                token.getClass();
                var alpha = arg1ref.isAdded();
                // This acts only while the fragment is attached and its state is not saved,
                // because requireContext would throw otherwise. In that case the error is dropped
                // without a toast or tracking.
                if (alpha && !arg1ref.isStateSaved()) {
                    var beta = SpotInfoUtils.INSTANCE;
                    beta.removePicture(arg1ref, context);
                    var delta = arg1ref.requireContext();
                    Toast.makeText(delta, R.string.edit_error_uploading_pictures, Toast.LENGTH_SHORT).show();
                    TrackHelper.INSTANCE
                            .spotPictureError(code, context.getType(), token);
                }
                return unit;
            }
        }
    }
}
