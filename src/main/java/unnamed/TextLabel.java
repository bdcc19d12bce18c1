/*
 * Caches the measured width and ascent height of a label's text under one paint, and applies a
 * TextDrawable's measure and draw state to that paint. The label view is held weakly, so once it
 * is gone the redraw and state updates are skipped; needsMeasure records whether the cached sizes
 * are stale.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabel {
    public TextDrawable drawable;
    public final TextPaint paint;
    public float textHeight;
    public float textWidth;
    public boolean needsMeasure = true;
    public final FontCallback callback = new FontCallback(this, 1);

    public TextLabel(LabelView view) {
        TextPaint textPaint = new TextPaint(1);
        this.paint = textPaint;
        this.viewRef = new WeakReference(null);
        this.viewRef = new WeakReference(view);
    }

    public WeakReference viewRef;

    public final void setText(String str) {
        TextPaint textPaint = this.paint;
        // Null text gives width and height 0; otherwise height is the absolute font ascent, e.g.
        // ascent -12 gives 12, whatever the string.
        this.textWidth = str == null ? 0.0f : textPaint.measureText((CharSequence) str, 0, str.length());
        this.textHeight = str != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.needsMeasure = false;
    }

    public final void setDrawable(TextDrawable drawable, Context context) {
        // Setting the same drawable again does nothing; a new null drawable still invalidates the
        // view but leaves the paint and needsMeasure unchanged.
        if (this.drawable != drawable) {
            this.drawable = drawable;
            WeakReference weakReference = this.viewRef;
            if (drawable != null) {
                TextPaint textPaint = this.paint;
                FontCallback fontCallback = this.callback;
                drawable.updateMeasureState(context, textPaint, fontCallback);
                LabelView labelView = (LabelView) weakReference.get();
                if (labelView != null) {
                    textPaint.drawableState = labelView.getState();
                }
                drawable.updateDrawState(context, textPaint, fontCallback);
                this.needsMeasure = true;
            }
            LabelView labelView2 = (LabelView) weakReference.get();
            if (labelView2 != null) {
                labelView2.invalidateLabel();
                labelView2.onStateChange(labelView2.getState());
            }
        }
    }
}
