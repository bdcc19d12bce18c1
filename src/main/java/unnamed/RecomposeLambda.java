/*
 * Stores every argument of one SliderTracks.sliderTrack call so that call can be run again with a
 * new composer. invoke casts its first argument to UiComposer, reads the second as a number
 * without using it, and passes the stored values with adjusted flags.
 */
package unnamed;

public final class RecomposeLambda extends LambdaBase implements BinaryFunction {
  public final int kind;
  public final ButtonColorSet first;
  public final ButtonColorSet second;
  public final ButtonColorSet third;
  public final BinaryFunction onClick;
  public final IntrinsicSizes layout;
  public final BinaryFunction content;
  public final int flags;

  public RecomposeLambda(int kind, ButtonColorSet first, ButtonColorSet second, ButtonColorSet defaultElevations, BinaryFunction onClick, IntrinsicSizes layout, BinaryFunction content, int newFlags) {
    // Arity 2 matches the two parameters invoke takes.
    super(2);
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = defaultElevations;
    this.onClick = onClick;
    this.layout = layout;
    this.content = content;
    this.flags = newFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    UiComposer par1 = (UiComposer) p1;
    ((Number) p2).intValue();
    // The lowest flag bit is forced on before conversion; for example flags 6 becomes 7.
    int par5 = ChangedFlags.updateChangedFlags(this.flags | 1);
    SliderTracks.sliderTrack(this.kind, this.first, this.second, this.third, this.onClick, this.layout, this.content, par1, par5);
    return UnitValue.INSTANCE;
  }
}
