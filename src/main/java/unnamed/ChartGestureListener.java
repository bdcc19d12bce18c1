/*
 * Abstract base that is both a gesture-detector listener and a view touch listener, holding the
 * chart, highlighter, detector and touch mode for subclasses.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

public abstract class ChartGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public BarChart chart;
    public HighlightEntry highlighter;
    public GestureDetector detector;
    public int touchMode;
}
