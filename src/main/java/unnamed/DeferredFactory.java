/*
 * Zero-argument function whose result depends on kind: 0 builds a new LazyValue over the owner,
 * and any other value returns owner.compute applied to owner.current() and null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredFactory implements Function0 {
    // Selects which value invoke() produces
    public final int kind;
    public final ValueHost owner;

    public DeferredFactory(ValueHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                return new LazyValue(owner);
            }
            default -> {
                return owner.compute(owner.current(), null);
            }
        }
    }
}
