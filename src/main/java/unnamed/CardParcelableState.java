/*
 * Parcelable state that carries a header, a body and a footer and returns the header as its state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardParcelableState extends ParcelableState {
    public static final Parcelable.Creator<CardParcelableState> CREATOR = new StateCreator(2);
    public final PaymentMethodInfo footer;
    public final Source body;
    public final ShareCardRequest header;

    public CardParcelableState(ShareCardRequest state, Source flutterTransformer, PaymentMethodInfo listener) {
        this.header = state;
        this.body = flutterTransformer;
        this.footer = listener;
    }

    @Override
    public final PaymentMethodResponse getState() {
        return this.header;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes header, body, then footer; code that reads this parcel back has to follow the
        // same order.
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.body, flags);
        dest.writeParcelable(this.footer, flags);
    }
}
