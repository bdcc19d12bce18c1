/*
 * Text watcher for the multiline card widget; its after-change hook only reads the widget's static
 * property reference array.
 */
package unnamed;

import android.text.Editable;

import com.stripe.android.view.CardMultilineWidget;

public final class CardMultilineTextWatcher extends TextWatcherBase {
    public CardMultilineTextWatcher(int i) {
        super(i);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        PropertyReference[] propertyReferenceArr = CardMultilineWidget.N;
    }
}
