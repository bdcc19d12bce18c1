/*
 * Stateless shared instance of ValueWriter whose toString prints Idle().
 */
package unnamed;

public final class IdleState extends ValueWriter {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
