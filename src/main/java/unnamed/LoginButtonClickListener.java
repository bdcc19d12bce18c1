/*
 * Handles clicks on a LoginButton. A click first runs the button's own external listener. It then
 * shows a logout confirmation if an access token is active, or starts a login otherwise, and
 * finally builds a usage event. createLoginRequest copies the button's settings onto the builder
 * from LoginRequestBuilder.Companion.getInstance(). startLogin and showLogoutDialog both call it
 * before doing anything else. startLogin picks one route to authorize through: a result launcher,
 * then a support fragment, then the activity when there is no native fragment, then the native
 * fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.login.LoginManager$FacebookLoginActivityResultContract;
import com.welsaza.android.R;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

// Every entry point is skipped for objects in ErrorGuard's set and reports its own failures there.
public final class LoginButtonClickListener implements View.OnClickListener {
    /**
     * The button's settings are read again on every call, so a change made to the button between
     * clicks applies to the next request.
     */
    public final LoginButton loginButton;

    public LoginButtonClickListener(LoginButton loginButton) {
        this.loginButton = loginButton;
    }

    /**
     * Returns null when this listener is disabled or any step throws. Otherwise it returns the
     * builder with audience, behavior, target app, auth type, deduplication and messenger fields
     * overwritten from the button.
     */
    public final LoginRequestBuilder createLoginRequest() {
        LoginButton loginButton = this.loginButton;
        Set set = ErrorGuard.disabledObjects;
        if (set.contains(this)) {
            return null;
        }
        try {
            LoginRequestBuilder builder = LoginRequestBuilder.Companion.getInstance();
            builder.defaultAudience = loginButton.getDefaultAudience();
            builder.loginBehavior = loginButton.getLoginBehavior();
            // Stays null, and is stored as null, when this listener is disabled; otherwise it
            // becomes FACEBOOK.
            LoginTargetApp loginTargetApp = null;
            if (!set.contains(this)) {
                try {
                    loginTargetApp = LoginTargetApp.FACEBOOK;
                } catch (Throwable th) {
                    ErrorGuard.handleThrowable(this, th);
                }
            }
            builder.loginTargetApp = loginTargetApp;
            String authType = loginButton.getAuthType();
            builder.authType = authType;
            set.contains(this);
            boolean shouldSkipAccountDeduplication = loginButton.getShouldSkipAccountDeduplication();
            builder.shouldSkipAccountDeduplication = shouldSkipAccountDeduplication;
            builder.messengerPageId = loginButton.getMessengerPageId();
            builder.resetMessengerState = loginButton.getResetMessengerState();
            return builder;
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(this, th2);
            return null;
        }
    }

    public final void startLogin() {
        LoginButton loginButton = this.loginButton;
        if (ErrorGuard.disabledObjects.contains(this)) {
            return;
        }
        try {
            LoginRequestBuilder createLoginRequest = createLoginRequest();
            // A registered result launcher takes precedence. The fragment and activity routes run
            // only when the launcher is null.
            ResultLauncher resultLauncher = loginButton.activityResultLauncher;
            if (resultLauncher != null) {
                ResultContract resultContract = resultLauncher.contract;
                // A launcher whose contract is some other type throws ClassCastException here,
                // which the outer catch reports.
                LoginManager$FacebookLoginActivityResultContract loginManager$FacebookLoginActivityResultContract = (LoginManager$FacebookLoginActivityResultContract) resultContract;
                CallbackManager callbackManager = loginButton.getCallbackManager();
                // Falls back to a new DefaultCallbackManager, so the contract gets a callback
                // manager even when the button has none.
                if (callbackManager == null) {
                    callbackManager = new DefaultCallbackManager();
                }
                loginManager$FacebookLoginActivityResultContract.callbackManager = callbackManager;
                // Only the button's permission list goes to the launcher. The request built above
                // is not used on this route.
                resultLauncher.launch(loginButton.getProperties().permissions, null);
                return;
            }
            // A support fragment takes precedence over both the activity and the native fragment.
            if (loginButton.getFragment() != null) {
                androidx.fragment.app.Fragment fragment = loginButton.getFragment();
                if (fragment != null) {
                    List<String> list = loginButton.getProperties().permissions;
                    String loggerID = loginButton.getLoggerID();
                    // The holder carries the fragment into the MultiRoleAdapter that authorize
                    // receives.
                    DelegatingHolder delegatingHolder = new DelegatingHolder(7, false);
                    delegatingHolder.supportFragment = fragment;
                    LoginRequest loginRequest = createLoginRequest.createRequest(new FieldLimbs(list));
                    // The request's loggerId is replaced only when the button supplies one;
                    // otherwise the request keeps its own.
                    if (loggerID != null) {
                        loginRequest.loggerId = loggerID;
                    }
                    createLoginRequest.authorize(new MultiRoleAdapter(delegatingHolder), loginRequest);
                    return;
                }
                return;
            }
            // With neither kind of fragment set, the request is authorized against the button's
            // activity.
            if (loginButton.getNativeFragment() == null) {
                Activity activity = loginButton.getActivity();
                List<String> list2 = loginButton.getProperties().permissions;
                String loggerID2 = loginButton.getLoggerID();
                LoginRequest loginRequest2 = createLoginRequest.createRequest(new FieldLimbs(list2));
                if (loggerID2 != null) {
                    loginRequest2.loggerId = loggerID2;
                }
                createLoginRequest.authorize(new ActionDispatcher3((Object) activity, 11), loginRequest2);
                return;
            }
            Fragment nativeFragment = loginButton.getNativeFragment();
            if (nativeFragment != null) {
                List<String> list3 = loginButton.getProperties().permissions;
                String loggerID3 = loginButton.getLoggerID();
                DelegatingHolder delegatingHolder2 = new DelegatingHolder(7, false);
                delegatingHolder2.nativeFragment = nativeFragment;
                LoginRequest loginRequest3 = createLoginRequest.createRequest(new FieldLimbs(list3));
                if (loggerID3 != null) {
                    loginRequest3.loggerId = loggerID3;
                }
                createLoginRequest.authorize(new MultiRoleAdapter(delegatingHolder2), loginRequest3);
            }
        } catch (Throwable th) {
            ErrorGuard.handleThrowable(this, th);
        }
    }

    public final void showLogoutDialog(Context context) {
        LoginButton loginButton = this.loginButton;
        if (ErrorGuard.disabledObjects.contains(this)) {
            return;
        }
        try {
            LoginRequestBuilder createLoginRequest = createLoginRequest();
            // Without confirmLogout, the logout happens at once and no dialog is shown.
            if (!loginButton.confirmLogout) {
                createLoginRequest.logOut();
                return;
            }
            String string = loginButton.getResources().getString(R.string.com_facebook_loginview_log_out_action);
            String string2 = loginButton.getResources().getString(R.string.com_facebook_loginview_cancel_action);
            // The current profile's name picks the message. With a name, the logged-in-as string
            // is used and String.format fills its placeholder with that name. With no profile or
            // no name, the generic string is shown unformatted.
            UserProfile userProfile = (UserProfile) SessionStore.Companion.getInstance().currentProfile;
            String str = userProfile == null ? null : userProfile.name;
            String string3 = str != null ? loginButton.getResources().getString(R.string.com_facebook_loginview_logged_in_as) : loginButton.getResources().getString(R.string.com_facebook_loginview_logged_in_using_facebook);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The positive button logs out through a DialogClickHandler wrapping the builder. The
            // negative button has no handler and only dismisses the dialog. Cancelable lets back
            // or an outside tap dismiss it too.
            builder.setMessage(str != null ? String.format(string3, Arrays.copyOf(new Object[]{str}, 1)) : string3).setCancelable(true).setPositiveButton(string, new DialogClickHandler(createLoginRequest, 9)).setNegativeButton(string2, null);
            AlertDialog create = builder.create();
            create.show();
        } catch (Throwable th) {
            ErrorGuard.handleThrowable(this, th);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginButton loginButton = this.loginButton;
        Set set = ErrorGuard.disabledObjects;
        if (set.contains(this)) {
            return;
        }
        try {
            // A failure in the external listener is reported against loginButton, not this
            // listener, so the login or logout below still runs.
            if (!set.contains(loginButton)) {
                try {
                    View.OnClickListener onClickListener = loginButton.externalClickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                } catch (Throwable th) {
                    ErrorGuard.handleThrowable(loginButton, th);
                }
            }
            Date date = AccessToken.defaultExpiration;
            AccessToken accessToken = AccessTokens.getCurrentAccessToken();
            // An active token leads to the logout dialog and any other state leads to login. The
            // 0/1 form is reused in the usage bundle.
            int isTokenActive = AccessTokens.isCurrentAccessTokenActive() ? 1 : 0;
            if (isTokenActive != 0) {
                Context context = loginButton.getContext();
                showLogoutDialog(context);
            } else {
                startLogin();
            }
            Context context2 = loginButton.getContext();
            UsageEventLogger usageEventLogger = new UsageEventLogger(context2, null);
            Bundle bundle = new Bundle();
            // logging_in is 1 only when there is no token at all. A token that exists but is not
            // active still gives 0. access_token_expired receives the same 0/1 flag that chose the
            // branch above.
            bundle.putInt("logging_in", accessToken != null ? 0 : 1);
            bundle.putInt("access_token_expired", isTokenActive);
            // The bundle is always built, but it is sent only when event logging is enabled. The
            // login or logout has already run either way.
            if (!FeatureFlags.isEventLoggingEnabled()) {
                return;
            }
            usageEventLogger.logEvent(bundle, "fb_login_view_usage");
        } catch (Throwable th2) {
            ErrorGuard.handleThrowable(this, th2);
        }
    }
}
