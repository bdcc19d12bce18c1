/*
 * Shows an onboarding form with a birth date picker and a homeowner spinner. The chosen date is
 * held in a LiveData and written into its field by an observer. Continue and skip both just pop
 * this fragment off the parent's back stack.
 */
package com.welsaza.android.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.FragmentInsuranceOnboardingBinding
import com.welsaza.android.util.SpinnerItems
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import java.text.DateFormat
import java.util.Calendar
import androidx.lifecycle.MutableLiveData

class InsuranceOnboardingFragment: Fragment(R.layout.fragment_insurance_onboarding){

    val binding: FragmentInsuranceOnboardingBinding by viewBinding()
    /**
     * Held only in this fragment instance and starts as null each time the fragment is created.
     */
    private val birthDate = MutableLiveData<Calendar?>(null)
    private val homeownerItems by lazy { SpinnerItems.noneYesNo(requireContext())!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        binding.birthDateItem.setOnClickListener{
            // With no date picked yet, defaults to today 21 years back; the zero-based month goes
            // straight from Calendar to the dialog.
            val date = birthDate.value ?: Calendar.getInstance().apply { add(Calendar.YEAR, -21) }
            DatePickerDialog(
                    it.context,
                    { _, year, month, dayOfMonth ->
                        birthDate.value = Calendar.getInstance().apply {
                            set(Calendar.YEAR, year)
                            set(Calendar.MONTH, month)
                            set(Calendar.DAY_OF_MONTH, dayOfMonth)
                        }
                    },
                    date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]
            ).show()
        }

        // The unchecked cast is needed because the spinner takes an Array<Any>.
        @Suppress("UNCHECKED_CAST")
        binding.homeownerItem.items = homeownerItems as Array<Any>

        binding.continueButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.skipButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // LiveData hands its current value to a new active observer, so a date picked earlier is
        // shown again when the view is rebuilt.
        birthDate.observe(viewLifecycleOwner, this::processBirthDate)
    }

    private fun processBirthDate(date: Calendar?) {
        // A null date clears the field text.
        binding.birthDateItem.text = date?.let { DateFormat.getDateInstance().format(it.time) }
    }

}
