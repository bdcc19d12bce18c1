/*
 * Zero-argument supplier that reads one endpoint of its owner's range as a Float on each call, so
 * it reflects the range's current values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FloatValueSupplier extends LambdaBase implements Function0 {
    public final int kind;
    public final RangeHost owner;

    public FloatValueSupplier(RangeHost owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        RangeHost owner = this.owner;
        switch (i) {
            case 0:
                return Float.valueOf((float) owner.range.start.value());
            // Any kind other than 0, not just 1, yields the end value.
            default:
                return Float.valueOf((float) owner.range.end.value());
        }
    }
}
