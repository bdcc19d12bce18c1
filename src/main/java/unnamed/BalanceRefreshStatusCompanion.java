/*
 * Returns the BalanceRefreshStatus serializer held by its cached delegate, cast to KSerializer.
 */
package unnamed;

import com.stripe.android.financialconnections.model.BalanceRefresh$BalanceRefreshStatus;

public final class BalanceRefreshStatusCompanion {
   public final KSerializer serializer() {
      return (KSerializer)BalanceRefresh$BalanceRefreshStatus.$cachedSerializer$delegate.getValue();
   }
}
