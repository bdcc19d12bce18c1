/*
 * Text span that paints its characters with a gradient brush at a fixed alpha. shaderSize is a
 * mutable value, and the shader is a computed value produced by a ShaderFactory built around this
 * span.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextStyle extends CharacterStyle implements UpdateAppearance {

  public final float alpha;
  public final MutableValue shaderSize;
  public final GradientBrush brush;
  public final ComputedValue shader;

  public GradientTextStyle(GradientBrush brush, float alpha) {
    super();
    this.brush = brush;
    this.alpha = alpha;
    this.shaderSize = Dialogs.mutableValueOf(new PackedSize(9205357640488583168L));
    this.shader = Dialogs.computedValueOf(new ShaderFactory(this, 14));
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    AccessTokens.setAlpha(tp, this.alpha);
    // Alpha is applied to the paint first, then the shader currently held by the computed value is
    // installed on the same paint.
    tp.setShader((Shader)this.shader.getValue());
  }
}
