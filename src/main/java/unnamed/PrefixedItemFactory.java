/*
 * Picks a statement type for SQL text by its first three letters, upper-cased after trimming. Text
 * starting with PRA, SEL or WIT becomes a QueryStatement with every binding array empty; anything
 * else, including text under three characters, becomes an UpdateStatement. Both get the Storage
 * given at construction, which close closes.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public final class PrefixedItemFactory implements DataSource {
  public final Storage source;

  public PrefixedItemFactory(Storage source) {
    // getClass throws NullPointerException on a null source, so a factory never holds null.
    source.getClass();
    this.source = source;
  }

  @Override public final StatementBase create(String sql) {
    sql.getClass();
    Storage source = this.source;
    String trimmed = StringExtensions.trim(sql).toString();
    if (trimmed.length() >= 3) {
      // Locale.ROOT keeps matching stable across locales; for example "  select 1" trims to
      // "select 1", giving prefix "SEL" and a query statement.
      String prefix = trimmed.substring(0, 3).toUpperCase(Locale.ROOT);
      // PRAGMA, SELECT and WITH statements get a query statement with empty bindings
      if (prefix.equals("PRA") || prefix.equals("SEL") || prefix.equals("WIT")) {
        // The untrimmed sql is passed on, since trimming is used only to classify it.
        QueryStatement statement = new QueryStatement(source, sql);
        statement.bindingTypes = new int[0];
        statement.longBindings = new long[0];
        statement.doubleBindings = new double[0];
        statement.stringBindings = new String[0];
        statement.blobBindings = new byte[0][];
        return statement;
      }
    }
    return new UpdateStatement(source, sql);
  }

  @Override public final void close() throws IOException {
    source.close();
  }
}
