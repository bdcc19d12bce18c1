/*
 * Callable that writes a static field: after calling d on the arguments, it sets the wrapped Field
 * with a null target, as reflection does for static fields, to tx.y0 of the arguments.
 */
package unnamed;

import java.lang.reflect.Field;

public final class StaticFieldSetter
extends fu0
implements jm0 {
    public StaticFieldSetter(Field field, boolean firstFlag, boolean secondFlag) {
        super(field, firstFlag, secondFlag);
    }

    @Override
    public final Object call(Object[] objectArray) throws IllegalAccessException {
        this.d(objectArray);
        ((Field)this.a).set(null, tx.y0(objectArray));
        return gma.a;
    }
}
