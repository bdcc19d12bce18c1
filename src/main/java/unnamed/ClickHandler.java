/*
 * Handles clicks for three kinds of list item, choosing the action by mode. Mode 2 selects a
 * purchase package; the other modes forward a picture or thumbnail click, with the item's root
 * view, to the adapter's callback.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingPayment;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.LoginActivity;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves several click actions. mode decides what first, second and third must hold, and
 * a mismatch fails with ClassCastException only when clicked.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public ClickHandler(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 2: {
                // Mode 2: first is the clicked package's view holder, second its adapter and third
                // the package.
                PackageViewHolder holder = (PackageViewHolder) this.first;
                PackageAdapter adapter = (PackageAdapter) this.second;
                PurchasesUtils.Package selected = (PurchasesUtils.Package) this.third;

                holder.updateSelection(true);

                adapter.selectedPackage = selected;
                ArrayList packages = adapter.packages;

                // Refreshes every item except the clicked one, whose holder was already updated.
                // Example: with 5 packages and index 2, the ranges are (0, 2) and (3, 2).
                int index = packages.indexOf(selected);
                adapter.refreshRange(0, index);
                adapter.refreshRange(index + 1, packages.size() - index - 1);

                Function1 callback = adapter.onPackageSelected;
                // An unset onPackageSelected ends in UninitializedPropertyAccessException; the
                // throw null after it is never reached.
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onPackageSelected");
                    throw null;
                }
                callback.invoke(selected);

                return;
            }
            case 3: {
                PictureAdapter adapter = (PictureAdapter) this.first;
                PictureAdapter.SpotPictureViewHolder wrapper = (PictureAdapter.SpotPictureViewHolder) this.second;
                SpotPicture picture = (SpotPicture) this.third;

                Function2 onPictureClick = adapter.getOnPictureClick();
                // Mode 3 does nothing when no picture listener is set.
                if (onPictureClick != null) {
                    FrameLayout root = wrapper.getBinding().getRoot();

                    onPictureClick.invoke(root, picture);

                }

                break;
            }
            default: {
                // Any mode other than 2 or 3 takes this thumbnail path. It passes the holder's
                // root layout and the picture to the thumbnail callback.
                ThumbnailAdapter adapter = (ThumbnailAdapter) this.first;
                ThumbnailAdapter.ThumbnailViewHolder holder = (ThumbnailAdapter.ThumbnailViewHolder) this.second;
                SpotPicture picture = (SpotPicture) this.third;

                Function2 onThumbnailClick = adapter.getOnThumbnailClick();
                ItemThumbnailBinding thumbnail = holder.getBinding();

                ConstraintLayout constraintLayout = thumbnail.getRoot();

                onThumbnailClick.invoke(constraintLayout, picture);

                break;
            }

        }
    }

}
