/*
 * Abstract base holding the ComponentOwner given at construction; the field is final, so the
 * reference never changes.
 */
package unnamed;

public abstract class ComponentHolder {
    public final ComponentOwner owner;

    public ComponentHolder(ComponentOwner owner) {
        this.owner = owner;
    }
}
