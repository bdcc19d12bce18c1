/*
 * One-argument callback for an insurance fragment whose id picks one of three actions. Id 0 marks
 * quotes as seen and refreshes the fragment state with a boolean flag. Id 1 shows a calendar date
 * in the birth date field. Any other id stores a millisecond timestamp as the birth date. Every
 * branch returns Unit.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.welsaza.android.ui.InsuranceFragment;
import com.welsaza.android.util.EverQuoteUtils;
import com.welsaza.android.util.FormatUtils;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsuranceFragmentCallback implements Function1 {
    public final InsuranceFragment fragment;
    public final int id;

    public InsuranceFragmentCallback(InsuranceFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String numericDate;
        int i = this.id;
        Unit unit = Unit.INSTANCE;
        InsuranceFragment insuranceFragment = this.fragment;
        switch (i) {
            case 0:
                // Expects a Boolean; unboxing throws if obj is null.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                EverQuoteUtils everQuoteUtils = EverQuoteUtils.INSTANCE;
                FragmentActivity requireActivity = insuranceFragment.requireActivity();
                everQuoteUtils.setQuotesSeen(requireActivity);
                // Quotes are marked seen before the stored value is read back and passed with the
                // flag to updateState.
                insuranceFragment.updateState(EverQuoteUtils.INSTANCE.get(insuranceFragment.requireActivity()), booleanValue);
                return unit;
            case 1:
                Calendar calendar = (Calendar) obj;
                // A null Calendar clears the field by setting null text instead of failing.
                if (calendar != null) {
                    numericDate = FormatUtils.INSTANCE.numericDate(calendar);
                } else {
                    numericDate = null;
                }
                insuranceFragment.getBinding().birthDateItem.setText(numericDate);
                return unit;
            default:
                // Covers every id other than 0 and 1 and expects a Long; a null value throws on
                // unboxing.
                Long millis = (Long) obj;
                MutableLiveData birthDateValue = insuranceFragment.getBirthDate();
                // Builds a new Calendar in the default time zone, set to that instant, then
                // publishes it; MutableLiveData.setValue must be called on the main thread.
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(millis.longValue());
                birthDateValue.setValue(instance);
                return unit;
        }
    }
}
