/*
 * Suspension state for PaymentFragmentTag.loadBitmap: its fields hold the label and intermediate
 * values across a suspension, and resuming re-enters loadBitmap.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.net.URL;

public final class BitmapDecodeContinuation extends ContinuationBase {
    public int height;
    public int width;
    public int label;
    public Object result;
    public final PaymentFragmentTag owner;
    public BitmapFactory.Options options;
    public PaymentFragmentTag savedOwner;
    public URL url;

    public BitmapDecodeContinuation(PaymentFragmentTag paymentFragmentTag, ContinuationBase completion) {
        super(completion);
        this.owner = paymentFragmentTag;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then re-enters loadBitmap with
        // this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBitmap(null, 0, 0, this);
    }
}
