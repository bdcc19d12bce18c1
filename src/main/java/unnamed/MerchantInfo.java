/*
 * Holds a merchant's business name and country as a serializable value. One constructor serves
 * deserialization and checks which fields were present; the other takes the values directly.
 */
package unnamed;

@Serializable
public final class MerchantInfo {
    public static final SerializerProvider Companion = new SerializerProvider();
    public final String businessName;
    public final String country;

    public MerchantInfo(int i, String businessName, String country) {
        // i is a presence bitmask with one bit per field, and both low bits must be set; for
        // example, i = 1 (country absent) gives 1 & 3 = 1 and reports the missing field.
        if (3 != (i & 3)) {
            AndroidUtils.throwMissingFieldException(i, 3, MerchantInfoSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.businessName = businessName;
        this.country = country;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MerchantInfo)) {
            return false;
        }
        MerchantInfo merchantInfo = (MerchantInfo) other;
        if (!Checks.areEqual(businessName, merchantInfo.businessName)) {
            return false;
        }
        return Checks.areEqual(country, merchantInfo.country);
    }

    @Override
    public int hashCode() {
        // The hash is 31 * hash(businessName) + hash(country), and a null country adds 0.
        return (this.businessName.hashCode() * 31) + (country == null ? 0 : country.hashCode());
    }

    @Override
    public String toString() {
        return StringFormatter.concat("MerchantInfo(businessName=", businessName, ", country=", country, ")");
    }

    public MerchantInfo(String businessName, String country) {
        this.businessName = businessName;
        this.country = country;
    }
}
