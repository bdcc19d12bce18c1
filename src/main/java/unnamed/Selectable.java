package unnamed;

/**
 * Select clause and collector that can test an element and reset itself.
 */
public interface Selectable extends SelectClause, Collector {
	public boolean accepts(Object element);
	public void reset();

}
