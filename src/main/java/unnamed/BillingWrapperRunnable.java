/*
 * Defers one of two static BillingWrapper calls on the given wrapper to whatever runs this
 * Runnable. The choice is made by action: 0 calls b, and any other value calls a.
 */
package unnamed;

import com.revenuecat.purchases.google.BillingWrapper;

public final class BillingWrapperRunnable implements Runnable {
    public final int action;
    public final BillingWrapper wrapper;

    public BillingWrapperRunnable(BillingWrapper wrapper, int action) {
        this.action = action;
        this.wrapper = wrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                BillingWrapper.b(this.wrapper);
                return;
            default:
                BillingWrapper.a(this.wrapper);
                return;
        }
    }
}
