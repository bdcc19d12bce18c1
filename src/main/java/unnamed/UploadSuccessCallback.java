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
 * EditRulesFragment's picture upload success callback (it stood in SwitchInvoker as kind 2, the
 * rest of which is library code): uploads the next picture, then tracks the one just added.
 * Here flags holds the picture index, not change flags.
 */
public final class UploadSuccessCallback implements Function2<SpotPicture, UserStatsUtils.Gains, Unit> {
    public final int flags;
    public final Object arg1;
    public final Object arg3;
    public final Object arg2;
    public final Object arg0;

    public UploadSuccessCallback(final EditRulesFragment fragment, final List list, final int index, final UserStatsUtils.Gains gains, final SpotPicture picture) {
        this.arg0 = fragment;
        this.arg1 = list;
        this.flags = index;
        this.arg2 = gains;
        this.arg3 = picture;
    }

    @Override
    public final Unit invoke(final SpotPicture o, final UserStatsUtils.Gains o2) {
        final EditRulesFragment fragment = (EditRulesFragment) this.arg0;
        final int flags5 = this.flags;
        final UserStatsUtils.Gains gains = (UserStatsUtils.Gains) o2;
        final List list = (List) this.arg1;
        final UserStatsUtils.Gains gains2 = (UserStatsUtils.Gains) this.arg2;
        final SpotPicture picture = (SpotPicture) this.arg3;
        // Uploading continues from the next index. For example, index 0 resumes at 1. The
        // gains captured at construction take precedence, and the gains passed to invoke
        // are used only when none were captured.
        fragment.uploadPicturesFrom(list, flags5 + 1, gains2 == null ? gains : gains2);
        final TrackHelper instance = TrackHelper.INSTANCE;
        // Tracking runs after the upload call is made. picture must be non-null because
        // its type is read here.
        instance.spotPictureAdded(QueryStateKt.requireResult(SpotInfoUtils.INSTANCE.getSpotInfoState(fragment)).getStatus(),
                picture.getType(),
                flags5 == 0 ? fragment.getBinding().commentsEditText.getText().toString() : null);
        return Unit.INSTANCE;
    }
}
