/*
 * Reports whether one personal-info field is required, reading a boolean flag from the fragment's
 * arguments on each call.
 */
package unnamed;

import com.welsaza.android.ui.PersonalInfoDialogFragment;

import kotlin.jvm.functions.Function0;

public final class PersonalInfoRequirementProvider implements Function0<Boolean> {
    public final int requirementIndex;
    public final PersonalInfoDialogFragment fragment;

    public PersonalInfoRequirementProvider(PersonalInfoDialogFragment fragment, int requirementIndex) {
        this.requirementIndex = requirementIndex;
        this.fragment = fragment;
    }

    @Override
    public final Boolean invoke() {
        PersonalInfoDialogFragment personalInfoDialogFragment = this.fragment;
        boolean required;
        // Index 0 reads the name flag, 1 the phone flag, and any other index the email flag, so
        // index 5 reads the email flag. A missing key yields false, and requireArguments throws
        // IllegalStateException if the fragment has no arguments.
        switch (this.requirementIndex) {
            case 0: {
                required = personalInfoDialogFragment.requireArguments().getBoolean("PersonalInfoDialogFragment.EXTRA_NAME_REQUIRED");
                break;
            }
            case 1: {
                required = personalInfoDialogFragment.requireArguments().getBoolean("PersonalInfoDialogFragment.EXTRA_PHONE_NUMBER_REQUIRED");
                break;
            }
            default: {
                required = personalInfoDialogFragment.requireArguments().getBoolean("PersonalInfoDialogFragment.EXTRA_EMAIL_REQUIRED");
                break;
            }
        }
        return required;
    }
}
