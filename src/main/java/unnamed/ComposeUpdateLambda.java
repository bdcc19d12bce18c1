/*
 * Stores the arguments of one of three composable calls and replays the chosen call when invoked
 * with a Composer and an Integer. The constructor used decides kind, and kind decides how invoke
 * reads the untyped payload and handler. The pairs are a List with a Function1 for renderList,
 * SectionData with a SectionHandler for renderSection, or ActionState with a Function0 for
 * renderAction. The two int fields swap roles between kinds: one gets bit 1 and goes through
 * ChangedFlags.update, while the other is passed on as is.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Composable callback that re-invokes one of three composables with its captured
 * arguments and updated changed flags.
 *
 * Differentiated by kind:
 *   case 0: ListComposables.renderList, List payload, Function1 handler
 *   case 1: EmptyTypeSerializers.renderSection, SectionData payload, SectionHandler handler
 *   case 2: ActionComposables.renderAction, ActionState payload, Function0 handler
 */
public final class ComposeUpdateLambda implements BinaryFunction {
    public final Modifier2 composer;
    public final Object payload; // List | SectionData | ActionState
    public final Object handler; // Function1 | SectionHandler | Function0
    public final int kind;
    public final int flags;
    public final int changedFlags;

    /**
     * Case 0.
     */
    public ComposeUpdateLambda(Modifier2 composer, List payload, Function1 handler,
                        int flags, int changedFlags) {
        this.kind = 0;
        this.composer = composer;
        this.payload = payload;
        this.handler = handler;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * Case 1.
     */
    public ComposeUpdateLambda(int flags, SectionData payload, SectionHandler handler,
                        Modifier2 composer, int changedFlags) {
        this.kind = 1;
        this.flags = flags;
        this.payload = payload;
        this.handler = handler;
        this.composer = composer;
        this.changedFlags = changedFlags;
    }

    /**
     * Case 2.
     */
    public ComposeUpdateLambda(ActionState payload, Function0 handler,
                        Modifier2 composer, int flags, int changedFlags) {
        this.kind = 2;
        this.payload = payload;
        this.handler = handler;
        this.composer = composer;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // This cast and the Integer cast after it throw ClassCastException on a wrong argument
        // type; the Integer's value is not used.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();

        int bits;
        switch (kind) {
            case 0:
                // Cases 0 and 2 set bit 1 in flags and pass changedFlags on unmodified as the last
                // argument; for example, flags 4 becomes 5 before ChangedFlags.update.
                bits = flags | 1;
                ListComposables.renderList(
                    this.composer,
                    (List) payload,
                    (Function1) handler,
                    composer,
                    ChangedFlags.update(bits),
                    changedFlags
                );
                return Unit.a;

            case 1:
                // Case 1 swaps the roles: flags becomes the first argument of renderSection, and
                // only changedFlags gets bit 1 before the update.
                bits = changedFlags | 1;
                EmptyTypeSerializers.renderSection(
                    flags,
                    (SectionData) payload,
                    (SectionHandler) handler,
                    this.composer,
                    composer,
                    ChangedFlags.update(bits)
                );
                return Unit.a;

            // Any kind other than 0 or 1 lands here, though only the third constructor sets a kind
            // other than 0 or 1, namely 2.
            default: // case 2
                bits = flags | 1;
                ActionComposables.renderAction(
                    (ActionState) payload,
                    (Function0) handler,
                    this.composer,
                    composer,
                    ChangedFlags.update(bits),
                    changedFlags
                );
                return Unit.a;
        }
    }
}
