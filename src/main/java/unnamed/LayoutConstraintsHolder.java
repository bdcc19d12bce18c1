/*
 * Bundles two info entries and the extra info into a single FieldLimbs layout at construction.
 */
package unnamed;

public final class LayoutConstraintsHolder {
    public final FieldLimbs layout;

    public LayoutConstraintsHolder(InfoEntry mainInfo, InfoEntry auxInfo, ExtraInfo extraInfo) {
        this.layout = new FieldLimbs(mainInfo, auxInfo, extraInfo, 28);
    }
}
