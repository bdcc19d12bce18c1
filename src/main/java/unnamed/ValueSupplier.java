/*
 * A Function0 that returns the same Listener given at construction on every invoke; kind is stored
 * but does not affect the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0
{
    public final int kind;
    public final Listener value;
    
    public ValueSupplier(final Listener listener, final int kind) {
        this.kind = kind;
        this.value = listener;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        return this.value;
    }
}
