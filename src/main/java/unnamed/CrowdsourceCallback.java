package unnamed;

import com.welsaza.android.model.business.Park;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.ui.component.QuestionView;
import com.welsaza.android.util.CrowdsourceUtils;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument function to the crowdsourcing answer handlers in CrowdsourceUtils, passing
 * along the fragment, spot status, park and question view captured at construction. Which handler
 * runs depends on kind, and kind is chosen by which constructor was used.
 */
public final class CrowdsourceCallback implements Function1 {
  public final androidx.fragment.app.Fragment fragment;
  public final SpotStatus spotStatus;
  public final Park park;
  public final QuestionView questionView;
  /**
   * Set to 0 by the first constructor and to 1 by the second; invoke sends 0 to handleAnswer and
   * any other value to handleSecondaryAnswer.
   */
  public final int kind;

  public CrowdsourceCallback(
      androidx.fragment.app.Fragment fragment,
      SpotStatus spotStatus,
      Park park,
      QuestionView questionView)
  {
    this.kind = 0;
    this.fragment = fragment;
    this.spotStatus = spotStatus;
    this.park = park;
    this.questionView = questionView;
  }

    /**
     * Takes the same four values in a different parameter order; the order alone selects kind 1.
     */
    public CrowdsourceCallback(
      androidx.fragment.app.Fragment fragment,
      QuestionView questionView,
      SpotStatus spotStatus,
      Park park)
  {
      this.kind = 1;
      this.fragment = fragment;
      this.questionView = questionView;
      this.spotStatus = spotStatus;
      this.park = park;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument must be a non-null Integer: a null value throws on unboxing and any other type
    // fails the cast.
    switch (this.kind) {
      case 0:
        int spotId = ((Integer) obj).intValue();
        return CrowdsourceUtils.handleAnswer(
            this.fragment, this.spotStatus, this.park, this.questionView, spotId);
      default:
        int parkId = ((Integer) obj).intValue();
        return CrowdsourceUtils.handleSecondaryAnswer(
            this.fragment, this.spotStatus, this.park, this.questionView, parkId);
    }
  }
}
