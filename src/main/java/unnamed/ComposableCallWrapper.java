/*
 * Captures the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and an Integer. Kind 0 sends them to FieldComposables.renderField and kind 1 to
 * ControlComposables.renderControl. Each constructor fixes kind and fills the untyped fields
 * extra, extra2 and extra3 with its own call's types. invoke casts them back according to kind, so
 * those fields only hold the expected types for the kind set by the constructor that built the
 * object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Composable callback that re-invokes one of two composables with its captured
 * arguments.
 *
 * Differentiated by kind:
 *   case 0: FieldComposables.renderField
 *   case 1: ControlComposables.renderControl
 */
public final class ComposableCallWrapper implements BinaryFunction {
    /**
     * Set by the constructor: 0 for the FieldModel overload and 1 for the ControlModel overload;
     * invoke treats any value other than 0 as the second case.
     */
    public final int kind;
    public final boolean flagA;
    public final Object extra;       // FieldModel | Function0
    public final Modifier2 composer;
    public final Object extra2;      // BinaryFunction | ControlModel
    public final boolean flagB;
    public final boolean flagC;
    public final Object extra3;      // FieldStyle | ControlStyle
    /**
     * In kind 0 this is passed to renderField unchanged as a plain argument; in kind 1 it has bit
     * 1 set before going through ChangedFlags.update.
     */
    public final int changedFlags;

    public ComposableCallWrapper(
            boolean flagA,
            FieldModel extra,
            Modifier2 composer,
            BinaryFunction extra2,
            boolean flagB,
            boolean flagC,
            FieldStyle extra3,
            int changedFlags,
            int defaultMask
    ) {
        // defaultMask is not stored
        this.kind = 0;
        this.flagA = flagA;
        this.extra = extra;
        this.composer = composer;
        this.extra2 = extra2;
        this.flagB = flagB;
        this.flagC = flagC;
        this.extra3 = extra3;
        this.changedFlags = changedFlags;
    }

    public ComposableCallWrapper(
            boolean flagA,
            boolean flagB,
            boolean flagC,
            Function0 extra,
            ControlModel extra2,
            Modifier2 composer,
            ControlStyle extra3,
            int changedFlags
    ) {
        this.kind = 1;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.extra = extra;
        this.extra2 = extra2;
        this.composer = composer;
        this.extra3 = extra3;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                FieldModel model = (FieldModel) this.extra;
                BinaryFunction content = (BinaryFunction) this.extra2;
                FieldStyle style = (FieldStyle) this.extra3;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // The Integer cast just above throws ClassCastException if the second argument has
                // another type, and its value is not used. The flags for this call come from
                // ChangedFlags.update on the fixed value 65, independent of the captured
                // changedFlags.
                int composerM = ChangedFlags.update(65);
                FieldComposables.renderField(
                        this.flagA,
                        model,
                        this.composer,
                        content,
                        this.flagB,
                        this.flagC,
                        style,
                        this.changedFlags,
                        composer,
                        composerM
                );
                return Unit.a;
            }
            default: {
                Function0 action = (Function0) this.extra;
                ControlModel model = (ControlModel) this.extra2;
                ControlStyle style = (ControlStyle) this.extra3;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Setting bit 1 before the update turns, for example, changedFlags 6 into 7.
                int composerM = ChangedFlags.update(this.changedFlags | 1);
                ControlComposables.renderControl(
                        this.flagA,
                        this.flagB,
                        this.flagC,
                        action,
                        model,
                        this.composer,
                        style,
                        composer,
                        composerM
                );
                return Unit.a;
            }
        }
    }
}
