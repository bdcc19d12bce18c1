/*
 * Immutable value holding one flag, with equality, hash and text all derived from that flag alone,
 * so two instances with the same flag are interchangeable as keys.
 */
package unnamed;

public final class FullSelectionState implements SelectionState {
    public final boolean selectsFirstOptionAsDefault;

    public FullSelectionState(boolean z) {
        this.selectsFirstOptionAsDefault = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FullSelectionState) && this.selectsFirstOptionAsDefault == ((FullSelectionState) obj).selectsFirstOptionAsDefault;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same constants as Boolean.hashCode: true gives 1231 and false gives 1237.
        return this.selectsFirstOptionAsDefault ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "Full(selectsFirstOptionAsDefault=" + this.selectsFirstOptionAsDefault + ")";
    }
}
