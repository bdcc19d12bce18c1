package unnamed;

import androidx.appcompat.app.AlertDialog;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import android.os.SystemClock;
import android.view.View;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.ProfileFragment;
import com.welsaza.android.ui.StartActivity;

/**
 * The app's callbacks that stood in ProxyHolder (the rest of it is library code): onAppReady and
 * showError report the start screen's defaults load to StartActivity, onResponse and onFailure the
 * account deletion requested from ProfileFragment. target is the activity or fragment.
 */
public final class AppProxyCallbacks implements Callback {

    public final Object target;

    public AppProxyCallbacks(Object target) {
        this.target = target;
    }

    public void onAppReady()
    {
        StartActivity activity = (StartActivity) target;
        if (activity.loadStartTime != 0L) {
            TrackHelper.INSTANCE.loadStep("App Defaults", SystemClock.elapsedRealtime() - activity.loadStartTime);
            activity.loadStartTime = 0L;
        }
        activity.defaultsLoaded = true;
        activity.continueStartup();
    }

    public void showError(String i18nError)
    {
        StartActivity activity = (StartActivity) target;
        if (activity.updateRequired) {
            activity.getBinding().errorView.setTitle(R.string.error_update_required);
            activity.getBinding().errorView.setHint(R.string.hint_update_required);
            activity.getBinding().errorView.setAction(R.string.action_update_app);
            activity.getBinding().errorView.setOnClickListener(new ActivityClickHandler(activity, 1));
        } else {
            TrackHelper.INSTANCE.loadError(i18nError);
        }
        View errorView = activity.getBinding().errorView;
        errorView.setVisibility(0);
        activity.loadStartTime = 0L;
    }

    @Override
    public void onFailure(Call xs, Throwable throwable)
    {
        ProfileFragment fragment = (ProfileFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.title_error_deleting_account);
        builder.setMessage(R.string.message_failure_deleting_account);
        builder.setPositiveButton(R.string.action_close, null);
        builder.show();
    }

    @Override
    public void onResponse(Call xs, Response response)
    {
        ProfileFragment fragment = (ProfileFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        if (response.raw().isSuccessful()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.title_account_deleted);
            builder.setMessage(R.string.message_account_deleted);
            builder.setPositiveButton(R.string.action_close, new AppDialogClickHandler(fragment, 1));
            builder.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.title_error_deleting_account);
        builder.setMessage(R.string.message_error_deleting_account);
        builder.setPositiveButton(R.string.action_close, null);
        builder.show();
    }
}
