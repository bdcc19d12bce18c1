package unnamed;

/**
 * Holds constants only and, being abstract, is never instantiated directly.
 */
public abstract class ShadowDefaults {

  /** Default color of the shadow: 30 percent black. */
  public static final long SHADOW_COLOR =
      ObjectsUtil.color(
          0f, 0f, 0f, 0.3f, ColorSpaces.DEFAULT);

  /** Default shape of the shadow. */
  public static final ShapeStyle DEFAULT_SHAPE =
      ShapeStyle.DEFAULT;
}
