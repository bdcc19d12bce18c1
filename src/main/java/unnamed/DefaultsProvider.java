/*
 * Gives implementors the constant fallback, implicitly static, set to DefaultsHolder3.INSTANCE.
 */
package unnamed;

public interface DefaultsProvider {
	DefaultsHolder3 fallback = DefaultsHolder3.INSTANCE;
}
