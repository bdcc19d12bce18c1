/*
 * Composable body with two modes that takes a composer and a changed-flags int. Mode 0 animates
 * one child of a transition in or out, depending on whether the child's key matches the
 * transition's current and target states, and emits it inside a box layout. Mode 1 forwards its
 * captured values to ClickableContent.render. The constructor chosen fixes the mode, and host,
 * spec and key hold different types in each mode, so invoke casts them to match.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnimatedContentLambda extends LambdaBase implements BinaryFunction {

    // mode 0: animated content child, mode 1: clickable content
    public final int mode;
    public final Object host;
    public final Object spec;
    public final Object key;
    public final BinaryFunction content;

    /**
     * Mode 0: host is the transition, spec is the theme used to build its transition spec, key is
     * the child's target state, and content is a ri1 called with that key.
     */
    public AnimatedContentLambda(TransitionModel transition, Theme transitionSpec, Object target, ri1 content) {
        super(2);
        this.mode = 0;
        this.host = transition;
        this.spec = transitionSpec;
        this.key = target;
        this.content = content;
    }

    /**
     * Mode 1: onClick, modifier and actionConfig are stored in host, spec and key for render.
     */
    public AnimatedContentLambda(Function0 onClick, Modifier2 modifier, ActionConfig actionConfig, BinaryFunction content, int changed) {
        super(2);
        this.mode = 1;
        this.host = onClick;
        this.spec = modifier;
        this.key = actionConfig;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        gma unit = gma.a;
        Object obj3 = this.key;
        Object obj4 = this.spec;
        Object obj5 = this.host;
        switch (i) {
            case 0:
                vk1 s = ((vk1) obj);
                int intValue = ((Number) obj2).intValue();
                int i2 = 0;
                // When the low two bits of the flags equal 2 and s.z() holds, only s.Q() is called
                // and nothing below is rebuilt.
                if ((intValue & 3) == 2 && s.z()) {
                    s.Q();
                } else {
                    TransitionModel s2 = ((TransitionModel) obj5);
                    Theme transitionSpec = ((Theme) obj4);
                    TransitionSpecLambda aLambda = new TransitionSpecLambda(transitionSpec, 1);
                    FiniteSpec aEffectSpec = SpecDefaults.defaultSpec;
                    Object objectState = s2.stateHolder.currentState();
                    s.W(-438678252);
                    // The start value is 1 when the current state equals key and 0 otherwise. The
                    // target value follows the same rule against the target state, so a leaving
                    // child animates from 1 to 0 and an entering one from 0 to 1.
                    boolean r = ObjectsUtil.equal(objectState, obj3);
                    s.p(false);
                    Float f = r ? 1.0f : 0.0f;
                    Object objectState2 = s2.targetState.getValue();
                    s.W(-438678252);
                    boolean r2 = ObjectsUtil.equal(objectState2, obj3);
                    s.p(false);
                    TransitionValue state = TransitionAnimations.animateValue(s2, f, r2 ? 1.0f : 0.0f, (Theme) aLambda.invoke(s2.segment(), s, i2), aEffectSpec, s, 0);
                    boolean changed = s.f(state);
                    Object remembered = s.K();
                    // The layer lambda is rebuilt only when the animated state object changed or
                    // nothing was remembered yet (DefaultsHolder2.EMPTY); it is then stored with
                    // s.h0 for later passes.
                    if (changed || remembered == DefaultsHolder2.EMPTY) {
                        remembered = new ScopedLambda(state, 14);
                        s.h0(remembered);
                    }
                    Function1 layer = (Function1) remembered;
                    Modifier2 f2 = androidx.compose.ui.graphics.a.a(ComposeModifiers.NONE, layer);
                    ri1 aMapContent = (ri1) this.content;
                    LayoutPolicy aMeasurePolicy = BoxLayouts.measurePolicy(ComposeIcon.defaultAlignment, false);
                    int keyHash = fqa.M(s);
                    au7 aCompositionLocals = s.l();
                    Modifier2 contentColorProvider = BaseConfig.resolveModifier(s, f2);
                    TokenHolder.SHARED.getClass();
                    sl1 constructor = ButtonTokens.CONSTRUCTOR;
                    s.a0();
                    // s.S chooses between calling s.k with the node constructor and calling
                    // s.k0(); the setters below run in both cases.
                    if (s.S) {
                        s.k(constructor);
                    } else {
                        s.k0();
                    }
                    ComposerUtils.set(s, ButtonTokens.SET_MEASURE_POLICY, aMeasurePolicy);
                    ComposerUtils.set(s, ButtonTokens.SET_LOCALS, aCompositionLocals);
                    ComposeKey aSetResolvedCompositionLocals = ButtonTokens.SET_KEY_HASH;
                    // The key hash is applied only when s.S holds or the remembered value differs
                    // from keyHash.
                    if (s.S || !ObjectsUtil.equal(s.K(), keyHash)) {
                        ComposerHelper.applyKeyHash(keyHash, s, keyHash, aSetResolvedCompositionLocals);
                    }
                    ComposerUtils.set(s, ButtonTokens.SET_MODIFIER, contentColorProvider);
                    // Content receives the child key with flags 0, after measure policy, locals,
                    // key hash and modifier are set.
                    aMapContent.invoke(obj3, s, i2);
                    s.p(true);
                }
                return unit;
            default:
                vk1 s3 = ((vk1) obj);
                ((Number) obj2).intValue();
                // The changed flags are always ChangedFlags.update(1); the incoming int does not
                // affect them.
                ClickableContent.render((Function0) obj5, (Modifier2) obj4, (ActionConfig) obj3, this.content, s3, ChangedFlags.update(1));
                return unit;
        }
    }
}
