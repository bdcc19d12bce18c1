/*
 * Serializable and Parcelable spec for a dropdown element made of an ApiPath, a label
 * TranslationId and a list of DropdownItem values. One constructor serves deserialization and
 * checks a presence mask, the other builds the spec directly; equals, hashCode and writeToParcel
 * all cover the same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SerializableType
public final class DropdownSpec extends ElementWrapper {
    public static final CustomPaymentMethodConfirmationOptionSerializerAccess Companion = new CustomPaymentMethodConfirmationOptionSerializerAccess();
    public static final Parcelable.Creator<DropdownSpec> CREATOR = new ParcelCreator(23);
    /**
     * One serializer slot per field in declaration order: null for apiPath, the TranslationId
     * serializer, and an ItemListSerializer over DropdownItemSerializer.a for items.
     */
    public static final FieldSerializer[] childSerializers = {null, TranslationId.Companion.serializer(), new ItemListSerializer(DropdownItemSerializer.a, 0)};
    public final ApiPath apiPath;
    public final TranslationId labelTranslationId;
    public final List items;

    public DropdownSpec(int i, ApiPath apiPath, TranslationId translationId, List list) {
        super();
        // Bits 0 to 2 of i mark the three fields as present and all must be set. For i = 5 (binary
        // 101) the label bit is missing, 5 & 7 = 5, not 7, so AndroidUtils.j0 is called with the
        // descriptor and throw null follows, and construction never completes.
        if (7 != (i & 7)) {
            AndroidUtils.j0(i, 7, CustomPaymentMethodConfirmationOptionSerializer.a.getDescriptor());
            throw null;
        }
        this.apiPath = apiPath;
        this.labelTranslationId = translationId;
        this.items = list;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DropdownSpec)) {
            return false;
        }
        DropdownSpec dropdownSpec = (DropdownSpec) obj;
        // The label is compared by identity, which holds because TranslationId is an enum, as the
        // name() call in writeToParcel shows.
        return ObjectsUtil.r(this.apiPath, dropdownSpec.apiPath) && this.labelTranslationId == dropdownSpec.labelTranslationId && ObjectsUtil.r(this.items, dropdownSpec.items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() + ((this.labelTranslationId.hashCode() + (this.apiPath.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DropdownSpec(apiPath=");
        sb.append(this.apiPath);
        sb.append(", labelTranslationId=");
        sb.append(this.labelTranslationId);
        sb.append(", items=");
        return MessageFormatter.n(sb, this.items, ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.getClass();
        parcel.writeParcelable(this.apiPath, i2);
        // The label goes in as its enum name, then each item is written in list order through its
        // own writeToParcel.
        parcel.writeString(this.labelTranslationId.name());
        Iterator itemIterator = ParcelUtils.A(this.items, parcel);
        while (itemIterator.hasNext()) {
            ((DropdownItem) itemIterator.next()).writeToParcel(parcel, i2);
        }
    }

    public DropdownSpec(ApiPath apiPath, TranslationId translationId, ArrayList arrayList) {
        super();
        // Only apiPath and translationId are null-checked; the list is stored as given.
        apiPath.getClass();
        translationId.getClass();
        this.apiPath = apiPath;
        this.labelTranslationId = translationId;
        this.items = arrayList;
    }
}
