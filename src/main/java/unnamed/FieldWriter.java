/*
 * Writes one inset entry by converting the identifier to a platform type and the value to platform
 * insets on the inherited builder.
 */
package unnamed;

public final class FieldWriter extends RecordWriter {
    public FieldWriter() {
    }

    public FieldWriter(InsetsCompat insets) {
        super(insets);
    }

    @Override
    public void writeEntry(int identifier, InsetsSpec value) {
        InsetsBuilderCompat.setInsets(builder, InsetsTypes.toPlatformType(identifier), value.toPlatformInsets());
    }
}
