/*
 * Runs a query on the held database and returns its first result as a Long.
 */
package unnamed;

public final class DatabaseQuery {
    public final Database database;
    public final Counter cache;

    public DatabaseQuery(Database database) {
        this.database = database;
        this.cache = new Counter(1);
    }

    public final Long getLongCurrentTimeSafe(String query) {
        QueryArgs queryInfo = new QueryArgs(query, 8);
        // A result that is not a Long fails the cast with ClassCastException.
        return (Long) BackPressUtils.queryFirst(this.database, true, false, queryInfo);
    }
}
