/*
 * Function0 whose kind, set at construction, picks which of four deferred computations invoke runs
 * on the stored target. The four are: rewrapping a WrapperBox's value, running a Computation with
 * default type options, building an erased-bound error message from a type's text, or reading a
 * lazy member list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyComputation implements Function0 {
    public final Object target;
    public final int kind;

    public LazyComputation(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                WrappedValue wrappedValue = ((WrapperBox) obj).value;
                return new WrapperBox(wrappedValue);
            case 1:
                Computation computation = (Computation) obj;
                return computation.compute(TypeCreator.create$default(computation.options, null, 3));
            case 2:
                String[] args = {((KotlinType) obj).toString()};
                return ErrorMessages.create(ErrorCode.CANNOT_COMPUTE_ERASED_BOUND, args);
            // Any kind other than 0 to 2 lands here, so the target must then be a LazyHolder.
            default:
                return (List) ((LazyHolder) obj).members.getValue();
        }
    }
}
