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
 * Runs one of two behaviours chosen by kind, with three captured values: kind 10 merges entrance
 * features into a map source (target is the MapboxHelper, item the source URL, extra the features);
 * any other kind handles a failed spot picture upload (target is the SpotInfoSheet, item the
 * picture, extra the spot status).
 */
public final class AppDispatchFunction implements Function1 {

    public final int kind;
    public final Object target, item, extra;

    public AppDispatchFunction(Object target, Object item, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object o) {
        // Cases that only have side effects return this value.
        Unit unit = Unit.INSTANCE;

        switch (this.kind) {
            case 10: {
                MapboxHelper mapboxHelper = (MapboxHelper) this.target;
                String sourceUrl = (String) this.item;
                List entrances = (List<Feature>) this.extra;
                List features = (List<Feature>) o;
                features.getClass();
                // The incoming list comes first, followed by the captured list.
                mapboxHelper.setSourceFeatures(sourceUrl, (Feature[]) CollectionsKt.plus((Collection) features, (Iterable) entrances).toArray(new Feature[0]));
                return unit;
            }
            default: {
                var sheet = (SpotInfoSheet) this.target;
                SpotPicture picture = (SpotPicture) this.item;
                SpotStatus status = (SpotStatus) this.extra;
                String error = (String) o;
                error.getClass();
                // This acts only while the fragment is attached and its state is not saved,
                // because requireContext would throw otherwise. In that case the error is dropped
                // without a toast or tracking.
                if (sheet.isAdded() && !sheet.isStateSaved()) {
                    SpotInfoUtils.INSTANCE.removePicture(sheet, picture);
                    Toast.makeText(sheet.requireContext(), R.string.edit_error_uploading_pictures, Toast.LENGTH_SHORT).show();
                    TrackHelper.INSTANCE
                            .spotPictureError(status, picture.getType(), error);
                }
                return unit;
            }
        }
    }
}
