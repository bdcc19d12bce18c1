/*
 * One class serves two composable callbacks, chosen by kind: the five-argument constructor sets
 * kind 1 and the six-argument one sets kind 0. Both store their values in the same five Object
 * fields, whose names do not match what each case puts there, and invoke casts them back per kind.
 * Kind 0 forwards to ContentScreens.content with fixed flags. Kind 1 either skips the group or
 * binds navigator effects and shows the navigator host.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScreenContentLambda extends LambdaBase implements BinaryFunction {
  public final Object state;
  public final Object callbacks;
  public final Object colors;
  public final Object handler;
  public final Object contentSlot;
  public final int kind;

  public ScreenContentLambda(Navigator navigator, MutableListState mutableListState, ContentSlot contentSlot, Palette colors, Callbacks callbacks) {
    super(2);
    this.kind = 1;
    this.state = navigator;
    this.callbacks = mutableListState;
    this.colors = contentSlot;
    this.handler = colors;
    this.contentSlot = callbacks;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // Only 0 and 1 are ever set, so default handles kind 1.
    switch (this.kind) {
    case 0:
{
        UiComposer par2 = (UiComposer) p1;
        ((Number) p2).intValue();
        Modifier2 par3 = (Modifier2) this.callbacks;
        Theme par4 = (Theme) this.colors;
        String par6 = (String) this.handler;
        ButtonColorSet par7 = (ButtonColorSet) this.contentSlot;
        int par8 = ChangedFlags.updateChangedFlags(24577);
        ContentScreens.content(this.state, par3, par4, par6, par7, par2, par8);
        return UnitValue.INSTANCE;
    }

    default:
{
        UiComposer par1 = (UiComposer) p1;
        int changed = ((Number) p2).intValue();
        MutableListState listState = (MutableListState) this.callbacks;
        Navigator navigator = (Navigator) this.state;
        // Skips only when the low two bits of changed equal 2 and the composer itself allows
        // skipping.
        boolean same = (changed & 3) == 2 && par1.isSkipping();
        if (same) {
          par1.skipToGroupEnd();
        } else {
          // The non-short-circuit | makes both checks run, so the composer records navigator and
          // listState even when the first already changed.
          boolean selected = par1.changedInstance(navigator) | par1.changed(listState);
          Palette mutableState = (Palette) this.handler;
          Object value = par1.rememberedValue();
          // A new ClickAction is remembered when either input changed or nothing was remembered
          // yet; otherwise the stored one is reused.
          if (selected || value == DefaultsHolder2.initialState) {
            value = new ClickAction(mutableState, navigator, listState, 6);
            par1.updateRememberedValue(value);
          }
          NavigatorEffects.bind(navigator, (Function1) value, par1);
          NavigatorHost.show(navigator, (ScaffoldSlot) this.colors, ComposableLambdas.remember(-497631156, new LambdaArgs(10, (Callbacks) this.contentSlot, navigator), par1
          ), par1, 384);
        }
        return UnitValue.INSTANCE;
}

    }
  }

  public ScreenContentLambda(Object state, Modifier2 modifier, Theme theme, String text, ButtonColorSet content, int changed) {
    super(2);
    this.kind = 0;
    this.state = state;
    this.callbacks = modifier;
    this.colors = theme;
    this.handler = text;
    this.contentSlot = content;
  }
}
