/*
 * Field validator that always reports the field as required. It judges validity by the accepted
 * flag alone and ignores whether the input is blank.
 */
package unnamed;

import com.welsaza.android.R;

public final class RequiredFieldValidator extends FieldValidatorBase {
   /**
    * Shared instance using the blank-and-required message with no format arguments.
    */
   public static final RequiredFieldValidator BLANK_AND_REQUIRED = new RequiredFieldValidator(R.string.stripe_blank_and_required, (Object[])null);

   public RequiredFieldValidator(int messageId, Object[] formatArgs) {
      super(messageId, formatArgs);
   }

   @Override
   public final boolean isRequired() {
      return true;
   }

   @Override
   public final boolean isValid(boolean blank, boolean accepted) {
      return accepted;
   }
}
