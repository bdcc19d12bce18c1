/*
 * Wraps a reflected field accessor whose argument check depends on kind. Kind 1 also requires a
 * non-null args array, since getClass throws on null, and validates the first element as the
 * target.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ArrayValueAccumulator extends FieldAccessor {
    public final int kind;

    public ArrayValueAccumulator(Field field, boolean flag, int i) {
        super(field, flag);
        this.kind = i;
    }

    @Override
    public void validateArguments(Object[] args) {
        switch (this.kind) {
            case 1:
                args.getClass();
                super.validateArguments(args);
                validateTarget(ArrayUtils.firstOrNull(args));
                return;
            default:
                super.validateArguments(args);
                return;
        }
    }
}
