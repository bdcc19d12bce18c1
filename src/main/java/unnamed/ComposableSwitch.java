/*
 * Two-argument Compose callback that re-runs one of seven render functions with the two objects
 * captured at construction, chosen by kind. Each branch passes on the composer it receives and the
 * captured change flags with bit 1 forced on through ChangedFlags.update, and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ComposableSwitch extends ArityLambda implements BinaryFunction {

    /**
     * Cases 0 to 5 call fixed static render functions; any other value calls render on a
     * ContentRenderer stored in first, with second as its argument.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Flags captured from the original call; invoke ORs in 1 before passing them on, so a captured
     * 6 reaches ChangedFlags.update as 7.
     */
    public final int changed;
    public ComposableSwitch(Object first, int changed, int kind, Object second) {
        // Declares arity 2 to the ArityLambda base, matching invoke(composer, changed).
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        int flags = this.changed;
        switch (this.kind) {
            case 0:
                ContentBlock.render((Modifier2) this.first, (BinaryFunction) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            case 1:
                ListBlock.render((ListSpec) this.first, (List) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            case 2:
                NotificationHelper.render((Modifier2) this.first, (Function1) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            case 3:
                FieldMath.render((FieldModel) this.first, (ButtonColors) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            case 4:
                ScaffoldHost.render((Scaffold) this.first, (ButtonColors) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            case 5:
                SlotHost.render((SlotSpec) this.first, (BinaryFunction) this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
            default:
                ((ContentRenderer) this.first).render(this.second, composer, ChangedFlags.update(flags | 1));
                return UnitValue.INSTANCE;
        }
    }
}
