/*
 * Slot operation whose execute reads two ints from its arguments, at positions 0 and 1, and hands
 * them to the node applier's applyRange.
 */
package unnamed;

public final class DualIndexCollector extends SlotOperation {

    public static final DualIndexCollector DEFAULT = new DualIndexCollector(2, 0, 2);

    public DualIndexCollector(int anchorX, int anchorY, int index) {
        super(anchorX, anchorY, index);
    }

    @Override
    public final void execute(OperationArgs x, NodeApplier dataOutput, SlotEditor definition, RememberTracker notation, ErrorContext assignment) {
        dataOutput.applyRange(x.getInt(0), x.getInt(1));
    }
}
