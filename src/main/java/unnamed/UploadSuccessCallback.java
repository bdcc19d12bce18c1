/*
 * Chains picture uploads for EditRulesFragment, one link per picture. When the picture at index
 * finishes, invoke starts the upload from the next index, then tracks the added picture. The
 * fields are held as Object and cast back in invoke.
 */
package unnamed;

import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.util.SpotInfoUtils;
import com.welsaza.android.util.UserStatsUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * EditRulesFragment's picture upload success callback: uploads the next picture, then tracks
 * the one just added.
 */
public final class UploadSuccessCallback implements Function2<SpotPicture, UserStatsUtils.Gains, Unit> {
    public final int index;
    public final Object pictures;
    public final Object picture;
    public final Object capturedGains;
    public final Object fragment;

    public UploadSuccessCallback(final EditRulesFragment fragment, final List pictures, final int index, final UserStatsUtils.Gains capturedGains, final SpotPicture picture) {
        this.fragment = fragment;
        this.pictures = pictures;
        this.index = index;
        this.capturedGains = capturedGains;
        this.picture = picture;
    }

    @Override
    public final Unit invoke(final SpotPicture uploaded, final UserStatsUtils.Gains gains) {
        final EditRulesFragment fragment = (EditRulesFragment) this.fragment;
        final List pictures = (List) this.pictures;
        final UserStatsUtils.Gains capturedGains = (UserStatsUtils.Gains) this.capturedGains;
        final SpotPicture picture = (SpotPicture) this.picture;
        // The next upload starts before tracking runs. Captured gains take precedence; only when
        // they are null are this upload's gains passed on.
        fragment.uploadPicturesFrom(pictures, index + 1, capturedGains == null ? gains : capturedGains);
        final TrackHelper instance = TrackHelper.INSTANCE;
        // Tracking uses the status of the fragment's current spot info result and the picture's
        // type.
        instance.spotPictureAdded(QueryStateKt.requireResult(SpotInfoUtils.INSTANCE.getSpotInfoState(fragment)).getStatus(),
                picture.getType(),
                index == 0 ? fragment.getBinding().commentsEditText.getText().toString() : null);
        return Unit.INSTANCE;
    }
}
