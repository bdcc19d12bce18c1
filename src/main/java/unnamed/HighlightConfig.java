/*
 * Read-only access to plot data, the maximum highlight distance and the maximum visible count.
 */
package unnamed;

public interface HighlightConfig {
	public PlotData getData();
	public float getMaxHighlightDistance();
	public int getMaxVisibleCount();
}
