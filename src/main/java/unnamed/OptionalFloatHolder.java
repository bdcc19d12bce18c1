package unnamed;

/**
 * Object that stores optional float value.
 */
public final class OptionalFloatHolder {

  /**
   * Optional float value.
   */
  public Float value;
}
