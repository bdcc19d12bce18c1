/*
 * Composable lambda with two bodies picked by kind. Kind 0 emits the optional leading content
 * followed by the main content. Any other kind emits a layout node with a size modifier and
 * padding. Inside that node it places a kind-0 ContentLambda sharing the same leading and content,
 * so the outer form builds the container and the inner form fills it.
 */
package unnamed;

public final class ContentLambda extends BaseLambda implements TwoArgFunction {
    public final int kind;
    public final TwoArgFunction leading;
    public final ButtonColors content;

    public ContentLambda(TwoArgFunction leading, ButtonColors content, int kind) {
        super(2);
        this.kind = kind;
        this.leading = leading;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The changed bits equal 2 when nothing changed, so the body is skipped whenever
                // the composer allows it.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TwoArgFunction leadingContent = this.leading;
                    // Null and non-null leading content use different group keys, so switching
                    // between them replaces the group instead of reusing slots meant for the other
                    // case.
                    if (leadingContent == null) {
                        composer.startReplaceGroup(-647993954);
                    } else {
                        composer.startReplaceGroup(1918759619);
                        leadingContent.invoke(composer, 0);
                    }
                    composer.end(false);
                    // The main content is always drawn, after any leading content.
                    this.content.invoke(composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer rowComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && rowComposer.getSkipping()) {
                    rowComposer.skipToGroupEnd();
                } else {
                    Modifier2 modifier = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c.c(ComposeModifiers.INSTANCE, 1.0f), 8.0f, 2.0f);
                    LayoutPolicy measurePolicy = BoxLayouts.measurePolicy(ComposeIcon.s, false);
                    int keyHash = CompositionHashes.currentCompositeKeyHash(rowComposer);
                    CompositionLocalValues localMap = rowComposer.currentCompositionLocalMap();
                    Modifier2 materialized = BaseConfig.materialize(rowComposer, modifier);
                    TokenHolder.Companion.getClass();
                    NodeFactory factory = ButtonTokens.constructor;
                    // On first composition a new node is made from the factory; on recomposition
                    // the existing node is reused and only its properties are set again.
                    rowComposer.startReusableNode();
                    if (rowComposer.inserting) {
                        rowComposer.createNode(factory);
                    } else {
                        rowComposer.useNode();
                    }
                    ComposerUtils.setProperty(rowComposer, ButtonTokens.setMeasurePolicy, measurePolicy);
                    ComposerUtils.setProperty(rowComposer, ButtonTokens.setLocalMap, localMap);
                    ComposeKey hashSetter = ButtonTokens.setCompositeKeyHash;
                    // The composite key hash is written only when the node is new or the stored
                    // hash differs, so unchanged recompositions skip this write.
                    if (rowComposer.inserting || !ObjectsUtil.areEqual(rowComposer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerHelper.applyKeyHash(keyHash, rowComposer, keyHash, hashSetter);
                    }
                    ComposerUtils.setProperty(rowComposer, ButtonTokens.setModifier, materialized);
                    // The children are the kind-0 form of this lambda, remembered under a fixed
                    // key so that recomposition keeps the same instance.
                    ContentHost.host(Analytics.rememberLambda(1789213604, new ContentLambda(this.leading, this.content, 0), rowComposer), rowComposer, 438);
                    // end(true) closes the node group opened by startReusableNode.
                    rowComposer.end(true);
                }
                return Unit.INSTANCE;
        }
    }
}
