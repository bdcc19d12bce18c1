/*
 * Abstract base that only marks subclasses as Cloneable and declares no members.
 */
package unnamed;

public abstract class CloneableBase implements Cloneable {
}
