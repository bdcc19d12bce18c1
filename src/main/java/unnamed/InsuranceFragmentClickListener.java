/*
 * Click listener whose action code decides what a click on the insurance fragment does. Code 0
 * goes back, code 2 opens a birth-date picker, and code 1 or any other code submits a quote
 * request. It keeps no state beyond the fragment and the code given when it is built.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.welsaza.android.R;
import com.welsaza.android.ui.InsuranceFragment;
import com.welsaza.android.util.extension.CalendarKt;

import java.util.Calendar;

public final class InsuranceFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final InsuranceFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        InsuranceFragment insuranceFragment = this.fragment;
        switch (i) {
            case 0:
                insuranceFragment.requireActivity().onBackPressed();
                return;
            case 1:
                insuranceFragment.submitQuoteRequest();
                return;
            case 2:
                Calendar instance = Calendar.getInstance();
                // Moves the date to the same moment 16 years earlier, so a current year Y becomes
                // Y - 16; this time is both the latest date that can be picked and the fallback
                // selection.
                instance.set(Calendar.YEAR, CalendarKt.getYear(instance) - 16);
                long timeInMillis = instance.getTimeInMillis();
                MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                builder.setTitleText(R.string.form_input_birthdate);
                Calendar calendar = insuranceFragment.getBirthDate().getValue();
                // Opens on the stored birth date when one exists, otherwise on the cutoff computed
                // above.
                builder.setSelection(calendar != null ? calendar.getTimeInMillis() : timeInMillis);
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                // Caps the calendar at the cutoff, so no date later than 16 years before now can
                // be chosen.
                constraintsBuilder.setEnd(timeInMillis);
                builder.setCalendarConstraints(constraintsBuilder.build());
                MaterialDatePicker picker = builder.build();
                // The chosen date is passed back to the fragment through a callback built with
                // code 2, which runs only when the positive button is pressed.
                InsuranceFragmentCallback callback = new InsuranceFragmentCallback(insuranceFragment, 2);
                picker.addOnPositiveButtonClickListener(callback::invoke);
                // Shown through the activity's fragment manager with a null tag.
                picker.show(insuranceFragment.requireActivity().getSupportFragmentManager(), null);
                return;
            default:
                insuranceFragment.submitQuoteRequest();
                return;
        }
    }

    public InsuranceFragmentClickListener(InsuranceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
