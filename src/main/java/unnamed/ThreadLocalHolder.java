/*
 * Exposes an index fixed at 0; static setup also creates four ThreadLocal objects locally.
 */
package unnamed;

public abstract class ThreadLocalHolder {
  public static final int index;

  static {
    index = 0;
    ThreadLocal[] threadLocals = new ThreadLocal[4];
    for (int i = 0; i < 4; i++) {
      threadLocals[i] = new ThreadLocal<>();
    }
  }
}
