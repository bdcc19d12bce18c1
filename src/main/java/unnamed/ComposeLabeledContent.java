/*
 * Renders one row of a composable lambda from its three arguments: whether to show trailing
 * content, the composer and a change bitmask. The row spaces its children 12 apart and centres
 * them vertically. It holds a card built from the stored fields, then an optional label, then the
 * optional trailing content. The row is rebuilt unless the argument is known to be unchanged and
 * the composer allows skipping; each conditional child sits in its own replace group.
 */
package unnamed;

public final class ComposeLabeledContent implements ComposeContent {
    public final boolean enabled;
    public final boolean expanded;
    public final ButtonColors buttonColors;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final EmbeddedAppearance contentConfig;
    public final String label;
    public final ComposeContent trailingContent;

    public ComposeLabeledContent(
            boolean enabled,
            boolean expanded,
            ButtonColors buttonColors,
            String title,
            String subtitle,
            String hint,
            EmbeddedAppearance contentConfig,
            String label,
            ComposeContent trailingContent
    ) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.buttonColors = buttonColors;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.contentConfig = contentConfig;
        this.label = label;
        this.trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The three untyped arguments are cast in a fixed order: the trailing-content flag, the
        // composer and the change bitmask.
        boolean showTrailingContent = ((Boolean) p1).booleanValue();

        Composer composer = (Composer) p2;
        int changed = ((Number) p3).intValue();
        // When bits 6 carry no state, the composer is asked and bit 4 (changed) or 2 (same) is
        // merged in. For example, changed=16 with an unchanged flag gives 18, and 18&19 is 18, so
        // the group may be skipped. If the flag changed, 20&19 is 16, so the row is rebuilt.
        if ((((changed & 6) == 0 ? changed | (composer.changed(showTrailingContent) ? 4 : 2) : changed) & 19) != 18
                || !composer.getSkipping()) {

            SpacedArrangement arrangement = new SpacedArrangement(12.0f);

            BoxLayout layout = BoxLayoutFactory.create(
                    arrangement,
                    ComposeIcon.CenterVertically,
                    composer,
                    54
            );

            int keyHash = ComposerKeys.currentKeyHash(composer);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier2 materialized = BaseConfig.materializeModifier(
                    composer,
                    ComposeModifiers.INSTANCE);

            TokenHolder.Companion.getClass();

            // Emit the row node, then apply its measure policy, locals, key hash and modifier
            NodeFactory factory = UiNodeOps.constructor;
            // The reusable node started here is closed by end(true) after both replace groups.
            composer.startReusableNode();
            // A new node is created only while inserting; otherwise the existing node from the
            // slot table is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, UiNodeOps.setMeasurePolicy, layout);
            NodeUpdater.set(composer, UiNodeOps.setResolvedLocals, localMap);
            NodeCallback setKeyHash = UiNodeOps.setCompositeKeyHash;
            // The key hash is written on insert, or when the remembered value differs, so an
            // unchanged hash costs no node update.
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                InlineHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeUpdater.set(composer, UiNodeOps.setModifier, materialized);

            // For the two listed style kinds, the card keeps its natural width. For any other
            // style it gets weight 1 with fill, so it takes the row's leftover space.
            Modifier2 modifier = this.contentConfig.style instanceof ConfigKindA ||
                    this.contentConfig.style instanceof ConfigKindB
                    ? ComposeModifiers.INSTANCE
                    : WeightModifier.weight(ComposeModifiers.INSTANCE, 1.0f, true);

            CardLayout.render(
                    this.enabled,
                    this.expanded,
                    this.buttonColors,
                    this.title,
                    this.subtitle,
                    this.hint,
                    this.contentConfig,
                    modifier,
                    composer,
                    0
            );
            // The label sits in a replace group so that the slots after it keep their positions
            // whether or not the label is present.
            composer.startReplaceGroup(-2131514142);
            String label = this.label;
            if (label != null) {
                AccessTokens.showLabel(
                        label,
                        null,
                        false,
                        false,
                        composer,
                        0,
                        14);
            }
            composer.end(false);
            // The trailing content is invoked only when it is non-null and the flag argument is
            // true. The call receives a weight modifier, the composer and 6 as its change mask.
            composer.startReplaceGroup(-2131511234);
            ComposeContent trailingContent = this.trailingContent;
            if (trailingContent != null) {
                if (showTrailingContent) {
                    WeightModifier trailingModifier = WeightModifier.INSTANCE;
                    Integer integer = 6;
                    trailingContent.invoke(
                            trailingModifier,
                            composer,
                            integer);
                }
            }
            composer.end(false);
            composer.end(true);
        } else {
            // Nothing above runs in this case, and the previous output of the group is kept.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
