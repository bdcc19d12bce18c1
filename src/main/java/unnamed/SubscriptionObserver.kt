/*
 * Reacts to subscription changes for the main activity. A celebration runs only for a non-null
 * value the purchase helpers approve, while map filters and theme are updated on every change,
 * including null.
 */
package unnamed

import androidx.lifecycle.Observer

import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ThemeUtils

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class SubscriptionObserver(val activity: MainActivity) :
    Observer<PurchasesUtils.Subscription?>,
    FunctionAdapter {

    override fun onChanged(value: PurchasesUtils.Subscription?) {
        if (value != null) {
            if (PurchasesUtils.shouldCelebrateSubscription(activity)) {
                PurchasesUtils.celebrateSubscription(activity, value)
            }
        }
        ParkingMapFiltersUtils.onSubscriptionChange(activity, value)
        ThemeUtils.onSubscriptionChange(activity, value)
    }

    /**
     * Identifies this observer as a reference to the activity's onSubscriptionChange with one
     * parameter.
     */
    override fun getFunctionDelegate(): Function<*> = FunctionReferenceImpl(
        1, activity, MainActivity::class.java, "onSubscriptionChange",
        "onSubscriptionChange(Lcom/welsaza/android/util/PurchasesUtils\$Subscription;)V", 0
    )

    /**
     * Hash and equality follow that reference, so two such observers for the same activity compare
     * equal, as the observer contract for function references expects.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun equals(other: Any?) = other is Observer<*>
            && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()
}
