/*
 * A full-screen bottom sheet for editing the user's default car: license plate, state, make,
 * model, color and year. onViewCreated sets up the toolbar, the state spinner, the dropdowns and
 * the year picker, then fills the form from each user update through UserUtils.observeUser. The
 * done action runs validate(), which marks empty required fields, and calls saveCar() only when
 * nothing is missing. The result goes to the activity's fragment manager under REQUEST_KEY: true
 * after a save, false on cancel. While a save is pending, isSubmitting hides the done action.
 */
package com.welsaza.android.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.welsaza.android.R
import unnamed.CarInfoDialogBinding
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.viewBinding

/**
 * The required-field flags and the show-errors-on-open flag are read with requireArguments(), so
 * this fragment must be created with an arguments bundle.
 */
class CarInfoDialogFragment : FullScreenBottomSheetDialogFragment() {
    companion object {
        const val REQUEST_KEY = "KEY_REQUEST"
        const val KEY_RESULT = "KEY_RESULT"
    }

    /**
     * Set by validate() when the spinner has no child views yet, because showStateError() needs
     * child 0. onItemSelected clears the flag and shows the error.
     */
    private var licensePlateStatePending = false
    val binding by viewBinding<CarInfoDialogBinding>()

    /**
     * Each flag is read once, on first use. A missing key reads as false, which makes that field
     * optional.
     */
    private val licensePlateRequired by lazy { requireArguments().getBoolean("EXTRA_LICENSE_PLATE_REQUIRED") }
    private val stateRequired by lazy { requireArguments().getBoolean("EXTRA_STATE_REQUIRED") }
    private val makeAndModelRequired by lazy { requireArguments().getBoolean("EXTRA_MAKE_MODEL_REQUIRED") }
    private val colorRequired by lazy { requireArguments().getBoolean("EXTRA_COLOR_REQUIRED") }

    /**
     * Stays true from the start of updateCar until its error callback. The observer in
     * onViewCreated hides the done action meanwhile, so the form can't be sent twice.
     */
    private val isSubmitting = NonNullMutableLiveData(false)

    /**
     * Marks every missing required field and returns true if at least one is missing.
     */
    private fun validate(): Boolean {
        // Every check runs without stopping at the first failure, so all missing fields show their
        // errors together.
        var hasError = false
        if (licensePlateRequired && binding.licensePlateItem.text.isNullOrBlank()) {
            binding.licensePlateItem.error = getString(R.string.error_required_field)
            hasError = true
        }
        // Position 0 is the spinner's no-state entry. childCount 0 means the spinner has not yet
        // drawn its selected item.
        if (stateRequired && binding.licensePlateStateSpinner.selectedItemPosition == 0) {
            if (binding.licensePlateStateSpinner.childCount == 0) {
                // Error appears only when spinner items added
                licensePlateStatePending = true
            } else {
                showStateError()
            }
            // Set in both branches, so a deferred state error still blocks saving.
            hasError = true
        }
        if (makeAndModelRequired && binding.makeItem.text.isNullOrBlank()) {
            binding.makeItem.error = getString(R.string.error_required_field)
            hasError = true
        }
        if (makeAndModelRequired && binding.modelItem.text.isNullOrBlank()) {
            binding.modelItem.error = getString(R.string.error_required_field)
            hasError = true
        }
        if (colorRequired && binding.colorItem.text.isNullOrBlank()) {
            binding.colorItem.error = getString(R.string.error_required_field)
            hasError = true
        }
        if (hasError) {
            focusFirstInvalidField()
        }
        return hasError
    }

    private fun focusFirstInvalidField() {
        val fields = listOf(
            binding.licensePlateItem,
            binding.makeItem,
            binding.modelItem,
            binding.colorItem
        )
        // Example: a filled plate and a blank make with an error focuses make. With no text-field
        // errors, as when only the state is missing, the first blank text field is used, else the
        // license plate. The spinner and year are not candidates.
        val focusedView = fields.find { it.error != null }
            ?: fields.find { it.text.isNullOrBlank() }
            ?: fields.first()
        // Posted to the view's queue so focusing and opening the keyboard run after the current
        // work on the main thread.
        requireView().post {
            focusedView.focusAndShowKeyboard()
        }
    }

    /**
     * Saves the form into the default car. The result is posted and the sheet closed once the
     * car is saved; on failure the form can be submitted again.
     */
    private fun saveCar() {
        // With no default car, it returns without saving or posting a result, and isSubmitting is
        // not set.
        val car = UserUtils.getDefaultCar(requireActivity()) ?: return
        isSubmitting.value = true
        // The copy keeps the car's other fields. Cleared text fields save as empty strings. A year
        // that isn't numeric becomes null and replaces the stored year.
        UserUtils.updateCar(
            requireActivity(),
            car.copy(
                licensePlate = binding.licensePlateItem.text?.toString()?.trim(),
                // Position 0 of the spinner means no state is chosen.
                stateOrRegion = if (binding.licensePlateStateSpinner.selectedItemPosition == 0) {
                    // Only the state keeps its stored value when nothing is chosen. The text
                    // fields are overwritten even when blank.
                    car.stateOrRegion
                } else {
                    binding.licensePlateStateSpinner.selectedItem as String?
                },
                make = binding.makeItem.text?.toString()?.trim(),
                model = binding.modelItem.text?.toString()?.trim(),
                color = binding.colorItem.text?.toString()?.trim(),
                year = binding.yearItem.text?.toString()?.toIntOrNull()
            ),
            onSuccess = {
                requireActivity().supportFragmentManager.setFragmentResult(
                    REQUEST_KEY, bundleOf(KEY_RESULT to true)
                )
                dismiss()
            },
            onError = { isSubmitting.value = false }
        )
    }

    /**
     * Turns the shown spinner item red and sets the layout's error. It casts child 0 to TextView,
     * which is why validate() postpones it while the spinner has no children.
     */
    private fun showStateError() {

        (binding.licensePlateStateSpinner.getChildAt(0) as TextView)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.raspberry))
        binding.licensePlateStateLayout.error =
            getString(R.string.payment_error_missing_license_plate_state)
    }

    /**
     * Reports false when the sheet is cancelled. Closing through dismiss(), from the navigation
     * button or after a save, does not pass through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_RESULT to false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,): View {
        return inflater.inflate(R.layout.dialog_car_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitle(R.string.payment_title_car_information)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_done -> {
                    // validate() returns true when a field is missing, so saveCar() runs only on a
                    // clean form. Either way the click counts as handled.
                    if (!validate()) {
                        saveCar()
                    }
                    true
                }
                else -> false
            }
        }

        //Convert all letters to uppercase
        binding.licensePlateItem.inputFilter += InputFilter.AllCaps()

        // Returning false lets the spinner still open. Clearing focus on release takes focus away
        // from the text fields.
        binding.licensePlateStateSpinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                view.clearFocus()
            }

            false
        }
        // Also fires for the spinner's first selection after its items appear, which is when a
        // postponed state error can be drawn.
        binding.licensePlateStateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // Show the error postponed by validate() once the spinner has its items
                if (licensePlateStatePending) {
                    licensePlateStatePending = false
                    showStateError()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.licensePlateStateLayout.setOnClickListener {
            binding.licensePlateStateSpinner.performClick()
        }
        // Identity mapping: the make names are listed as they are in the resource array.
        binding.makeItem.setDropdownItems({
            it
        }, resources.getStringArray(R.array.us_makes).toList())
        binding.colorItem.setDropdownItems({
            it
        }, resources.getStringArray(R.array.common_car_colors).toList())

        // Uses the same TAG that the picker is shown with. The picked year arrives as an Int and
        // is shown as text, which saveCar() parses back with toIntOrNull.
        childFragmentManager.setFragmentResultListener(RegistrationDateDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            binding.yearItem.text = result.getInt(RegistrationDateDialogFragment.KEY_YEAR).toString()
        }
        binding.yearItem.setOnClickListener {
            RegistrationDateDialogFragment()

                .show(childFragmentManager, RegistrationDateDialogFragment.TAG)
        }


        isSubmitting.observe(viewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.action_done)?.isVisible = !it
        }

        // Each user update fills the form from the default car. Opened with
        // EXTRA_SHOW_ERRORS_ON_OPEN, the first update then marks any required field still empty;
        // the flag is removed after that first use, so later updates show no new errors.
        UserUtils.observeUser(this) { user ->
            val car = user?.defaultCar
            if (car != null) {
                binding.licensePlateItem.text = car.licensePlate
                // Linear search of the adapter for the stored state. If nothing matches, the
                // current selection is left as it is.
                for (i in 0 until binding.licensePlateStateSpinner.adapter.count) {
                    if (binding.licensePlateStateSpinner.adapter.getItem(i) == car.stateOrRegion) {
                        binding.licensePlateStateSpinner.setSelection(i)
                        break
                    }
                }
                binding.makeItem.text = car.make
                binding.modelItem.text = car.model
                binding.colorItem.text = car.color
                binding.yearItem.text = car.year?.toString()
            }
            if (requireArguments().getBoolean("EXTRA_SHOW_ERRORS_ON_OPEN")) {
                validate()
                requireArguments().remove("EXTRA_SHOW_ERRORS_ON_OPEN")
            }
        }

        // Requests focus when the sheet opens, even with no errors. It then falls to the first
        // blank text field, else the license plate.
        focusFirstInvalidField()
    }
}
