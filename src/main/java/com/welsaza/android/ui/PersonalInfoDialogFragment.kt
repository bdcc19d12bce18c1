/*
 * A full-screen bottom sheet where the user edits first and last name, phone number and email,
 * prefilled from the cached user. Three lazily computed flags decide which fields are required.
 * validate marks each bad field with an error and focuses the first one, and
 * focusFirstInvalidField also runs on open unless errors are asked for up front. Cancelling posts
 * a false result to the activity's fragment manager.
 */
package com.welsaza.android.ui

import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.welsaza.android.R
import com.welsaza.android.util.viewBinding
import unnamed.AppClickActionListener

import unnamed.AppListenerAdapter
import unnamed.PersonalInfoBinding
import unnamed.PersonalInfoRequirementProvider
import com.welsaza.android.cache.UserCache

class PersonalInfoDialogFragment : FullScreenBottomSheetDialogFragment() {
    /**
     * Each flag is computed once, on first read, by the provider built with its index, and then
     * stays fixed for this fragment.
     */
    val firstNameRequired: Boolean by lazy(PersonalInfoRequirementProvider(this, 0))
    val phoneRequired: Boolean by lazy(PersonalInfoRequirementProvider(this, 1))
    val emailRequired: Boolean by lazy(PersonalInfoRequirementProvider(this, 2))
    val binding by viewBinding<PersonalInfoBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.payment_title_personal_information)
        binding.toolbar.setNavigationOnClickListener(AppClickActionListener(this, 26))
        binding.toolbar.setOnMenuItemClickListener(AppListenerAdapter(this, 23))

        val user = UserCache.requireUser

        binding.firstNameItem.text = user.firstName
        binding.lastNameItem.text = user.lastName
        // Lets the picker read the typed digits, which its isValidFullNumber check in validate
        // depends on.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberItem.editText)
        if (user.phoneNumberCountryCode != null) {
            binding.countryCodePicker.setCountryForPhoneCode(user.phoneNumberCountryCode)
        } else {
            binding.countryCodePicker.setCountryForNameCode("US")
        }
        // If a phone is required but no country code is stored, the stored number is dropped, so
        // the user must enter it again with a country.
        binding.phoneNumberItem.text = if (phoneRequired && user.phoneNumberCountryCode == null) null else user.phoneNumber
        binding.emailItem.text = user.email
        // The email field is hidden unless required, yet validate still checks the format of any
        // text it holds.
        binding.emailItem.isVisible = emailRequired

        // Depending on this argument, the sheet either shows all errors at once or only moves
        // focus.
        if (requireArguments().getBoolean("PersonalInfoDialogFragment.EXTRA_SHOW_ERRORS_ON_OPEN")) {
            validate()
        } else {
            focusFirstInvalidField()
        }
    }

    // Returns true when at least one field has an error.
    fun validate(): Boolean {
        // The last name check uses the same firstNameRequired flag as the first name.
        var invalid = false
        if (firstNameRequired && binding.firstNameItem.text.isNullOrBlank()) {
            binding.firstNameItem.error = getString(R.string.error_required_field)
            invalid = true
        }
        if (firstNameRequired && binding.lastNameItem.text.isNullOrBlank()) {
            binding.lastNameItem.error = getString(R.string.error_required_field)
            invalid = true
        }
        when {
            phoneRequired && binding.phoneNumberItem.text.isNullOrBlank() -> {
                binding.phoneNumberItem.error = getString(R.string.error_required_field)
                invalid = true
            }
            !binding.phoneNumberItem.text.isNullOrBlank() && !binding.countryCodePicker.isValidFullNumber -> {
                binding.phoneNumberItem.error = getString(R.string.payment_error_invalid_phone_number)
                invalid = true
            }
        }
        when {
            emailRequired && binding.emailItem.text.isNullOrBlank() -> {
                binding.emailItem.error = getString(R.string.error_required_field)
                invalid = true
            }
            // The !! relies on the non-blank check just before it.
            !binding.emailItem.text.isNullOrBlank() && !Patterns.EMAIL_ADDRESS.matcher(binding.emailItem.text!!).matches() -> {
                binding.emailItem.error = getString(R.string.error_invalid_email)
                invalid = true
            }
        }
        if (invalid) {
            focusFirstInvalidField()
        }
        return invalid
    }

    fun focusFirstInvalidField() {
        val views = listOf(binding.firstNameItem, binding.lastNameItem, binding.phoneNumberItem, binding.emailItem)
        (views.firstOrNull { it.error != null } ?: views.firstOrNull { it.text.isNullOrBlank() } ?: binding.emailItem).let {
            // Posting defers focus and keyboard until after the current layout pass.
            requireView().post { it.focusAndShowKeyboard() }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Sent on the activity's fragment manager, so the listener must be registered there; false
        // marks the sheet as dismissed.
        requireActivity().supportFragmentManager.setFragmentResult(
            "PersonalInfoDialogFragment.KEY_REQUEST",
            bundleOf("PersonalInfoDialogFragment.KEY_RESULT" to false)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated here explicitly.
        return inflater.inflate(R.layout.dialog_personal_info, container, false)
    }

    companion object
}
