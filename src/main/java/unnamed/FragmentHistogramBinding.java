/*
 * Binds the fragment_histogram layout: a ConstraintLayout root holding a bar chart, an error text
 * with a retry button, a progress bar, a question view, and a value indicator with its text.
 * inflate creates the tree and passes it to bind, which resolves all seven child ids before
 * constructing the instance. A missing one stops construction with an exception naming that id.
 * Callers then reach each child through the public final fields and getRoot.
 */
package unnamed;

import com.welsaza.android.ui.component.QuestionView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentHistogramBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BarChart chart;

  public final TextView errorText;

  public final QuestionView occupancyQuestionView;

  public final ProgressBar progress;

  public final MaterialButton retryButton;

  /**
   * Kept as a plain View, so bind performs no cast for it and any view type with this id is
   * accepted.
   */
  public final View valueIndicator;

  public final TextView valueText;

  private FragmentHistogramBinding(ConstraintLayout rootView, BarChart chart, TextView errorText, QuestionView occupancyQuestionView, ProgressBar progress, MaterialButton retryButton, View valueIndicator, TextView valueText) {
    this.rootView = rootView;
    this.chart = chart;
    this.errorText = errorText;
    this.occupancyQuestionView = occupancyQuestionView;
    this.progress = progress;
    this.retryButton = retryButton;
    this.valueIndicator = valueIndicator;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHistogramBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout parameters, since attach is false there.
   * Attachment happens through addView, which needs a non-null parent when attachToParent is true.
   */
  public static FragmentHistogramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_histogram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if chart and errorText are found but occupancyQuestionView is not, id still holds
   * R.id.occupancyQuestionView when the block is left, and the exception message ends with that
   * resource's full name.
   */
  public static FragmentHistogramBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.chart;
      BarChart chart = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.occupancyQuestionView;
      QuestionView occupancyQuestionView = (QuestionView) ViewBindings.findChildViewById(rootView, id);
      if (occupancyQuestionView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.valueIndicator;
      View valueIndicator = ViewBindings.findChildViewById(rootView, id);
      if (valueIndicator == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires a
      // ConstraintLayout root.
      return new FragmentHistogramBinding((ConstraintLayout) rootView, chart, errorText, occupancyQuestionView, progress, retryButton, valueIndicator, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
