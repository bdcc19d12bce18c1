/*
 * Line types a phone number can have, with UNKNOWN last for a number that fits none of the others.
 */
package unnamed;

public enum PhoneNumberType {

  MOBILE, FIXED_LINE, FIXED_LINE_OR_MOBILE, TOLL_FREE, PREMIUM_RATE,
    SHARED_COST, VOIP, PERSONAL_NUMBER, PAGER, UAN, VOICEMAIL,
    UNKNOWN
}
