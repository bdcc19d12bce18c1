/*
 * Exposes a TypedSource through the getSource accessor of ReferenceWrapperBase, typed as a
 * SourceElement.
 */
package unnamed;

public final class SourceWrapper extends ReferenceWrapperBase {

    public final TypedSource source;

    public SourceWrapper(TypedSource source) {
        this.source = source;
    }

    @Override
    public final SourceElement getSource() {
        return source;
    }
}
