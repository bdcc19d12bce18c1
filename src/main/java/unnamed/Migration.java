/*
 * Base for a schema step from startVersion to endVersion. A subclass must override one of the two
 * migrate methods, since the defaults throw DatabaseException.
 */
package unnamed;

public abstract class Migration {

    public final int endVersion;
    public final int startVersion;

    public Migration(int startVersion, int endVersion) {
        super();
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(Storage db) {
        db.getClass();
        throw new DatabaseException("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }

    /**
     * A PrefixedItemFactory connection is unwrapped to its source Storage and passed to migrate;
     * any other connection type throws.
     */
    public void migrateConnection(DataSource connection) {
        connection.getClass();
        if (!(connection instanceof PrefixedItemFactory)) {
            throw new DatabaseException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        this.migrate(((PrefixedItemFactory)connection).source);
    }
}
