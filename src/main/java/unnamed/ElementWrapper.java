/*
 * Parcelable base serialized by ElementWrapperSerializer; toWrapper converts an Element to its
 * spec and wraps it through PaymentFormState.wrap.
 */
package unnamed;

import android.os.Parcelable;

@SerializableWith(
        with = ElementWrapperSerializer.class
)
public abstract class ElementWrapper implements Parcelable {

    public static final ElementWrapperCompanion Companion = new ElementWrapperCompanion();

    public static WrappedElement toWrapper(Element element) {
        return PaymentFormState.wrap(null, ElementUtils.toSpec(element));
    }
}
