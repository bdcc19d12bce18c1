/*
 * Extends tp with a name, a handler call and two sc2-returning methods.
 */
package unnamed;

public interface sc2 extends tp {
    kq6 getName();

    Object B(wc2 handler, Object data);

    sc2 a_3();

    sc2 g_2();
}
