/*
 * Singleton that passes every FinancialConnectionsAccount$Permissions entry to PermissionsBase,
 * with UNKNOWN as the default value.
 */
package unnamed;

import com.stripe.android.financialconnections.model.FinancialConnectionsAccount$Permissions;

public final class PermissionsHolder extends PermissionsBase {
  /**
   * The zero-length typed array makes toArray return a correctly typed array sized to all entries.
   */
  public static final PermissionsHolder INSTANCE = new PermissionsHolder((Enum[]) FinancialConnectionsAccount$Permissions.getEntries()
      .toArray(new FinancialConnectionsAccount$Permissions[0]), FinancialConnectionsAccount$Permissions.UNKNOWN);

  public PermissionsHolder(Enum[] values, Enum defaultValue) {
    super(values, defaultValue);
  }
}
