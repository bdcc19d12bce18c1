package unnamed;

import java.util.HashMap;

/**
 * Mutable name and value map, both null until assigned.
 */
public final class DataHolder {
	public String name;
	public HashMap values;
}
