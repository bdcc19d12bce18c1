/*
 * Error-valued aq1 that carries a message: the stored value is Unit.a and b() always throws
 * UnsupportedOperationException. a() builds an ERROR_CONSTANT_VALUE through rc3.c with the
 * message, which toString also returns.
 */
package unnamed;

public final class sc3 extends aq1 {
    public final String b;

    public sc3(String message) {
        super(Unit.a);
        this.b = message;
    }

    @Override
    public final Object b() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ng5 a(xl6 xl6Var) {
        return rc3.c(qc3.ERROR_CONSTANT_VALUE, new String[]{this.b});
    }

    @Override
    public final String toString() {
        return this.b;
    }
}
