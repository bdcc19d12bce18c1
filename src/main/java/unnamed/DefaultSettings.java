/*
 * Shared DefaultSettings instance that adds nothing to BaseSettings except INSTANCE.
 */
package unnamed;

public final class DefaultSettings extends BaseSettings {

  public static final DefaultSettings INSTANCE = new DefaultSettings();
}
