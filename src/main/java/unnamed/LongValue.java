/*
 * Wraps one long in a public field; toString gives its decimal form.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable <code>long</code>.
 */
public final class LongValue implements Serializable {

    public long value;
    
    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
