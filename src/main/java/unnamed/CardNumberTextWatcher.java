/*
 * Reformats a card number field as the user edits it and keeps its error state and completion in
 * step. beforeTextChanged snapshots the prior parsed number and where the edit began.
 * onTextChanged parses the new text, builds the grouped form and a cursor index, and parks both in
 * pendingText and newCursorPosition. afterTextChanged then writes them back and re-checks
 * validity. The three callbacks must run in that order for one edit, since each reads fields the
 * previous one set. A paste of a near-full number widens the field's length filter so the grouped
 * text fits.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;

import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.view.CardNumberEditText;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class CardNumberTextWatcher extends TextWatcherAdapter {
    /**
     * Number of characters inserted by the current edit, taken from beforeTextChanged's
     * after-count.
     */
    public int changeCount;
    /**
     * Index where the current edit begins; the new cursor position is built from it.
     */
    public int changeStart;
    public final CardNumberEditText editText;
    public boolean isPaste;
    /**
     * Cursor index computed in onTextChanged and cleared at the end of each afterTextChanged.
     */
    public Integer newCursorPosition;
    /**
     * Grouped text waiting to be written back; null means nothing is pending.
     */
    public String pendingText;
    public UnvalidatedCardNumber previousState;

    public CardNumberTextWatcher(CardNumberEditText cardNumberEditText) {
        super(0);
        this.editText = cardNumberEditText;
        // Seeded here so the first afterTextChanged has a prior length to compare against.
        this.previousState = CardNumberEditText.e(cardNumberEditText);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str = this.pendingText;
        CardNumberEditText cardNumberEditText = this.editText;
        boolean z = true;
        // Pending formatting is written back when the number grew or when t is false; otherwise
        // the edited text is left as the user typed it.
        if (CardNumberEditText.e(cardNumberEditText).length > this.previousState.length || !cardNumberEditText.t) {
            if (str != null) {
                cardNumberEditText.setTextSilent$payments_core_release(str);
                Integer num = this.newCursorPosition;
                if (num != null) {
                    // Clamped into 0..field length because the computed index can run past the
                    // rewritten text.
                    cardNumberEditText.setSelection(ComposerUtils.coerceIn(num.intValue(), 0, cardNumberEditText.getFieldText$payments_core_release().length()));
                }
            }
        }
        // Cleared on every pass, whether applied or not, so a later edit never reuses stale
        // formatting.
        this.pendingText = null;
        this.newCursorPosition = null;
        // Full-length branch: T becomes whether a validated number exists, and the error shows
        // only when none does.
        if (CardNumberEditText.e(cardNumberEditText).length == cardNumberEditText.getPanLength$payments_core_release()) {
            boolean z2 = cardNumberEditText.T;
            cardNumberEditText.T = cardNumberEditText.getValidatedCardNumber$payments_core_release() != null;
            if (cardNumberEditText.getValidatedCardNumber$payments_core_release() == null) {
                z = false;
            }
            cardNumberEditText.setShouldShowError(!z);
            // The analytics event fires when the account range service's a() gives null while the
            // number passes Luhn.
            if (cardNumberEditText.getAccountRangeService().a() == null && CardNumberEditText.e(cardNumberEditText).passesLuhn) {
                cardNumberEditText.J.a(AnalyticsRequests.create(cardNumberEditText.K, PaymentAnalyticsEvent.CardMetadataLoadedTooSlow, null, null, null, null, 62));
            }
            // Completion runs only when T was false before this edit (z2 holds that earlier
            // value). A number of standard length completes at once; any other needs both a
            // validated number and a non-null a() result.
            if (!z2) {
                if (!CardNumberEditText.e(cardNumberEditText).hasStandardLength) {
                    if (cardNumberEditText.getValidatedCardNumber$payments_core_release() == null) {
                        return;
                    }
                    if (cardNumberEditText.getAccountRangeService().a() == null) {
                        return;
                    }
                }
                cardNumberEditText.getCompletionCallback$payments_core_release().invoke();
                return;
            }
            return;
        }
        UnvalidatedCardNumber unvalidatedCardNumber = CardNumberEditText.e(cardNumberEditText);
        int panLength$payments_core_release = cardNumberEditText.getPanLength$payments_core_release();
        String str2 = unvalidatedCardNumber.normalized;
        // Partial branch: a non-empty number whose length differs from the pan length shows an
        // error only when its first possible brand is Unknown.
        if (!(str2.length() == panLength$payments_core_release || StringUtils.isBlank(str2))) {
            String str3 = CardNumberEditText.e(cardNumberEditText).normalized;
            if (StringUtils.isBlank(str3)) {
                cardNumberEditText.T = cardNumberEditText.getValidatedCardNumber$payments_core_release() != null;
                cardNumberEditText.setShouldShowError(true);
                return;
            }
            if (CollectionUtils.first(PaymentFragmentTag.possibleBrands(str3)) == SyncController.Unknown) {
                cardNumberEditText.T = cardNumberEditText.getValidatedCardNumber$payments_core_release() != null;
                cardNumberEditText.setShouldShowError(true);
                return;
            }
        }
        // Empty text, or a partial number with a known brand, clears the error.
        cardNumberEditText.T = cardNumberEditText.getValidatedCardNumber$payments_core_release() != null;
        cardNumberEditText.setShouldShowError(false);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reset here; onTextChanged decides it again for this edit.
        this.isPaste = false;
        this.previousState = CardNumberEditText.e(this.editText);
        this.changeStart = i;
        // i3 counts the characters that replace the old ones, so a pure deletion records 0.
        this.changeCount = i3;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str = null;
        if (charSequence != null) {
            str = charSequence.toString();
        }
        UnvalidatedCardNumber unvalidatedCardNumber = new UnvalidatedCardNumber(str != null ? str : "");
        CardNumberEditText cardNumberEditText = this.editText;
        cardNumberEditText.getAccountRangeService().b(unvalidatedCardNumber);
        // A paste is an insertion at index 0 leaving at least 14 normalized characters, e.g.
        // pasting 16 digits into an empty field gives i=0, i2=0, i3=16.
        this.isPaste = i3 > i2 && i == 0 && unvalidatedCardNumber.normalized.length() >= 14;
        int panLength$payments_core_release = unvalidatedCardNumber.length;
        if (this.isPaste) {
            // For a paste the number's own length picks the grouping, and the length filter is
            // raised to its grouped length so the formatted text is not cut off.
            int maxLength = unvalidatedCardNumber.formatGrouped(panLength$payments_core_release).length();
            cardNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            panLength$payments_core_release = cardNumberEditText.getPanLength$payments_core_release();
        }
        String formatGrouped = unvalidatedCardNumber.formatGrouped(panLength$payments_core_release);
        int length = formatGrouped.length();
        int i4 = this.changeStart;
        int i5 = this.changeCount;
        int i6 = 0;
        boolean z = false;
        int i7 = i4 + i5;
        // Separator positions for this pan length; lengths with no entry fall back to the default
        // set.
        Set set = (Set) CardGroupingRules.byLength.get(panLength$payments_core_release);
        Iterable iterable = (Iterable) (set == null ? CardGroupingRules.defaults : set);
        int i8 = 0;
        // Count the separator positions that fall inside the changed range
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it2 = iterable.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                int intValue = ((Number) it2.next()).intValue();
                // Inclusive check: a separator at 4 with start 4 and count 1 is counted once.
                if (i4 <= intValue && i7 >= intValue) {
                    i6++;
                    // Guards the count against wrapping past Integer.MAX_VALUE.
                    if (i6 < 0) {
                        CountOverflow.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        // A deletion right after a separator moves the cursor back past it
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it3 = iterable.iterator();
            while (true) {
                if (it3.hasNext()) {
                    int intValue = ((Number) it3.next()).intValue();
                    // Only deletions (count 0) can set z.
                    if (i5 == 0 && i4 == intValue + 1) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Example with a separator at 4: typing one digit at index 4 gives 4 + 1 + 1 = 6, after
        // the digit and the separator. Deleting at index 5 (start 5 = 4 + 1, count 0) gives 5, and
        // z lowers it to 4.
        int i9 = i4 + i5 + i6;
        if (z && i9 > 0) {
            i9--;
        }
        // Only the upper bound is applied here; afterTextChanged also clamps it below at 0.
        if (i9 > length) {
            i8 = length;
        } else {
            i8 = i9;
        }
        this.newCursorPosition = Integer.valueOf(i8);
        this.pendingText = formatGrouped;
    }
}
