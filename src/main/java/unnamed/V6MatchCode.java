/*
 * Immutable value holding the parts of a match code: a map of unrecognized entries and eight
 * string fields, from address number to confidence. Equality, hashing and the text form all cover
 * the same nine fields in the same order, and any field may be null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class V6MatchCode extends MatchCodeBase {
   /**
    * The constructor stores the passed LinkedHashMap itself, not a copy, so later changes to that
    * map show up in equals, hashCode and toString.
    */
   public final Map unrecognized;
   public final String addressNumber;
   public final String street;
   public final String locality;
   public final String place;
   public final String postcode;
   public final String region;
   public final String country;
   public final String confidence;

   public V6MatchCode(LinkedHashMap unrecognized, String addressNumber, String street, String locality, String place, String postcode, String region, String country, String confidence) {
      this.unrecognized = unrecognized;
      this.addressNumber = addressNumber;
      this.street = street;
      this.locality = locality;
      this.place = place;
      this.postcode = postcode;
      this.region = region;
      this.country = country;
      this.confidence = confidence;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof V6MatchCode) {
         V6MatchCode that = (V6MatchCode) other;
         Map map = this.unrecognized;
         // Each field is compared null-safely in declaration order, and the first mismatch returns
         // false. The map is compared with Map.equals, so the same entries in a different
         // insertion order still match.
         if (map == null ? that.unrecognized == null : map.equals(that.unrecognized)) {
            String value = this.addressNumber;
            if (value == null ? that.addressNumber == null : value.equals(that.addressNumber)) {
               value = this.street;
               if (value == null ? that.street == null : value.equals(that.street)) {
                  value = this.locality;
                  if (value == null ? that.locality == null : value.equals(that.locality)) {
                     value = this.place;
                     if (value == null ? that.place == null : value.equals(that.place)) {
                        value = this.postcode;
                        if (value == null ? that.postcode == null : value.equals(that.postcode)) {
                           value = this.region;
                           if (value == null ? that.region == null : value.equals(that.region)) {
                              value = this.country;
                              if (value == null ? that.country == null : value.equals(that.country)) {
                                 value = this.confidence;
                                 if (value == null ? that.confidence == null : value.equals(that.confidence)) {
                                    return true;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Hashing folds the fields in declaration order: each step XORs in the next field's hash and
      // multiplies by 1000003, and a null field contributes 0.
      int zero = 0;
      Map map = this.unrecognized;
      int fieldHash;
      if (map == null) {
         fieldHash = 0;
      } else {
         fieldHash = map.hashCode();
      }

      // Seeding with 1000003 keeps an all-null instance from hashing to 0. For a null map, this
      // step gives 1000003 * 1000003, which wraps to -721379959.
      fieldHash = (fieldHash ^ 1000003) * 1000003;
      String value = this.addressNumber;
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      // Here hash holds the address number's hash and fieldHash holds the folded map value. XOR is
      // symmetric, so this is the same fold used for the later fields.
      hash = (hash ^ fieldHash) * 1000003;
      value = this.street;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      hash = (hash ^ fieldHash) * 1000003;
      value = this.locality;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      hash = (hash ^ fieldHash) * 1000003;
      value = this.place;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      hash = (hash ^ fieldHash) * 1000003;
      value = this.postcode;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      hash = (hash ^ fieldHash) * 1000003;
      value = this.region;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      hash = (hash ^ fieldHash) * 1000003;
      value = this.country;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      value = this.confidence;
      hash = (hash ^ fieldHash) * 1000003;
      if (value == null) {
         fieldHash = zero;
      } else {
         fieldHash = value.hashCode();
      }

      // The confidence hash is XORed in last, with no final multiply.
      return hash ^ fieldHash;
   }

   /**
    * Produces V6MatchCode{unrecognized=..., addressNumber=..., ..., confidence=...} in declaration
    * order, and StringBuilder prints null fields as null.
    */
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("V6MatchCode{");
      builder.append("unrecognized=");
      builder.append(this.unrecognized);
      builder.append(", ");
      builder.append("addressNumber=");
      builder.append(this.addressNumber);
      builder.append(", ");
      builder.append("street=");
      builder.append(this.street);
      builder.append(", ");
      builder.append("locality=");
      builder.append(this.locality);
      builder.append(", ");
      builder.append("place=");
      builder.append(this.place);
      builder.append(", ");
      builder.append("postcode=");
      builder.append(this.postcode);
      builder.append(", ");
      builder.append("region=");
      builder.append(this.region);
      builder.append(", ");
      builder.append("country=");
      builder.append(this.country);
      builder.append(", ");
      builder.append("confidence=");
      builder.append(this.confidence);
      builder.append("}");
      return builder.toString();
   }
}
