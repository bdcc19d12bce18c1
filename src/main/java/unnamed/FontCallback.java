/*
 * Font-load callback shared by two targets, chosen by kind. Kind 0 targets a Chip: on load it sets
 * the text again and requests layout and redraw, and it ignores failures. Any other kind targets a
 * TextLabel: it sets needsMeasure and tells the label's delegate, if there is one, that the text
 * size changed.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends ComposeHandlers {
    public final int kind;
    public final Object target;

    public FontCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFontFailed(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                TextLabel textLabel = (TextLabel) this.target;
                textLabel.needsMeasure = true;
                // A null delegate only skips the notification; needsMeasure has already been set.
                TextLabelDelegate delegate = (TextLabelDelegate) textLabel.viewRef.get();
                if (delegate != null) {
                    delegate.onTextSizeChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                ChipDrawableState drawableState = chip.e;
                // Uses the drawable state's text when the drawable draws text, otherwise the
                // chip's current text. Setting it, then requestLayout and invalidate, makes the
                // chip measure and draw again with the loaded font.
                chip.setText(drawableState.shouldDrawText ? drawableState.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true the label is left untouched; only a load reported with z false
                // marks it for remeasuring.
                if (!z) {
                    TextLabel textLabel = (TextLabel) obj;
                    textLabel.needsMeasure = true;
                    TextLabelDelegate delegate = (TextLabelDelegate) textLabel.viewRef.get();
                    if (delegate != null) {
                        delegate.onTextSizeChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
