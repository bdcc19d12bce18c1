/*
 * Auto-size helper tied to an AppCompatTextView; its setTextSize passes the unit and size straight
 * to that view through a static accessor on AppCompatTextView.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewSizeTarget extends TextViewAutoSizeHelper {

  public final AppCompatTextView textView;

  public TextViewSizeTarget(AppCompatTextView view) {
    super(view);
    textView = view;
  }

  @Override
  public final void setTextSize(int unit, float size) {
    AppCompatTextView.access$1201(textView, unit, size);
  }
}
