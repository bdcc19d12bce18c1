package unnamed;

import android.view.View;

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
                BookingDetailsFactory bookingDetailsFactory = InsuranceFragment.companion;
                insuranceFragment.requireActivity().onBackPressed();
                return;
            case 1:
                BookingDetailsFactory bookingDetailsFactory2 = InsuranceFragment.companion;
                insuranceFragment.submitQuoteRequest();
                return;
            case 2:
                BookingDetailsFactory bookingDetailsFactory3 = InsuranceFragment.companion;
                Calendar instance = Calendar.getInstance();
                instance.set(1, CalendarKt.getYear(instance) - 16);
                long timeInMillis = instance.getTimeInMillis();
                DatePickerBuilder builder = new DatePickerBuilder(new SingleDaySelector());
                builder.titleResId = R.string.form_input_birthdate;
                Calendar calendar = (Calendar) insuranceFragment.birthDate.getValue();
                builder.selection = calendar != null ? calendar.getTimeInMillis() : timeInMillis;
                ConstraintsBuilder constraintsBuilder = new ConstraintsBuilder();
                constraintsBuilder.end = timeInMillis;
                builder.constraints = constraintsBuilder.build();
                MaterialDatePicker picker = builder.build();
                DateSelectionListener listener = new DateSelectionListener(0, new InsuranceFragmentCallback(insuranceFragment, 2));
                picker.a.add(listener);
                picker.show(insuranceFragment.requireActivity().getSupportFragmentManager(), null);
                return;
            default:
                BookingDetailsFactory bookingDetailsFactory4 = InsuranceFragment.companion;
                insuranceFragment.submitQuoteRequest();
                return;
        }
    }

    public InsuranceFragmentClickListener(InsuranceFragment insuranceFragment, int i) {
        this.action = i;
        this.fragment = insuranceFragment;
    }
}
