/*
 * Login method that runs sign-in through a DeviceAuthDialog shown over the coordinator's activity.
 * It is Parcelable and rebuilt through CREATOR, and it reports the same fixed method name whether
 * it was built from a coordinator or from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.facebook.login.DeviceAuthDialog;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class DeviceAuthLoginMethod extends LoginMethod {
    public static ScheduledThreadPoolExecutor executor;
    public static final PaymentFormState requestCache = new PaymentFormState(16);
    public static final Parcelable.Creator<DeviceAuthLoginMethod> CREATOR = new LoginParcelCreator(18);
    public final String methodName;

    public DeviceAuthLoginMethod(LoginCoordinator loginCoordinator) {
        this.loginCoordinator = loginCoordinator;
        this.methodName = "device_auth";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // unnamed.LoginMethod
    public final String getMethodName() {
        return this.methodName;
    }

    @Override // unnamed.LoginMethod
    public final int startLogin(LoginRequest loginRequest) {
        loginRequest.getClass();
        FragmentActivity activity = getLoginCoordinator().getActivity();
        // No dialog is shown when there is no activity or the activity is finishing. The method
        // still returns 1 either way.
        if (activity != null && !activity.isFinishing()) {
            DeviceAuthDialog dialog = new DeviceAuthDialog();
            dialog.show(activity.getSupportFragmentManager(), "login_with_facebook");
            // The dialog is added to the fragment manager first, and only then does startLogin
            // hand it the request.
            dialog.startLogin(loginRequest);
        }
        return 1;
    }

    public DeviceAuthLoginMethod(Parcel parcel) {
        super(parcel);
        this.methodName = "device_auth";
    }
}
