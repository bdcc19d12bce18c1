/*
 * Adapts a stored content callback to a three-argument compose lambda, with switchId picking one
 * of nine behaviours in invoke. Each call receives a scope or string, a Composer and an int of
 * flags. Most cases either skip the current group or forward to content with a fixed int, and some
 * also pass a Boolean. The default case additionally emits a layout node that wraps the content,
 * pairing startReusableNode with end(true) around the property writes and the content call.
 */
package unnamed;

public final class ComposableContentLambda implements ComposeContent {
    /**
     * Selects the branch in invoke: values 0 to 7 have their own cases, and every other value runs
     * the default, node-emitting branch.
     */
    public final int switchId;
    public final ButtonColors content;

    public ComposableContentLambda(ButtonColors buttonColors, int i) {
        this.switchId = i;
        this.content = buttonColors;
    }

    /**
     * The three arguments are cast to the types each case expects, so a caller passing other types
     * gets a ClassCastException; every branch returns Unit.INSTANCE.
     */
    @Override // unnamed.ComposeContent
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            case 0:
                String str = (String) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // getClass() here acts only as a null check on the first argument, throwing
                // NullPointerException when it is null.
                str.getClass();
                // Used by cases 0 to 6 and the default: the group is skipped only when flag bit 16
                // is set, bit 1 is clear and the composer reports skipping. Flags of 16 give 16
                // and may skip, while flags of 17 or 0 never skip and always reach content.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    this.content.invoke(composer, 0);
                }
                return unit;
            case 1:
                // Cases 1 and 2 run the same code, forwarding 6 to content rather than the 0 used
                // in case 0.
                RowContentScope rowScope = (RowContentScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                rowScope.getClass();
                if ((intValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    this.content.invoke(composer2, 6);
                }
                return unit;
            case 2:
                RowContentScope rowScope2 = (RowContentScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                rowScope2.getClass();
                if ((intValue3 & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    this.content.invoke(composer3, 6);
                }
                return unit;
            case 3:
                ColumnContentScope columnScope = (ColumnContentScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                columnScope.getClass();
                if ((intValue4 & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Cases 3 and 6 pass Boolean.TRUE and cases 4 and 5 pass Boolean.FALSE ahead
                    // of the composer, using the three-argument invoke on content.
                    this.content.invoke(Boolean.TRUE, composer4, 6);
                }
                return unit;
            case 4:
                ColumnContentScope columnScope2 = (ColumnContentScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Number) obj3).intValue();
                columnScope2.getClass();
                if ((intValue5 & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    this.content.invoke(Boolean.FALSE, composer5, 6);
                }
                return unit;
            case 5:
                ColumnContentScope columnScope3 = (ColumnContentScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Number) obj3).intValue();
                columnScope3.getClass();
                if ((intValue6 & 17) == 16 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    this.content.invoke(Boolean.FALSE, composer6, 6);
                }
                return unit;
            case 6:
                ColumnContentScope columnScope4 = (ColumnContentScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Number) obj3).intValue();
                columnScope4.getClass();
                if ((intValue7 & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    this.content.invoke(Boolean.TRUE, composer7, 6);
                }
                return unit;
            case 7:
                ContentScope contentScope = (ContentScope) obj;
                Composer composer8 = (Composer) obj2;
                ((Number) obj3).intValue();
                contentScope.getClass();
                // The flags argument is unboxed but unused, so this case never skips and always
                // calls content with 0.
                this.content.invoke(composer8, 0);
                return unit;
            default:
                ColumnContentScope columnScope5 = (ColumnContentScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue8 = ((Number) obj3).intValue();
                columnScope5.getClass();
                if ((intValue8 & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Builds the node's modifier by applying a test tag to
                    // ModifierComposeUtils.INSTANCE, then materializes it against the composer
                    // before the node starts.
                    Modifier2 a = androidx.compose.ui.platform.TestTagKt.testTag(ModifierComposeUtils.INSTANCE, "BottomSheetContentTestTag");
                    LayoutPolicy layoutPolicy = BoxLayout.measurePolicyFor(ComposeIcon.TOP_START, false);
                    // The key hash and the local value map are captured from the composer before
                    // the node is started, and both are written into the node below.
                    int keyHash = CompositionKeys.currentKeyHash(composer9);
                    LocalValueMap localValueMap = composer9.currentLocalMap();
                    Modifier2 materialized = ModifierMaterializer.materialize(composer9, a);
                    TokenHolder.COMPANION.getClass();
                    Shape shape = ButtonTokens.NODE_FACTORY;
                    // A new node is created through createNode with ButtonTokens.NODE_FACTORY only
                    // while the composer is inserting; on recomposition the existing node is
                    // reused instead.
                    composer9.startReusableNode();
                    if (composer9.inserting) {
                        composer9.createNode(shape);
                    } else {
                        composer9.useNode();
                    }
                    ComposerUtils.set(composer9, ButtonTokens.SET_MEASURE_POLICY, layoutPolicy);
                    ComposerUtils.set(composer9, ButtonTokens.SET_LOCAL_MAP, localValueMap);
                    SetResolveOp setKeyHash = ButtonTokens.SET_KEY_HASH;
                    // Store the key hash when inserting or when it changed since the last composition
                    if (composer9.inserting || !ObjectsUtil.areEqual(composer9.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerHelper.updateKeyHash(keyHash, composer9, keyHash, setKeyHash);
                    }
                    ComposerUtils.set(composer9, ButtonTokens.SET_MODIFIER, materialized);
                    // Content is invoked between startReusableNode and end(true), and end(true)
                    // closes the node started above.
                    this.content.invoke(composer9, 0);
                    composer9.end(true);
                }
                return unit;
        }
    }
}
