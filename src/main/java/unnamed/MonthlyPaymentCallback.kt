/*
 * One object serves the monthly payment screen in two roles. As a date listener it writes the
 * picked date into the fragment's startDate. As a completion listener for a Boolean task it
 * reveals either the Google Pay layout or the continue button, then hides the validation progress.
 */
package unnamed

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import java.util.Calendar

class MonthlyPaymentCallback(val fragment: MonthlyBookingPaymentFragment) :
    OnDateSelectedListener, OnCompleteListener<Boolean?> {
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        // getInstance starts from the current moment, so only year, month and day are replaced and
        // the present time of day is kept. Calendar.MONTH is zero-based, so month is stored as
        // given.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        fragment.startDate.value = calendar
    }

    override fun onComplete(task: Task<Boolean?>) {
        // Views are touched only while the fragment is attached and its state not saved. Otherwise
        // the result is dropped and the progress stays visible.
        if (fragment.isAdded && !fragment.isStateSaved) {
            var isSuccess: Boolean
            try {
                // getResult runs only after isSuccessful. A null or false result counts as
                // failure, as does a thrown ApiException.
                isSuccess = task.isSuccessful && task.getResult(ApiException::class.java) == true
            } catch (ex: ApiException) {
                isSuccess = false
            }
            if (isSuccess) {
                fadeIn(fragment.binding.googlePayLayout)
                fragment.binding.googlePayLayout.setEnabled(true)
            } else {
                fadeIn(fragment.binding.continueButton)
                fragment.binding.continueButton.setEnabled(true)
            }
            // The progress indicator is hidden in both outcomes.
            fadeOut(fragment.binding.validationProgress)
        }
    }
}
