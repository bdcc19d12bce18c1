/*
 * Two-argument composable body that emits a single layout node. Its modifier is built from an
 * empty modifier with the selected, enabled and onClick values and the spacing values. The content
 * lambda then runs inside the node. The work is skipped when the flags and the composer allow it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SelectableItemContent implements BinaryFunction {
    public final TernaryFunction $content;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final SpacingValues $rtlAwareContentModifier;
    public final boolean $selected;

    public SelectableItemContent(boolean selected, boolean enabled, Function0 onClick, SpacingValues rtlAwareContentModifier, TernaryFunction content) {
        this.$selected = selected;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$rtlAwareContentModifier = rtlAwareContentModifier;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // The group is skipped only when the low two bits of the flags equal 2 and the composer
        // reports it can skip; in every other case the node is created or updated.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipGroup();
        } else {
            boolean enabled = this.$enabled;
            Function0 onClick = this.$onClick;
            UiModifier modifier = androidx.compose.foundation.layout.a.g(androidx.compose.foundation.selection.c.b(EmptyModifier.INSTANCE, this.$selected, enabled, onClick), this.$rtlAwareContentModifier);
            // Default arrangement and alignment form the measure policy.
            LayoutPolicy policy = LayoutPolicies.create(Arrangements.DEFAULT, Alignments.DEFAULT, composer, 0);
            int keyHash = CompositionKeys.currentKeyHash(composer);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            UiNode.Companion.getClass();
            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
            composer.startNode();
            // Creates the node on first insertion and reuses the existing node otherwise.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.reuseNode();
            }
            NodeUpdater.set(composer, UiNodeSetters.SET_MEASURE_POLICY, policy);
            NodeUpdater.set(composer, UiNodeSetters.SET_LOCALS, locals);
            KeyHashSetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
            // The key hash is applied again only when inserting or when it differs from the
            // remembered value.
            if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), keyHash)) {
                CompositionHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeUpdater.set(composer, UiNodeSetters.SET_MODIFIER, materialized);
            // Content runs between startNode and endNode, so whatever it emits becomes children of
            // this node; 6 is passed as its flags.
            this.$content.invoke(LayoutScope.INSTANCE, composer, 6);
            composer.endNode(true);
        }
        return VoidResult.INSTANCE;
    }
}
