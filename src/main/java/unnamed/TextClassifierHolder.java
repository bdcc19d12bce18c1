/*
 * Mutable pairing of a TextView with a TextClassifier, both null until assigned.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHolder {
    public TextClassifier classifier;
    public TextView textView;
}
