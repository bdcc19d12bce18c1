/*
 * Three confirmation levels with long codes 0, 1 and 2; allValues holds all of them.
 */
package unnamed;

import java.util.EnumSet;

public enum ConfirmMode {
    None(0),
    Enabled(1),
    RequireConfirm(2);

    public static final EnumSet allValues = EnumSet.allOf(ConfirmMode.class);
    public final long value;

    ConfirmMode(long j) {
        this.value = j;

    }
}
