/*
 * A single shared instance that holds a mutable counter and an item stack.
 */
package unnamed;

public final class SharedState {
	public static final SharedState INSTANCE = new SharedState();
	public int counter;
	public final ItemStack buffer = new ItemStack();
}
