package unnamed;

/**
 * Pairs a database with its own Counter, created with argument 3.
 */
public final class TaskHolder {
	public final Database source;
	public final Counter buffer = new Counter(3);

	public TaskHolder(Database source) {
		this.source = source;
	}
}
