/*
 * Immutable, Parcelable holder of nine arguments, all required except the status bar color.
 * Equality, hashing and text cover every field. writeToParcel writes the fields in declaration
 * order, and the CREATOR has to read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Set;

public final class PaymentArgs implements Parcelable {
    public static final Parcelable.Creator<PaymentArgs> CREATOR = new ArgsParcelCreator(13);
    public final SdkTransactionId sdkTransactionId;
    public final ChallengeConfig config;
    public final IntentModel stripeIntent;
    public final ActionData nextActionData;
    public final RequestInfo requestOptions;
    public final boolean enableLogging;
    public final Integer statusBarColor;
    public final String publishableKey;
    public final Set productUsage;

    public PaymentArgs(SdkTransactionId sdkTransactionId, ChallengeConfig config, IntentModel stripeIntent, ActionData nextActionData, RequestInfo requestOptions, boolean enableLogging, Integer statusBarColor, String publishableKey, Set productUsage) {
        // getClass throws a NullPointerException for a null argument. statusBarColor and the
        // boolean are not checked.
        sdkTransactionId.getClass();
        config.getClass();
        stripeIntent.getClass();
        nextActionData.getClass();
        requestOptions.getClass();
        publishableKey.getClass();
        productUsage.getClass();
        this.sdkTransactionId = sdkTransactionId;
        this.config = config;
        this.stripeIntent = stripeIntent;
        this.nextActionData = nextActionData;
        this.requestOptions = requestOptions;
        this.enableLogging = enableLogging;
        this.statusBarColor = statusBarColor;
        this.publishableKey = publishableKey;
        this.productUsage = productUsage;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentArgs)) {
            return false;
        }
        PaymentArgs paymentArgs = (PaymentArgs) obj;
        if (!ObjectsUtil.areEqual(this.sdkTransactionId, paymentArgs.sdkTransactionId) || !ObjectsUtil.areEqual(this.config, paymentArgs.config) || !ObjectsUtil.areEqual(this.stripeIntent, paymentArgs.stripeIntent) || !ObjectsUtil.areEqual(this.nextActionData, paymentArgs.nextActionData) || !ObjectsUtil.areEqual(this.requestOptions, paymentArgs.requestOptions) || this.enableLogging != paymentArgs.enableLogging || !ObjectsUtil.areEqual(this.statusBarColor, paymentArgs.statusBarColor) || !ObjectsUtil.areEqual(this.publishableKey, paymentArgs.publishableKey) || !ObjectsUtil.areEqual(this.productUsage, paymentArgs.productUsage)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A standard chain with multiplier 31. The boolean contributes 1231 or 1237, the same
        // values Boolean.hashCode uses. The transaction id is hashed through its value field, not
        // through its own hashCode.
        int hashCode = (((((((((((this.sdkTransactionId.value.hashCode() * 31) + this.config.hashCode()) * 31) + this.stripeIntent.hashCode()) * 31) + this.nextActionData.hashCode()) * 31) + this.requestOptions.hashCode()) * 31) + (this.enableLogging ? 1231 : 1237)) * 31);
        Integer num = this.statusBarColor;
        // A null statusBarColor contributes 0. The publishable key and then the product usage set
        // are folded in last.
        return this.productUsage.hashCode() + FragmentUtils.combineStringHash((hashCode + (num == null ? 0 : num.hashCode())) * 31, 31, this.publishableKey);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Args(sdkTransactionId=" + this.sdkTransactionId + ", config=" + this.config + ", stripeIntent=" + this.stripeIntent + ", nextActionData=" + this.nextActionData + ", requestOptions=" + this.requestOptions + ", enableLogging=" + this.enableLogging + ", statusBarColor=" + this.statusBarColor + ", publishableKey=" + this.publishableKey + ", productUsage=" + this.productUsage + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Fields written with writeParcelable also record their class name. config and
        // nextActionData write their contents directly. The reader must use the same form for each
        // field.
        parcel.writeParcelable(this.sdkTransactionId, i);
        this.config.writeToParcel(parcel, i);
        parcel.writeParcelable(this.stripeIntent, i);
        this.nextActionData.writeToParcel(parcel, i);
        parcel.writeParcelable(this.requestOptions, i);
        parcel.writeInt(this.enableLogging ? 1 : 0);
        Integer num = this.statusBarColor;
        // A null color writes a single 0. Otherwise writeFlaggedInt is called with 1 and the
        // value, so the first int tells the two cases apart.
        if (num == null) {
            parcel.writeInt(0);
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, num);
        }
        parcel.writeString(this.publishableKey);
        Set set = this.productUsage;
        // Written as the size followed by each element as a string. Example: {"a", "b"} writes 2,
        // then "a" and "b" in iteration order. Every element must be a String, or the cast fails.
        parcel.writeInt(set.size());
        Iterator it = set.iterator();
        while (it.hasNext()) {
            parcel.writeString((String) it.next());
        }
    }
}
