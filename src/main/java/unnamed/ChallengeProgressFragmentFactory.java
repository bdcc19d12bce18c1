/*
 * Fragment factory that can build ChallengeProgressFragment, which needs constructor arguments,
 * from a stored transaction id, UI customization and timeout. Any other class name is handed to
 * the parent factory.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.stripe.android.stripe3ds2.views.ChallengeProgressFragment;

public final class ChallengeProgressFragmentFactory extends CustomFragmentFactory {

    public final ChallengeArgs uiCustomization;

    public final Integer timeout;

    public final String transactionId;

    public ChallengeProgressFragmentFactory(String transactionId, ChallengeArgs challengeArgs, Integer timeout) {
        super();
        // getClass is used as a null check here, so a null transactionId or challengeArgs throws
        // NullPointerException. timeout may be null.
        transactionId.getClass();
        challengeArgs.getClass();
        this.transactionId = transactionId;
        this.uiCustomization = challengeArgs;
        this.timeout = timeout;
    }

    @Override
    public final Fragment instantiate(String className, ClassLoader classLoader) {
        classLoader.getClass();
        className.getClass();
        // Matching is by exact class-name string, so a subclass of ChallengeProgressFragment falls
        // through to the parent factory.
        if (className.equals(ChallengeProgressFragment.class.getName())) {
            return new ChallengeProgressFragment(this.transactionId, this.uiCustomization, this.timeout);
        }
        Fragment instantiate = super.instantiate(className, classLoader);
        // A null result from the parent factory throws here instead of being returned.
        instantiate.getClass();
        return instantiate;
    }
}
