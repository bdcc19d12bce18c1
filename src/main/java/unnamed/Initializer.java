package unnamed;

/**
 * Single-method callback for running setup work.
 */
public interface Initializer {

	public void initialize();
}
