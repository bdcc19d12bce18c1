/*
 * Callbacks for a monthly request fragment, chosen by the id given at construction. Id 0 shows a
 * spot count as text and id 3 shows a formatted start date, both in binding items. Ids 1 and 2
 * store a spot count and an expected stay in the fragment's live data. Any other id shows the
 * expected stay in months using a plural resource.
 */
package unnamed;

import kotlin.Unit;
import com.welsaza.android.R;
import com.welsaza.android.ui.MonthlyRequestFragment;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.NonNullMutableLiveData;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public final class MonthlyRequestLambda implements Function1 {
    public final int id;
    public final MonthlyRequestFragment fragment;

    public MonthlyRequestLambda(MonthlyRequestFragment monthlyRequestFragment, int n) {
        this.id = n;
        this.fragment = monthlyRequestFragment;
    }

    @Override
    public final Object invoke(Object object) {
        int caseId = this.id;
        Unit unit = Unit.INSTANCE;
        MonthlyRequestFragment monthlyRequestFragment = this.fragment;
        switch (caseId) {
            case 0: {
                // Unboxes directly, so a null argument throws NullPointerException.
                int intValue = (Integer) object;
                monthlyRequestFragment.getBinding().spotCountItem.setValue(String.valueOf(intValue));
                return unit;
            }
            case 1: {
                Integer integer = (Integer) object;
                // Null-checks the value before storing it, so this path never puts null into the
                // live data; case 2 does the same for the expected stay.
                integer.getClass();
                ((NonNullMutableLiveData) monthlyRequestFragment.spotCountData.getValue()).setValue(integer);
                return unit;
            }
            case 2: {
                Integer integer = (Integer) object;
                integer.getClass();
                ((NonNullMutableLiveData) monthlyRequestFragment.expectedStayData.getValue()).setValue(integer);
                return unit;
            }
            case 3: {
                Calendar calendar = (Calendar) object;
                calendar.getClass();
                // The calendar is formatted by FormatUtils.date before it is shown.
                monthlyRequestFragment.getBinding().startDateItem.setValue(FormatUtils.INSTANCE.date(calendar));
                return unit;
            }
            default: {
                Integer integer = (Integer) object;
                // The int picks the plural form and the boxed Integer fills the format
                // placeholder; a null argument throws when it is unboxed here.
                int intValue = integer;
                monthlyRequestFragment.getBinding().expectedStayItem
                        .setValue(monthlyRequestFragment.getResources().getQuantityString(R.plurals.format_months, intValue, integer));
                return unit;
            }
        }
    }
}
