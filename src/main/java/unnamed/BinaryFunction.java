/*
 * Holds the arguments for one of two draw calls and replays them when invoked with a UiComposer
 * and an Integer. The constructor chosen sets kind: the Function0 form stores kind 0 and later
 * calls ActionComposable.draw, while the ContentState form stores kind 1 and calls
 * StateComposable.draw. The content field holds whichever object that call needs. Every invocation
 * returns UnitResult.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BinaryFunction implements TwoArgFunction {
    public final int kind;
    public final Object content;
    public final boolean enabled;
    public final int flags;
    public final int modifier;

    public BinaryFunction(boolean enabled, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.enabled = enabled;
        this.content = function0;
        this.flags = i;
        this.modifier = i2;
    }

    public BinaryFunction(ContentState contentState, boolean enabled, int i, int i2, int i3) {
        this.kind = 1;
        this.content = contentState;
        this.enabled = enabled;
        this.flags = i;
        this.modifier = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        Object obj3 = this.content;
        switch (i) {
            case 0:
                Function0 function0 = (Function0) obj3;
                ((Integer) obj2).getClass();
                // Kind 0 ORs 1 into the stored flags before updating them, so stored flags 4
                // become 5.
                int i2 = ComposeUtils.updateFlags(this.flags | 1);
                ActionComposable.draw(this.enabled, function0, (UiComposer) obj, i2, this.modifier);
                break;
            default:
                ContentState contentState = (ContentState) obj3;
                ((Integer) obj2).getClass();
                // Kind 1 passes the stored flags to draw unchanged and updates only the constant
                // 1.
                int i3 = ComposeUtils.updateFlags(1);
                StateComposable.draw(contentState, this.enabled, this.flags, this.modifier, (UiComposer) obj, i3);
                break;
        }
        return unit;
    }
}
