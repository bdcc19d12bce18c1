/*
 * Provides one shared AnimationHelper, built once when the class loads.
 */
package unnamed;

public final class DefaultAnimationHelper extends AnimationHelper {

    public static final DefaultAnimationHelper INSTANCE;

    static {
        INSTANCE = new DefaultAnimationHelper();
    }
}
