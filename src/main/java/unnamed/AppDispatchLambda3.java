package unnamed;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welsaza.android.util.GeofenceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument functions chosen by id. 14 follows a geofence removal, 16 signs a connected Google
 * client out and any other id logs a failed Google sign-out. The getClass calls reject null
 * arguments with NullPointerException.
 */
public final class AppDispatchLambda3 implements Function1 {
    public final int id;

    public AppDispatchLambda3(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
            int caseId = this.id;
            switch (caseId) {
                 case 14: {
                    GeofenceUtils.INSTANCE.onRemoveSuccess((Void)obj);
                    return Unit.INSTANCE;
                }
                 case 16: {
                    GoogleApiClient client = (GoogleApiClient)obj;
                    client.getClass();
                    Auth.GoogleSignInApi.signOut(client);
                    return Unit.INSTANCE;
                }
                 default: {
                    Throwable error = (Throwable)obj;
                    error.getClass();
                    LogDispatcher.e("GoogleLoginHelper", "Error logging out from Google", error);
                    return Unit.INSTANCE;
                }
            }
    }
}
