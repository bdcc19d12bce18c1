/*
 * Groups a corner treatment, an edge treatment, a corner size wrapped in ja7 and a size treatment.
 * The second constructor fixes the size at 0 and picks the size treatment from a bit mask.
 */
package unnamed;

public final class ShapeAppearance {
    public final ye3 edgeTreatment;
    public final ja7 cornerSize;
    public final xa3 cornerTreatment;
    public final fj9 sizeTreatment;

    public ShapeAppearance(xa3 cornerTreatment, ye3 edgeTreatment, float size, fj9 sizeTreatment) {
        this.cornerTreatment = cornerTreatment;
        this.edgeTreatment = edgeTreatment;
        this.cornerSize = new ja7(size);
        this.sizeTreatment = sizeTreatment;
    }

    public ShapeAppearance(xa3 cornerTreatment, ye3 edgeTreatment, fj9 sizeTreatment, int mask) {
        this(cornerTreatment, edgeTreatment, 0.0f, pickTreatment(sizeTreatment, mask));
    }

    private static fj9 pickTreatment(fj9 sizeTreatment, int mask) {
        fj9 treatment;
        // Bit value 8 replaces the given treatment with a new fj9 around gn.w: mask 9 ignores
        // sizeTreatment, while mask 7 keeps it.
        if ((mask & 8) != 0) {
            treatment = new fj9(gn.w);
        } else {
            treatment = sizeTreatment;
        }
        return treatment;
    }
}
