/*
 * Component contract for registering a Listener2 dependency through register.
 */
package unnamed;

public interface Registrar extends BaseComponent {
    void register(Listener2 dependency);
}
