/*
 * Parent-data modifier that always sets crossAxisAlignment to a SourceWrapper around source,
 * keeping any other fields already set.
 */
package unnamed;

public final class ResultFactory extends NodeBase implements ParentDataProvider {
    public ResultSource source;

    @Override // unnamed.ParentDataProvider
    public final Object modifyParentData(MeasureInput measureInput, Object current) {
        LayoutParentData parentData;
        if (current instanceof LayoutParentData) {
            parentData = (LayoutParentData) current;
        } else {
            parentData = null;
        }
        // Incoming parent data of another type, or none, is dropped and replaced by a fresh
        // LayoutParentData.
        if (parentData == null) {
            parentData = new LayoutParentData();
        }
        parentData.crossAxisAlignment = new SourceWrapper(this.source);
        return parentData;
    }
}
