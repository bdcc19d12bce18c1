/*
 * Reformats a BSB entry field to digits grouped as "123-456" and then checks and reports its
 * state. onTextChanged builds the formatted text and caret position into pendingText and
 * cursorPosition without touching the field. afterTextChanged writes them back under the
 * isUpdating guard, then sets the error message, error flag, bank callback, leading icon and
 * completion callback. The two methods share the pending fields, so each afterTextChanged uses
 * what the preceding onTextChanged stored.
 */
package unnamed;

import android.text.Editable;

import com.welsaza.android.R;
import com.stripe.android.view.BecsDebitBsbEditText;

public final class BsbTextWatcher extends TextWatcherAdapter
{
	public final BecsDebitBsbEditText bsbEditText;

	/**
	 * True while afterTextChanged runs; setText inside it fires this watcher again, and the guard
	 * makes both callbacks return at once for that nested call.
	 */
	public boolean isUpdating;

	/**
	 * Set by onTextChanged and consumed and cleared by afterTextChanged; null means no caret move
	 * is pending.
	 */
	public Integer cursorPosition;

	public String pendingText;

	public BsbTextWatcher(BecsDebitBsbEditText bsbEditText)
	{
		super(0);
		this.bsbEditText = bsbEditText;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		if (!isUpdating) {
			isUpdating = true;
			final BecsDebitBsbEditText becsDebitBsbEditText = bsbEditText;
			if (!becsDebitBsbEditText.t) {
				String pendingText = this.pendingText;
				if (pendingText != null) {
					becsDebitBsbEditText.setText(pendingText);
					final Integer num2 = cursorPosition;
					if (num2 != null) {
						// The stored caret is clamped to 0..text length, so a position beyond the
						// text cannot reach setSelection.
						becsDebitBsbEditText.setSelection(ComposerUtils.coerceIn(num2.intValue(), 0, becsDebitBsbEditText.getFieldText$payments_core_release().length()));
					}
				}
			}
			// Cleared even when t was set, so a stale value is not applied on a later edit.
			this.pendingText = null;
			cursorPosition = null;
			isUpdating = false;
			boolean invalid;
			// Invalid only when d finds nothing for the field and at least two characters are
			// present, so a one-character entry shows no error.
			if (BecsDebitBsbEditText.d(becsDebitBsbEditText) == null && becsDebitBsbEditText.getFieldText$payments_core_release().length() >= 2) {
				invalid = true;
			} else {
				invalid = false;
			}
			String msg;
			if (invalid) {
				msg = becsDebitBsbEditText.getResources().getString(R.string.stripe_becs_widget_bsb_invalid);
			} else {
				msg = null;
			}
			becsDebitBsbEditText.setErrorMessage$payments_core_release(msg);
			becsDebitBsbEditText.setShouldShowError(becsDebitBsbEditText.getErrorMessage$payments_core_release() != null);
			becsDebitBsbEditText.getOnBankChangedCallback().invoke(BecsDebitBsbEditText.d(becsDebitBsbEditText));
			becsDebitBsbEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(invalid ? R.drawable.stripe_ic_bank_error : R.drawable.stripe_ic_bank_becs, 0, 0, 0);
			if (becsDebitBsbEditText.e()) {
				becsDebitBsbEditText.getOnCompletedCallback().invoke();
			}
		}
	}

	@Override
	public final void onTextChanged(CharSequence text, int i, int i2, int i3)
	{
		if (!isUpdating) {
			// Reformatting is computed only for edits that start at index 4 or earlier.
			if (i <= 4) {
				String str2;
				if (text != null) {
					str2 = text.toString();
				} else {
					str2 = null;
				}
				if (str2 == null) {
					str2 = "";
				}
				StringBuilder stringBuilder = new StringBuilder();
				int length = str2.length();
				int i4 = 0;
				while (i4 < length) {
					char charAt = str2.charAt(i4);
					if (Character.isDigit(charAt)) {
						stringBuilder.append(charAt);
					}
					i4++;
				}
				str2 = stringBuilder.toString();
				int bsbLengthVal = BecsDebitBsbEditText.K;
				// Format as "123-456..." once more than three digits are present
				if (str2.length() >= 3) {
					// Example: "12345" splits into "123" and the last two digits "45", joined as
					// "123-45".
					String jnToStringVal6 = StringUtilsKt.take(3, str2);
					bsbLengthVal = str2.length() - 3;
					String jnToStringVal7 = StringUtilsKt.takeLast(bsbLengthVal, str2);
					str2 = CollectionUtils.joinToString(ListUtils.listOf(new String[]{jnToStringVal6, jnToStringVal7}), "-", null, null, null, 62);
				}
				pendingText = str2;
				// The caret goes to the end of the reformatted text.
				cursorPosition = Integer.valueOf(str2.length());
			}
		}
	}
}
