/*
 * Retrofit callback for a request whose body is ignored, showing a toast on MainActivity for the
 * outcome: a long hint toast when the HTTP response succeeded, and the same short error toast both
 * for a transport failure and for a non-success status.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;

import kotlin.Unit;

import com.welsaza.android.R;
import com.welsaza.android.ui.MainActivity;

public final class ActivityToastCallback implements Callback<Unit> {
    public final MainActivity activity;

    public ActivityToastCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Unit> call, Throwable e) {
        Toast.makeText(activity, R.string.error_disabling_notification, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Unit> call, Response<Unit> response) {
        // raw() is the underlying OkHttp response, whose isSuccessful covers status codes 200
        // through 299, so any other status takes the error branch.
        if (response.raw().isSuccessful()) {
            Toast.makeText(activity, R.string.hint_reenable_notification, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.error_disabling_notification, Toast.LENGTH_SHORT).show();
        }
    }
}
