/*
 * Holds direct references to the views of the sheet_spot_info layout, so callers reach them
 * without their own findViewById calls. The inflate overloads build the view tree and hand its
 * root to bind. bind looks up each required child by resource id, casts it to its expected type
 * and passes all of them to the constructor in one call. Binding is all-or-nothing: the first id
 * with no matching view stops the lookups and raises a NullPointerException naming that id, so a
 * returned binding has every field filled. The root NestedScrollView is exposed both as root and
 * as scrollView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.QuestionView;

/**
 * Implements ViewBinding so generic code can get the root view through getRoot; all fields are
 * final, so a binding always points at the views it was built with.
 */
public final class SpotInfoSheetBinding implements ViewBinding {
  /**
   * Top of the inflated sheet, returned by getRoot; bind fills it by casting rootView, so it is
   * the same object held in scrollView.
   */
  @NonNull
  public final NestedScrollView root;

  /**
   * First id that bind checks; bind visits the ids in the order these fields are declared, which
   * decides which name the error reports when several views are missing at once.
   */
  @NonNull
  public final MaterialButton accurateButton;

  @NonNull
  public final LinearLayout accurateLayout;

  /**
   * Typed as HorizontalScrollView, the only field of that type; bind casts the view found under
   * this id to it, so changing the element in the layout means changing this field, the
   * constructor parameter and the cast together.
   */
  @NonNull
  public final HorizontalScrollView actionsLayout;

  @NonNull
  public final LinearLayout activePaymentActionsLayout;

  /**
   * The only FrameLayout field; like every other field, its type must match the layout element or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout addPictureLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView availabilityText;

  @NonNull
  public final TextView calendarAccuracyText;

  @NonNull
  public final LinearLayout calendarContainer;

  /**
   * This class sets no adapter or layout manager on any RecyclerView it holds; that setup is left
   * to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView calendarRecycler;

  @NonNull
  public final MaterialButton confirmLocationButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView contributorText;

  @NonNull
  public final RecyclerView dealRecycler;

  @NonNull
  public final MaterialButton deleteLocationButton;

  @NonNull
  public final MaterialButton directionsButton;

  @NonNull
  public final MaterialButton editLocationButton;

  @NonNull
  public final MaterialButton extendPaymentButton;

  @NonNull
  public final RecyclerView garageInfoRecycler;

  @NonNull
  public final RecyclerView garageRecycler;

  @NonNull
  public final TextView garageTitleText;

  /**
   * One of the two ImageView fields, with reviewAvatarImage; the binding sets no image on either.
   */
  @NonNull
  public final ImageView handle;

  /**
   * Only the container is held here; the binding adds no fragment to it, so filling it is left to
   * the caller's fragment code.
   */
  @NonNull
  public final FragmentContainerView histogramContainer;

  @NonNull
  public final TextView holidaysText;

  @NonNull
  public final TextView holidaysTitleText;

  @NonNull
  public final TextView locationTitleText;

  @NonNull
  public final MaterialButton monthlyButton;

  @NonNull
  public final RecyclerView monthlyDealRecycler;

  @NonNull
  public final TextView monthlyDealsTitleText;

  /**
   * Project-specific ErrorView; bind casts whatever view carries this id to that class, so a
   * different view type here fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ErrorView monthlyErrorView;

  @NonNull
  public final LinearLayout monthlyLayout;

  @NonNull
  public final MaterialButton notAccurateButton;

  @NonNull
  public final MaterialButton parkButton;

  @NonNull
  public final RecyclerView paymentRecycler;

  @NonNull
  public final RecyclerView picturesRecycler;

  /**
   * Project-specific QuestionView, cast in bind the same way as monthlyErrorView.
   */
  @NonNull
  public final QuestionView questionView;

  /**
   * One of two separate AppCompatRatingBar views, the other being reviewRatingBar; each is found
   * under its own id.
   */
  @NonNull
  public final AppCompatRatingBar ratingsBar;

  @NonNull
  public final TextView ratingsCountText;

  @NonNull
  public final LinearLayout ratingsLayout;

  @NonNull
  public final TextView ratingsText;

  @NonNull
  public final ImageView reviewAvatarImage;

  @NonNull
  public final LinearLayout reviewCtaLayout;

  @NonNull
  public final TextView reviewPromptText;

  @NonNull
  public final AppCompatRatingBar reviewRatingBar;

  @NonNull
  public final TextView reviewUsernameText;

  /**
   * Second FragmentContainerView, held in the same way as histogramContainer.
   */
  @NonNull
  public final FragmentContainerView reviewsContainer;

  /**
   * Same instance as root: bind does not look this id up but casts rootView, because
   * findChildViewById searches only the children of the view it is given and could not return the
   * root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton shareSpotButton;

  @NonNull
  public final MaterialButton stopPaymentButton;

  @NonNull
  public final LinearLayout summaryPlaceholder;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout ticketsRiskLayout;

  @NonNull
  public final TextView ticketsRiskProvidedByText;

  @NonNull
  public final TextView ticketsRiskTimeSlotsText;

  @NonNull
  public final TextView unlockAvailabilityText;

  @NonNull
  public final MaterialButton unparkButton;

  @NonNull
  public final MaterialButton updateReviewButton;

  @NonNull
  public final MaterialButton viewMonthlyButton;

  @NonNull
  public final LinearLayout viewMonthlyLayout;

  @NonNull
  public final TextView viewMoreText;

  @NonNull
  public final MaterialButton websiteButton;

  public SpotInfoSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton accurateButton, @NonNull LinearLayout accurateLayout,
      @NonNull HorizontalScrollView actionsLayout,
      @NonNull LinearLayout activePaymentActionsLayout, @NonNull FrameLayout addPictureLayout,
      @NonNull TextView addressText, @NonNull TextView availabilityText,
      @NonNull TextView calendarAccuracyText, @NonNull LinearLayout calendarContainer,
      @NonNull RecyclerView calendarRecycler, @NonNull MaterialButton confirmLocationButton,
      @NonNull LinearLayout container, @NonNull TextView contributorText,
      @NonNull RecyclerView dealRecycler, @NonNull MaterialButton deleteLocationButton,
      @NonNull MaterialButton directionsButton, @NonNull MaterialButton editLocationButton,
      @NonNull MaterialButton extendPaymentButton, @NonNull RecyclerView garageInfoRecycler,
      @NonNull RecyclerView garageRecycler, @NonNull TextView garageTitleText,
      @NonNull ImageView handle, @NonNull FragmentContainerView histogramContainer,
      @NonNull TextView holidaysText, @NonNull TextView holidaysTitleText,
      @NonNull TextView locationTitleText, @NonNull MaterialButton monthlyButton,
      @NonNull RecyclerView monthlyDealRecycler, @NonNull TextView monthlyDealsTitleText,
      @NonNull ErrorView monthlyErrorView, @NonNull LinearLayout monthlyLayout,
      @NonNull MaterialButton notAccurateButton, @NonNull MaterialButton parkButton,
      @NonNull RecyclerView paymentRecycler, @NonNull RecyclerView picturesRecycler,
      @NonNull QuestionView questionView, @NonNull AppCompatRatingBar ratingsBar,
      @NonNull TextView ratingsCountText, @NonNull LinearLayout ratingsLayout,
      @NonNull TextView ratingsText, @NonNull ImageView reviewAvatarImage,
      @NonNull LinearLayout reviewCtaLayout, @NonNull TextView reviewPromptText,
      @NonNull AppCompatRatingBar reviewRatingBar, @NonNull TextView reviewUsernameText,
      @NonNull FragmentContainerView reviewsContainer, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton shareSpotButton, @NonNull MaterialButton stopPaymentButton,
      @NonNull LinearLayout summaryPlaceholder, @NonNull TextView summaryText,
      @NonNull LinearLayout ticketsRiskLayout, @NonNull TextView ticketsRiskProvidedByText,
      @NonNull TextView ticketsRiskTimeSlotsText, @NonNull TextView unlockAvailabilityText,
      @NonNull MaterialButton unparkButton, @NonNull MaterialButton updateReviewButton,
      @NonNull MaterialButton viewMonthlyButton, @NonNull LinearLayout viewMonthlyLayout,
      @NonNull TextView viewMoreText, @NonNull MaterialButton websiteButton) {
    this.root = rootView;
    this.accurateButton = accurateButton;
    this.accurateLayout = accurateLayout;
    this.actionsLayout = actionsLayout;
    this.activePaymentActionsLayout = activePaymentActionsLayout;
    this.addPictureLayout = addPictureLayout;
    this.addressText = addressText;
    this.availabilityText = availabilityText;
    this.calendarAccuracyText = calendarAccuracyText;
    this.calendarContainer = calendarContainer;
    this.calendarRecycler = calendarRecycler;
    this.confirmLocationButton = confirmLocationButton;
    this.container = container;
    this.contributorText = contributorText;
    this.dealRecycler = dealRecycler;
    this.deleteLocationButton = deleteLocationButton;
    this.directionsButton = directionsButton;
    this.editLocationButton = editLocationButton;
    this.extendPaymentButton = extendPaymentButton;
    this.garageInfoRecycler = garageInfoRecycler;
    this.garageRecycler = garageRecycler;
    this.garageTitleText = garageTitleText;
    this.handle = handle;
    this.histogramContainer = histogramContainer;
    this.holidaysText = holidaysText;
    this.holidaysTitleText = holidaysTitleText;
    this.locationTitleText = locationTitleText;
    this.monthlyButton = monthlyButton;
    this.monthlyDealRecycler = monthlyDealRecycler;
    this.monthlyDealsTitleText = monthlyDealsTitleText;
    this.monthlyErrorView = monthlyErrorView;
    this.monthlyLayout = monthlyLayout;
    this.notAccurateButton = notAccurateButton;
    this.parkButton = parkButton;
    this.paymentRecycler = paymentRecycler;
    this.picturesRecycler = picturesRecycler;
    this.questionView = questionView;
    this.ratingsBar = ratingsBar;
    this.ratingsCountText = ratingsCountText;
    this.ratingsLayout = ratingsLayout;
    this.ratingsText = ratingsText;
    this.reviewAvatarImage = reviewAvatarImage;
    this.reviewCtaLayout = reviewCtaLayout;
    this.reviewPromptText = reviewPromptText;
    this.reviewRatingBar = reviewRatingBar;
    this.reviewUsernameText = reviewUsernameText;
    this.reviewsContainer = reviewsContainer;
    // Assigned from its own parameter, yet bind passes the same object here as for rootView, so
    // root and scrollView end up identical.
    this.scrollView = scrollView;
    this.shareSpotButton = shareSpotButton;
    this.stopPaymentButton = stopPaymentButton;
    this.summaryPlaceholder = summaryPlaceholder;
    this.summaryText = summaryText;
    this.ticketsRiskLayout = ticketsRiskLayout;
    this.ticketsRiskProvidedByText = ticketsRiskProvidedByText;
    this.ticketsRiskTimeSlotsText = ticketsRiskTimeSlotsText;
    this.unlockAvailabilityText = unlockAvailabilityText;
    this.unparkButton = unparkButton;
    this.updateReviewButton = updateReviewButton;
    this.viewMonthlyButton = viewMonthlyButton;
    this.viewMonthlyLayout = viewMonthlyLayout;
    this.viewMoreText = viewMoreText;
    this.websiteButton = websiteButton;
  }

  /**
   * Returns NestedScrollView instead of View, a covariant override of the ViewBinding method, so
   * callers get the scroll view type without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Builds a detached tree: with a null parent the root's layout attributes get no parent to
   * resolve against, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static SpotInfoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly;
   * with false, a given parent only supplies layout params during inflation.
   */
  @NonNull
  public static SpotInfoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false so the returned View is the sheet's own root rather
    // than the parent, which bind needs in order to cast it to NestedScrollView; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.sheet_spot_info, parent, false);
    // The root is added before bind runs, so if a required child is missing the sheet is already
    // inside the parent when the NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated sheet_spot_info tree, not only one from the inflate overloads;
   * it either returns a complete binding or throws.
   */
  public static SpotInfoSheetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is declared outside the labeled block so the failure path
    // after the block can still read it.
    int id;
    // Labeled block used as one exit for all lookups: a null result breaks out to the error code
    // after the block, while success returns from inside it, so code after the block runs only on
    // failure.
    missingId: {
      // id is set before each lookup, not after, so a break leaves it holding exactly the id that
      // failed; for example, if accurateLayout is missing, id is still R.id.accurateLayout at the
      // break and the message names it.
      id = R.id.accurateButton;
      // Casting null succeeds in Java, so the null check that follows still works; a view of a
      // different class under this id throws ClassCastException at the cast instead.
      MaterialButton accurateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      // A null ends binding at once and the later lookups are never tried, so only the first
      // missing id in this order is reported.
      if (accurateButton == null) {
        break missingId;
      }

      id = R.id.accurateLayout;
      LinearLayout accurateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accurateLayout == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      HorizontalScrollView actionsLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.activePaymentActionsLayout;
      LinearLayout activePaymentActionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activePaymentActionsLayout == null) {
        break missingId;
      }

      id = R.id.addPictureLayout;
      FrameLayout addPictureLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPictureLayout == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.availabilityText;
      TextView availabilityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.calendarAccuracyText;
      TextView calendarAccuracyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarAccuracyText == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      LinearLayout calendarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendarRecycler;
      RecyclerView calendarRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (calendarRecycler == null) {
        break missingId;
      }

      id = R.id.confirmLocationButton;
      MaterialButton confirmLocationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmLocationButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contributorText;
      TextView contributorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contributorText == null) {
        break missingId;
      }

      id = R.id.dealRecycler;
      RecyclerView dealRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dealRecycler == null) {
        break missingId;
      }

      id = R.id.deleteLocationButton;
      MaterialButton deleteLocationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteLocationButton == null) {
        break missingId;
      }

      id = R.id.directionsButton;
      MaterialButton directionsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.editLocationButton;
      MaterialButton editLocationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editLocationButton == null) {
        break missingId;
      }

      id = R.id.extendPaymentButton;
      MaterialButton extendPaymentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (extendPaymentButton == null) {
        break missingId;
      }

      id = R.id.garageInfoRecycler;
      RecyclerView garageInfoRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (garageInfoRecycler == null) {
        break missingId;
      }

      id = R.id.garageRecycler;
      RecyclerView garageRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (garageRecycler == null) {
        break missingId;
      }

      id = R.id.garageTitleText;
      TextView garageTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (garageTitleText == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.histogramContainer;
      // A FragmentContainerView is matched like any other view; the lookup only needs the
      // container to exist, not a fragment inside it.
      FragmentContainerView histogramContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (histogramContainer == null) {
        break missingId;
      }

      id = R.id.holidaysText;
      TextView holidaysText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holidaysText == null) {
        break missingId;
      }

      id = R.id.holidaysTitleText;
      TextView holidaysTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holidaysTitleText == null) {
        break missingId;
      }

      id = R.id.locationTitleText;
      TextView locationTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationTitleText == null) {
        break missingId;
      }

      id = R.id.monthlyButton;
      MaterialButton monthlyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.monthlyDealRecycler;
      RecyclerView monthlyDealRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyDealRecycler == null) {
        break missingId;
      }

      id = R.id.monthlyDealsTitleText;
      TextView monthlyDealsTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyDealsTitleText == null) {
        break missingId;
      }

      id = R.id.monthlyErrorView;
      // Cast to the project's ErrorView; a plain view with this id passes the null check only to
      // fail at this cast.
      ErrorView monthlyErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyErrorView == null) {
        break missingId;
      }

      id = R.id.monthlyLayout;
      LinearLayout monthlyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.notAccurateButton;
      MaterialButton notAccurateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (notAccurateButton == null) {
        break missingId;
      }

      id = R.id.parkButton;
      MaterialButton parkButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (parkButton == null) {
        break missingId;
      }

      id = R.id.paymentRecycler;
      RecyclerView paymentRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paymentRecycler == null) {
        break missingId;
      }

      id = R.id.picturesRecycler;
      RecyclerView picturesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (picturesRecycler == null) {
        break missingId;
      }

      id = R.id.questionView;
      // Same pattern with the project's QuestionView type.
      QuestionView questionView = (QuestionView) ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.ratingsBar;
      AppCompatRatingBar ratingsBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingsBar == null) {
        break missingId;
      }

      id = R.id.ratingsCountText;
      TextView ratingsCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingsCountText == null) {
        break missingId;
      }

      id = R.id.ratingsLayout;
      LinearLayout ratingsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingsLayout == null) {
        break missingId;
      }

      id = R.id.ratingsText;
      TextView ratingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingsText == null) {
        break missingId;
      }

      id = R.id.reviewAvatarImage;
      ImageView reviewAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reviewAvatarImage == null) {
        break missingId;
      }

      id = R.id.reviewCtaLayout;
      LinearLayout reviewCtaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewCtaLayout == null) {
        break missingId;
      }

      id = R.id.reviewPromptText;
      TextView reviewPromptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewPromptText == null) {
        break missingId;
      }

      id = R.id.reviewRatingBar;
      AppCompatRatingBar reviewRatingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      id = R.id.reviewUsernameText;
      TextView reviewUsernameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reviewUsernameText == null) {
        break missingId;
      }

      id = R.id.reviewsContainer;
      FragmentContainerView reviewsContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (reviewsContainer == null) {
        break missingId;
      }

      // The one step without a lookup: rootView is cast directly, so a root of another type throws
      // ClassCastException here, but only after the 46 lookups above have all succeeded.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups resume after the cast; the remaining 14 follow the same set id, find, check
      // pattern.
      id = R.id.shareSpotButton;
      MaterialButton shareSpotButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareSpotButton == null) {
        break missingId;
      }

      id = R.id.stopPaymentButton;
      MaterialButton stopPaymentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (stopPaymentButton == null) {
        break missingId;
      }

      id = R.id.summaryPlaceholder;
      LinearLayout summaryPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryPlaceholder == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.ticketsRiskLayout;
      LinearLayout ticketsRiskLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ticketsRiskLayout == null) {
        break missingId;
      }

      id = R.id.ticketsRiskProvidedByText;
      TextView ticketsRiskProvidedByText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketsRiskProvidedByText == null) {
        break missingId;
      }

      id = R.id.ticketsRiskTimeSlotsText;
      TextView ticketsRiskTimeSlotsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketsRiskTimeSlotsText == null) {
        break missingId;
      }

      id = R.id.unlockAvailabilityText;
      TextView unlockAvailabilityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockAvailabilityText == null) {
        break missingId;
      }

      id = R.id.unparkButton;
      MaterialButton unparkButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (unparkButton == null) {
        break missingId;
      }

      id = R.id.updateReviewButton;
      MaterialButton updateReviewButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updateReviewButton == null) {
        break missingId;
      }

      id = R.id.viewMonthlyButton;
      MaterialButton viewMonthlyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (viewMonthlyButton == null) {
        break missingId;
      }

      id = R.id.viewMonthlyLayout;
      LinearLayout viewMonthlyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMonthlyLayout == null) {
        break missingId;
      }

      id = R.id.viewMoreText;
      TextView viewMoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 60 looked-up child views were found.
      id = R.id.websiteButton;
      MaterialButton websiteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // rootView fills both root and scrollView. The arguments must follow the constructor's
      // parameter order exactly; many neighbours share a type, so a swap would still compile and
      // only show up as the wrong view at runtime.
      return new SpotInfoSheetBinding((NestedScrollView) rootView, accurateButton, accurateLayout,
          actionsLayout, activePaymentActionsLayout, addPictureLayout, addressText, availabilityText,
          calendarAccuracyText, calendarContainer, calendarRecycler, confirmLocationButton,
          container, contributorText, dealRecycler, deleteLocationButton, directionsButton,
          editLocationButton, extendPaymentButton, garageInfoRecycler, garageRecycler,
          garageTitleText, handle, histogramContainer, holidaysText, holidaysTitleText,
          locationTitleText, monthlyButton, monthlyDealRecycler, monthlyDealsTitleText,
          monthlyErrorView, monthlyLayout, notAccurateButton, parkButton, paymentRecycler,
          picturesRecycler, questionView, ratingsBar, ratingsCountText, ratingsLayout, ratingsText,
          reviewAvatarImage, reviewCtaLayout, reviewPromptText, reviewRatingBar, reviewUsernameText,
          reviewsContainer, scrollView, shareSpotButton, stopPaymentButton, summaryPlaceholder,
          summaryText, ticketsRiskLayout, ticketsRiskProvidedByText, ticketsRiskTimeSlotsText,
          unlockAvailabilityText, unparkButton, updateReviewButton, viewMonthlyButton,
          viewMonthlyLayout, viewMoreText, websiteButton);
    }
    // Resources.getResourceName returns the "package:type/entry" form, e.g.
    // "com.welsaza.android:id/handle" when the handle lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message joins the fixed prefix with the name of the
    // failing id, and throwing instead of returning null means callers never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
