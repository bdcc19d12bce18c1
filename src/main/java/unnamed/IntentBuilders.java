/*
 * Picks an intent-building function by the enum ordinal of the builder type. Ordinal 0 gets the
 * financial connections sheet builder and ordinal 1 gets a ParkConnectionCallback bound to the
 * context.
 */
package unnamed;

import android.content.Context;

import com.stripe.android.financialconnections.FinancialConnectionsSheetKt;

import kotlin.jvm.functions.Function1;

public abstract class IntentBuilders {
    
    public static final Function1 createIntentBuilder(IntentBuilderType type, Context context) {
        context.getClass();

        int ordinal = type.ordinal();
        if (ordinal == 0) {
            return FinancialConnectionsSheetKt.intentBuilder(context);
        }
        if (ordinal == 1) {
            return new ParkConnectionCallback(context, 2);
        }
        // Any other ordinal reports an unmatched branch; null is returned only if that call
        // returns.
        Errors.noWhenBranchMatched();
        return null;
    }
}
