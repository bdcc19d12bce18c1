/*
 * Holds an immutable customer record and makes it Parcelable, with value equality, a matching hash
 * and a readable string form. Nullable fields are compared and hashed null-safely. writeToParcel
 * emits the fields in a fixed order and puts a presence int before the nullable shipping
 * information and total count, so a reader can tell an absent value from a present one. Reading
 * back goes through the shared CREATOR, which has to consume the fields in this same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public final class Customer implements ParcelableType {
  public static final Parcelable.Creator<Customer> CREATOR;
  public final String id;
  public final String defaultSource;
  public final ShippingInfo shippingInformation;
  public final List sources;
  public final boolean hasMore;
  public final Integer totalCount;
  public final String url;
  public final String description;
  public final String email;
  public final boolean liveMode;

  public Customer(String id, String defaultSource, ShippingInfo shippingInformation, List sources, boolean hasMore, Integer totalCount, String url, String description, String email, boolean liveMode) {
    this.id = id;
    this.defaultSource = defaultSource;
    this.shippingInformation = shippingInformation;
    this.sources = sources;
    this.hasMore = hasMore;
    this.totalCount = totalCount;
    this.url = url;
    this.description = description;
    this.email = email;
    this.liveMode = liveMode;
  }

  /**
   * Returns true at once for the same reference; otherwise every field must match. Nullable fields
   * go through ObjectsUtil.areEqual, but sources calls its own equals, so this.sources has to be
   * non-null.
   */
  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof Customer) {
        Customer customer = (Customer) o;
        return ObjectsUtil.areEqual(this.id, customer.id) && ObjectsUtil.areEqual(this.defaultSource, customer.defaultSource) && ObjectsUtil.areEqual(this.shippingInformation, customer.shippingInformation) && this.sources.equals(customer.sources) && this.hasMore == customer.hasMore && ObjectsUtil.areEqual(this.totalCount, customer.totalCount) && ObjectsUtil.areEqual(this.url, customer.url) && ObjectsUtil.areEqual(this.description, customer.description) && ObjectsUtil.areEqual(this.email, customer.email) && this.liveMode == customer.liveMode;
      }
      return false;
    }
    return true;
  }

  /**
   * Folds the fields in declaration order with multiplier 31, counting null as 0 and booleans as
   * 1231 for true and 1237 for false, as Boolean.hashCode does; for example, an id hash of 5
   * starts the result at 155 before defaultSource is added.
   */
  @Override
  public final int hashCode() {
    String id = this.id;
    int result = (id == null ? 0 : id.hashCode()) * 31;
    String defaultSource = this.defaultSource;
    result = (result + (defaultSource == null ? 0 : defaultSource.hashCode())) * 31;
    ShippingInfo shippingInformation = this.shippingInformation;
    result = (result + (shippingInformation == null ? 0 : shippingInformation.hashCode())) * 31;
    result = (StringBuilders.addHash(this.sources, result, 31) + (this.hasMore ? 1231 : 1237)) * 31;
    Integer totalCount = this.totalCount;
    result = (result + (totalCount == null ? 0 : totalCount.hashCode())) * 31;
    String url = this.url;
    result = (result + (url == null ? 0 : url.hashCode())) * 31;
    String description = this.description;
    result = (result + (description == null ? 0 : description.hashCode())) * 31;
    String email = this.email;
    return ((result + (email != null ? email.hashCode() : 0)) * 31) + (this.liveMode ? 1231 : 1237);
  }

  /**
   * Produces Customer(id=..., ..., liveMode=...) with every field in declaration order, splitting
   * the appends between StringBuilders.builderOf and MessageFormatter.appendPairs.
   */
  @Override
  public final String toString() {
    String id = this.id;
    String defaultSource = this.defaultSource;
    ShippingInfo shippingInformation = this.shippingInformation;
    List sources = this.sources;
    boolean hasMore = this.hasMore;
    Integer totalCount = this.totalCount;
    String url = this.url;
    String description = this.description;
    String email = this.email;
    boolean liveMode = this.liveMode;
    StringBuilder builder = StringBuilders.builderOf("Customer(id=", id, ", defaultSource=", defaultSource, ", shippingInformation=");
    builder.append(shippingInformation);
    builder.append(", sources=");
    builder.append(sources);
    builder.append(", hasMore=");
    builder.append(hasMore);
    builder.append(", totalCount=");
    builder.append(totalCount);
    builder.append(", url=");
    MessageFormatter.appendPairs(builder, url, ", description=", description, ", email=");
    builder.append(email);
    builder.append(", liveMode=");
    builder.append(liveMode);
    builder.append(")");
    return builder.toString();
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  /**
   * The field order here is the wire format, so any change must be mirrored where CREATOR reads
   * the parcel.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // getClass() throws NullPointerException when parcel is null, so the method fails before
    // anything is written.
    parcel.getClass();
    parcel.writeString(this.id);
    parcel.writeString(this.defaultSource);
    ShippingInfo shippingInformation = this.shippingInformation;
    // A leading 0 or 1 marks whether the shipping information follows.
    if (shippingInformation == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      shippingInformation.writeToParcel(parcel, flags);
    }
    // The helper receives the list and the parcel before the loop writes each element as a
    // Parcelable; an element that is not Parcelable makes the cast throw.
    Iterator iterator = ParcelHelpers.writeSizeAndIterate(this.sources, parcel);
    while (iterator.hasNext()) {
      parcel.writeParcelable((Parcelable) iterator.next(), flags);
    }
    parcel.writeInt(this.hasMore ? 1 : 0);

    Integer totalCount = this.totalCount;
    // A null totalCount is written as a single 0; otherwise writeFlaggedInt receives flag 1 and
    // the value.
    if (totalCount == null) {
      parcel.writeInt(0);
    } else {
      ParcelHelpers.writeFlaggedInt(parcel, 1, totalCount);
    }
    String url = this.url;
    String description = this.description;
    String email = this.email;
    boolean liveMode = this.liveMode;
    parcel.writeString(url);
    parcel.writeString(description);
    parcel.writeString(email);
    parcel.writeInt(liveMode ? 1 : 0);
  }

  static {
    ParcelCreator creator =

            new ParcelCreator(23);

    CREATOR = creator;
  }
}
