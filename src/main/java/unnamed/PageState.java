package unnamed;

import java.util.List;

/**
 * Mutable count and item list that start at 0 and null.
 */
public final class PageState {
	public int count;
	public List items;
}
