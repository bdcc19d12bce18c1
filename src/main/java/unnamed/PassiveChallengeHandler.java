/*
 * Confirmation step, keyed "ChallengePassive", that runs a passive captcha challenge when the
 * confirmation state carries passive captcha params. registerActivityLaunchers must run first. It
 * stores a warmer launcher in the shared WarmerLauncherHolder and returns the main challenge
 * launcher, which launch and unregister later receive as callbacks. startChallenge launches the
 * warmer, and prepareChallenge turns the params into launch arguments or a reported failure.
 * restore folds the challenge result back into a copy of the params.
 */
package unnamed;

import android.os.Parcelable;

import com.stripe.android.challenge.passive.PassiveChallengeActivityContract;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerContract;
import com.stripe.android.core.exception.StripeException;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class PassiveChallengeHandler implements ConfirmationDefinition {
    public final ErrorReporter activityHost;
    /**
     * Holds the warmer launcher; it is replaced on each registration and cleared on unregister.
     */
    public final WarmerLauncherHolder launcherHolder;
    /**
     * Supplies the string passed to both the warmer and the challenge arguments; it is invoked
     * again on each use.
     */
    public final Function0 paramsProvider;
    public final Set allowedTypes;

    public PassiveChallengeHandler(ErrorReporter activityHost, WarmerLauncherHolder launcherHolder, Function0 paramsProvider, Set allowedTypes) {
        // getClass() on a null argument throws NullPointerException, so nulls fail at
        // construction.
        activityHost.getClass();
        launcherHolder.getClass();
        paramsProvider.getClass();
        allowedTypes.getClass();
        this.activityHost = activityHost;
        this.launcherHolder = launcherHolder;
        this.paramsProvider = paramsProvider;
        this.allowedTypes = allowedTypes;
    }

    @Override
    public final String getKey() {
        return "ChallengePassive";
    }

    @Override
    public final Object registerActivityLaunchers(ResultCaller registry, ResultCallback callback) {
        registry.getClass();
        WarmerLauncherHolder launcherHolder = this.launcherHolder;
        launcherHolder.getClass();
        PassiveChallengeWarmerContract warmerContract = new PassiveChallengeWarmerContract();
        ResultLauncher warmerLauncher = launcherHolder.launcher;
        // An earlier warmer launcher is unregistered before a new one replaces it, so repeated
        // registration leaves one live warmer.
        if (warmerLauncher != null) {
            warmerLauncher.unregister();
        }
        launcherHolder.launcher = registry.registerForActivityResult(warmerContract, new WarmerResultCallback(0));
        // Results of the main challenge reach callback through ResultCallbackAdapter.
        return registry.registerForActivityResult(new PassiveChallengeActivityContract(), new ResultCallbackAdapter(callback, 7));
    }

    @Override
    public final void unregister(Object callbacks) {
        ResultLauncher launcher = (ResultLauncher) callbacks;
        launcher.getClass();
        launcher.unregister();
        WarmerLauncherHolder launcherHolder = this.launcherHolder;
        ResultLauncher warmerLauncher = launcherHolder.launcher;
        if (warmerLauncher != null) {
            warmerLauncher.unregister();
        }
        launcherHolder.launcher = null;
    }

    @Override
    public final boolean isEligible(ChallengeState state, ChallengeInput challengeInput) {
        boolean eligible;
        PassiveChallengeParams passiveParams = (PassiveChallengeParams) state;
        challengeInput.getClass();
        CaptchaParams captchaParams = challengeInput.confirmationState.passiveCaptchaParams;
        if (captchaParams != null) {
            // Eligible only when captcha params are present, the type code is "card" and handled
            // is false; the same params with any other type code give false.
            if (ObjectsUtil.equal(passiveParams.createParams.typeCode, "card") && !passiveParams.handled) {
                eligible = true;
            } else {
                eligible = false;
            }
        } else {
            eligible = false;
        }
        return eligible;
    }

    @Override
    public final ChallengeOutcome restore(ChallengeState state, ChallengeInput challengeInput, Bundleable bundleable, Parcelable parcelable) {
        PassiveChallengeParams passiveParams = (PassiveChallengeParams) state;
        PassiveChallengeResult result = (PassiveChallengeResult) parcelable;
        passiveParams.getClass();
        challengeInput.getClass();
        result.getClass();
        // A result with no value clears the stored field to null, and one with a value stores that
        // value; either way confirmation continues with the same input.
        if (result instanceof ResultWithoutValue) {
            return new ContinueOutcome(withErrorMessage(passiveParams, null), challengeInput);
        }
        if (result instanceof ResultWithValue) {
            ResultWithValue resultWithValue = (ResultWithValue) result;
            return new ContinueOutcome(withErrorMessage(passiveParams, resultWithValue.value), challengeInput);
        }
        // Any other result type goes to ErrorUtils.unreachable.
        ErrorUtils.unreachable();
        return null;
    }

    @Override
    public final void startChallenge(ConfirmationState confirmationState) {
        confirmationState.getClass();
        CaptchaParams captchaParams = confirmationState.passiveCaptchaParams;
        if (captchaParams != null) {
            // The provider is invoked even when no warmer is registered; without one the warmer
            // launch is skipped and nothing fails.
            String publishableKey = (String) this.paramsProvider.invoke();
            WarmerLauncherHolder launcherHolder = this.launcherHolder;
            launcherHolder.getClass();
            publishableKey.getClass();
            Set productUsage = this.allowedTypes;
            productUsage.getClass();
            ResultLauncher warmerLauncher = launcherHolder.launcher;
            if (warmerLauncher != null) {
                warmerLauncher.launch(new WarmerArgs(captchaParams, publishableKey, productUsage), null);
            }
        }
    }

    @Override
    public final void launch(Object callbacks, Object view, ChallengeState urlargs, ChallengeInput extras) {
        ResultLauncher registry = (ResultLauncher) callbacks;
        ChallengeArgs result = (ChallengeArgs) view;
        ((PassiveChallengeParams) urlargs).getClass();
        extras.getClass();
        // Only the ChallengeArgs reach the launcher; the params and input are only null-checked.
        registry.launch(result, null);
    }

    @Override
    public final Object prepareChallenge(ChallengeState state, ChallengeInput challengeInput, ChallengeCallback2 callback) {
        CaptchaParams captchaParams = challengeInput.confirmationState.passiveCaptchaParams;
        if (captchaParams != null) {
            ChallengeArgs args = new ChallengeArgs(captchaParams, (String) this.paramsProvider.invoke(), this.allowedTypes);
            return new LaunchAction(args, false, null);
        }
        // Missing params are reported through Analytics with the activity host. The same exception
        // is then returned inside a FailAction.
        IllegalArgumentException exception = new IllegalArgumentException("Passive challenge params are null");
        StripeException stripeException = CoroutineUtils.wrap(exception);
        ErrorReporter activityHost = this.activityHost;
        ErrorEvent event = ErrorEvent.INTENT_CONFIRMATION_HANDLER_PASSIVE_CHALLENGE_PARAMS_NULL;
        Analytics.report(activityHost, event, stripeException, null, 4);
        return new FailAction(exception, DatabaseFactory.toMessage("Passive challenge params are null"), GenericFailure.INSTANCE);
    }

    @Override
    public final ChallengeState toParams(ChallengeState state) {
        state.getClass();
        if (!(state instanceof PassiveChallengeParams)) {
            return null;
        }
        return (PassiveChallengeParams) state;
    }

    /**
     * Copies the params with a createParams copy that holds str wrapped in a ValueHolder, or null
     * when str is null.
     */
    public static PassiveChallengeParams withErrorMessage(PassiveChallengeParams paramsToModify, String str) {
        ValueHolder obj;
        if (str != null) {
            obj = new ValueHolder(str, null);
        } else {
            obj = null;
        }
        return PassiveChallengeParams.copy(paramsToModify, Source.copy(paramsToModify.createParams, obj, null, 4063231), null, 46);
    }
}
