package unnamed

import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ThemeUtils

class SubscriptionObserver(val activity: MainActivity) :
    ChangeObserver<PurchasesUtils.Subscription?>,
    MandatoryFunction {

    /**
     * A null subscription skips the celebration but still updates the map filters and the theme.
     */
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
     * Identity is the bound MainActivity.onSubscriptionChange of this activity.
     */
    override fun getFunctionDelegate(): FunctionDelegate = BoundFunctionReference(
        1, 0, MainActivity::class.java, activity, "onSubscriptionChange",
        "onSubscriptionChange(Lcom/welsaza/android/util/PurchasesUtils\$Subscription;)V"
    )

    override fun hashCode() = getFunctionDelegate().hashCode()

    /**
     * Observers bound to the same activity compare equal, consistent with hashCode, so a fresh
     * instance can match one already registered.
     */
    override fun equals(other: Any?) = other is ChangeObserver<*>
            && other is MandatoryFunction
            && getFunctionDelegate() == other.getFunctionDelegate()
}
