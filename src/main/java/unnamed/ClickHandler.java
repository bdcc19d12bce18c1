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
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves five click actions. mode decides what first, second and third must hold, and
 * a mismatch fails with ClassCastException only when clicked.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public ClickHandler(Object first, Object second, Object third, int k) {
        this.mode = k;
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final void onClick(View view) {

        // Every mode above 3 runs the thumbnail case.
        switch (this.mode) {
            case 0: {
                AlertDialog2 alertDialog = (AlertDialog2) this.first;
                androidx.fragment.app.n act = (androidx.fragment.app.n) this.second;
                BookingPayment payment = (BookingPayment) this.third;

                BookingUtils.onCancelClick(alertDialog, act, payment, view);

                return;
            }
            case 1: {
                LoginActivity owner = (LoginActivity) this.first;
                LoginActivity context = (LoginActivity) this.second;
                AccountLoginHandler accountLoginHandler = (AccountLoginHandler) this.third;

                TrackHelper.INSTANCE.loginGoogleClicked();

                // Progress is shown before connecting. The outcome arrives later through
                // onConnected or onFailed, wrapped in the client callbacks registered below.
                owner.showProgress();
                ActivityAction onConnected = new ActivityAction(context, 0);
                AppCallbackHandler onFailed = new AppCallbackHandler(accountLoginHandler, 4);

                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
                String signInGoogleId = context.getString(R.string.google_sign_in_server_id);
                // The server client id from resources asks for an ID token, and the email scope is
                // requested too.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(signInGoogleId).requestEmail().build();
                builder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
                GoogleApiClient client = builder.build();
                client.registerConnectionCallbacks(new GoogleConnectionCallbacks(client, onConnected));
                client.registerConnectionFailedListener(new GoogleConnectionFailedListener(client, onFailed));
                // connect returns at once; nothing after this line waits for sign-in.
                client.connect();

                break;
            }
            case 2: {
                PackageViewHolder holder = (PackageViewHolder) this.first;
                PackageAdapter adapter = (PackageAdapter) this.second;
                PurchasesUtils.Package selected = (PurchasesUtils.Package) this.third;

                // The clicked row is updated directly. Every other row is redrawn through
                // refreshRange.
                holder.updateSelection(true);

                adapter.selectedPackage = selected;
                ArrayList packages = adapter.packages;

                // Refreshes all rows except the selected one. Example: 5 packages with index 2
                // give (0, 2) and (3, 2). A package missing from the list gives index -1, so (0,
                // -1) and (0, size).
                int index = packages.indexOf(selected);
                adapter.refreshRange(0, index);
                adapter.refreshRange(index + 1, packages.size() - index - 1);

                Function1 callback = adapter.onPackageSelected;
                // onPackageSelected must be set before any click, or this throws.
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onPackageSelected");
                    throw null;
                }
                callback.invoke(selected);

                return;
            }
            case 3: {
                PictureAdapter adapter = (PictureAdapter) this.first;
                SpotPictureViewHolder wrapper = (SpotPictureViewHolder) this.second;
                SpotPicture picture = (SpotPicture) this.third;

                BinaryFunction onPictureClick = adapter.onPictureClick;
                // Picture clicks are ignored when no callback is set. The thumbnail case has no
                // such check.
                if (onPictureClick != null) {
                    FrameLayout root = wrapper.getBinding().getRoot();

                    onPictureClick.invoke(root, picture);

                }

                break;
            }
            default: {
                ThumbnailAdapter adapter = (ThumbnailAdapter) this.first;
                ThumbnailViewHolder holder = (ThumbnailViewHolder) this.second;
                SpotPicture picture = (SpotPicture) this.third;

                PictureCallback onThumbnailClick = adapter.onThumbnailClick;
                // The binding comes from the holder's first delegated property.
                ItemThumbnailBinding thumbnail = (ItemThumbnailBinding) holder.bindingDelegate.getValue(holder, ThumbnailViewHolder.delegatedProperties[0]);

                ConstraintLayout constraintLayout = thumbnail.getRoot();

                onThumbnailClick.invoke(constraintLayout, picture);

                break;
            }

        }
    }

}
