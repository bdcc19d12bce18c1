package unnamed;

/**
 * Base for SQL statements that holds the Storage connection, the SQL text and a closed flag that
 * checkOpen guards on.
 */
public abstract class StatementBase implements SqlStatement {

  public final Storage connection;
  public final String sql;
  public boolean closed;

  public StatementBase(Storage value, String statement) {
    connection = value;
    sql = statement;
  }

  /**
   * Reads column 0 as a long; any nonzero value, such as 1 or -1, gives true.
   */
  @Override
  public final boolean readFirstBoolean() {
    return getLong(0) != 0L;
  }

  /**
   * Only throws once closed is set; on an open statement it returns without doing anything.
   */
  public final void checkOpen() {
    if (closed) {
      // 21 is SQLite's misuse error code
      SqlErrors.throwSqlException(21, "statement is closed");
      throw null;
    }
  }
}
