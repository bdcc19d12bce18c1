/*
 * Wraps a value whose toString puts it between double quotes; a returns xl6Var.d().v().
 */
package unnamed;

public final class QuotedString extends aq1 {
    public QuotedString(Object value) {
        super(value);
    }

    @Override
    public final ng5 a(xl6 xl6Var) {
        xl6Var.getClass();
        return xl6Var.d().v();
    }

    @Override
    public final String toString() {
        // The value must be a String or the cast throws; for example abc becomes "abc".
        StringBuilder sb = new StringBuilder();
        sb.append('\"');
        sb.append((String) this.a);
        sb.append('\"');
        return sb.toString();
    }
}
