/*
 * Forwards auto-size settings to the wrapped AppCompatTextView through its access$1001 and
 * access$1101 methods, passing each value unchanged.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewAutoSizeHelper extends SwipeListener {

    public final AppCompatTextView textView;

    public TextViewAutoSizeHelper(AppCompatTextView textView) {
        super(textView, 10);
        this.textView = textView;
    }

    @Override
    public final void setAutoSizeValue(int value) {
        AppCompatTextView.access$1001(this.textView, value);
    }

    @Override
    public final void setAutoSizeTextType(int autoSizeTextType) {
        AppCompatTextView.access$1101(this.textView, autoSizeTextType);
    }
}
