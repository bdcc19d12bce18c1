/*
 * Animates a color given as a packed long: the composer remembers one AnimatedValue, rebuilt only
 * when the color changes, and AnimateKt.animate drives it toward that color with the given spec.
 */
package unnamed;

public abstract class AnimatedValueKt {
    static {
        LayoutUtils.warmUp(7, null);
    }

    public static final AnimationResult animateValue(long j, AnimationSpec animationSpec, Composer composer, int i, int i2) {
        // Bit 4 of i2 set gives the label ColorAnimation, clear gives BackgroundAnimation.
        String label = (i2 & 4) != 0 ? "ColorAnimation" : "BackgroundAnimation";
        boolean changed = composer.changed(ColorValue.toVector(j));
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == ComposeEmpty.EMPTY) {
            Easings easings = Easings.LINEAR;
            rememberedValue = new AnimatedValue(easings, new Wrapper(ColorValue.toVector(j), 10));
            composer.updateRemembered(rememberedValue);
        }
        return AnimateKt.animate(new ColorValue(j), (AnimatedValue) rememberedValue, animationSpec, null, label, null, composer, (i << 3) & 896 | ((i << 6) & 57344), 8);
    }
}
