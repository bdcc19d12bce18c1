/*
 * Writes one named value into a FormWriter as a query parameter, a form field or a path parameter,
 * chosen by mode. The constructor stores the name, the DEFAULT converter and the encoded flag. The
 * writeTo method turns the value into a string with toString and hands it on together with that
 * flag.
 */
package unnamed;

import java.util.Objects;

public final class EncodedFormField extends ValueWriter {
    /**
     * Mode 0 writes query parameters, 1 writes form fields, and any other value writes path
     * parameters.
     */
    public final int mode;
    public final String fieldName;
    public final PaymentFragmentTag encoder;
    public final boolean encoded;

    public EncodedFormField(int i, String str, boolean isEncoded) {
        super();
        this.mode = i;
        // All three branches do the same setup, so mode only matters in writeTo. A null name
        // throws NullPointerException with the message "name == null".
        switch (i) {
            case 1:
                PaymentFragmentTag converter = PaymentFragmentTag.DEFAULT;
                Objects.requireNonNull(str, "name == null");
                this.fieldName = str;
                this.encoder = converter;
                this.encoded = isEncoded;
                break;
            case 2:
                PaymentFragmentTag converter2 = PaymentFragmentTag.DEFAULT;
                Objects.requireNonNull(str, "name == null");
                this.fieldName = str;
                this.encoder = converter2;
                this.encoded = isEncoded;
                break;
            default:
                PaymentFragmentTag converter3 = PaymentFragmentTag.DEFAULT;
                Objects.requireNonNull(str, "name == null");
                this.fieldName = str;
                this.encoder = converter3;
                this.encoded = isEncoded;
                break;
        }
    }

    @Override
    public final void writeTo(FormWriter formWriter, Object obj) {
        int i = this.mode;
        boolean isEncoded = this.encoded;
        String str = this.fieldName;
        PaymentFragmentTag paymentFragmentTag = this.encoder;
        switch (i) {
            case 0:
                // A null value is skipped without error, and so is one whose toString returns
                // null; nothing is written in either case.
                if (obj != null) {
                    // The getClass call only requires the encoder to be non-null; the conversion
                    // itself is the value's toString.
                    paymentFragmentTag.getClass();
                    String string = obj.toString();
                    if (string != null) {
                        formWriter.addQueryParam(str, string, isEncoded);
                        break;
                    }
                }
                break;
            case 1:
                if (obj != null) {
                    paymentFragmentTag.getClass();
                    String string2 = obj.toString();
                    if (string2 != null) {
                        formWriter.addFormField(str, string2, isEncoded);
                        break;
                    }
                }
                break;
            // Any mode other than 0 or 1 lands here and follows the same null rules for path
            // parameters.
            default:
                if (obj != null) {
                    paymentFragmentTag.getClass();
                    String string3 = obj.toString();
                    if (string3 != null) {
                        formWriter.addPathParam(str, string3, isEncoded);
                        break;
                    }
                }
                break;
        }
    }
}
