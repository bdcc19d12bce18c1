/*
 * Edit command that sets the editor selection from a start and end pair, with value equality over
 * both fields.
 */
package unnamed;

public final class SetSelectionCommand implements EditCommand {
    public final int start;
    public final int end;

    public SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void apply(SelectionEditor selectionEditor) {
        // Each end is clamped to 0..buffer length, with the length read once per end.
        int size = ((OutputStream2) selectionEditor.buffer).length();
        int start = ComposerUtils.coerceIn(this.start, 0, size);
        int size2 = ((OutputStream2) selectionEditor.buffer).length();
        int end = ComposerUtils.coerceIn(this.end, 0, size2);
        // Reversed ends are swapped, e.g. start 8 and end 3 on a 5-character buffer clamp to 5 and
        // 3, giving setSelection(3, 5). Equal ends give a collapsed selection.
        if (start < end) {
            selectionEditor.setSelection(start, end);
        } else {
            selectionEditor.setSelection(end, start);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand setSelectionCommand = (SetSelectionCommand) other;
        if (this.start != setSelectionCommand.start) {
            return false;
        }
        return this.end == setSelectionCommand.end;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * start + end, consistent with equals comparing both fields.
        return Integer.hashCode(end) + (Integer.hashCode(start) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetSelectionCommand(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(')');
        return sb.toString();
    }
}
