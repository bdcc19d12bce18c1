/*
 * Holds typed references to the views of the fuel station sheet layout, whose root is a
 * NestedScrollView. inflate builds the view tree and passes it to bind, which looks up each
 * required child by id in a fixed order and stops at the first one that is absent. Only when every
 * lookup succeeds does bind call the private constructor, so a binding never holds a null view.
 * Callers reach the views through the public fields and the root through getRoot.
 */
package unnamed;

import com.welsaza.android.ui.component.QuestionView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.StaticFormItem;

public final class SheetFuelStationBinding implements ViewBinding {
  /**
   * The root of the layout. The same object is also exposed as scrollView.
   */
  public final NestedScrollView rootView;

  public final LinearLayout actionsLayout;

  public final TextView addressText;

  public final MaterialButton directionsButton;

  public final ErrorView errorView;

  /**
   * Typed as a plain View, so bind accepts a view of any class with this id.
   */
  public final View handle;

  public final TextView loadingAddressText;

  public final TextView loadingNameText;

  public final StaticFormItem midgradePriceItem;

  public final TextView nameText;

  public final RecyclerView picturesRecycler;

  public final StaticFormItem premiumPriceItem;

  public final TextView priceAgeText;

  public final ProgressBar priceProgress;

  public final TextView priceText;

  public final QuestionView questionView;

  public final TextView reasonText;

  /**
   * This is not a child looked up by id. The constructor sets it to the root, so scrollView and
   * rootView are the same view.
   */
  public final NestedScrollView scrollView;

  public final StaticFormItem regularPriceItem;

  public final MaterialButton reportPriceButton;

  public final MaterialButton sendPictureButton;

  public final MaterialButton shareStationButton;

  public final ErrorView uploadErrorView;

  public final ProgressBar uploadProgress;

  public final TextView viewMoreText;

  /**
   * Private, so instances come only from bind, and only after all 23 child lookups have found a
   * view.
   */
  private SheetFuelStationBinding(NestedScrollView rootView, LinearLayout actionsLayout, TextView addressText, MaterialButton directionsButton, ErrorView errorView, View handle, TextView loadingAddressText, TextView loadingNameText, StaticFormItem midgradePriceItem, TextView nameText, RecyclerView picturesRecycler, StaticFormItem premiumPriceItem, TextView priceAgeText, ProgressBar priceProgress, TextView priceText, QuestionView questionView, TextView reasonText, StaticFormItem regularPriceItem, MaterialButton reportPriceButton, MaterialButton sendPictureButton, MaterialButton shareStationButton, ErrorView uploadErrorView, ProgressBar uploadProgress, TextView viewMoreText) {
    this.rootView = rootView;
    // The root doubles as scrollView. Changing the root's class in the layout affects both fields.
    this.scrollView = rootView;
    this.actionsLayout = actionsLayout;
    this.addressText = addressText;
    this.directionsButton = directionsButton;
    this.errorView = errorView;
    this.handle = handle;
    this.loadingAddressText = loadingAddressText;
    this.loadingNameText = loadingNameText;
    this.midgradePriceItem = midgradePriceItem;
    this.nameText = nameText;
    this.picturesRecycler = picturesRecycler;
    this.premiumPriceItem = premiumPriceItem;
    this.priceAgeText = priceAgeText;
    this.priceProgress = priceProgress;
    this.priceText = priceText;
    this.questionView = questionView;
    this.reasonText = reasonText;
    this.regularPriceItem = regularPriceItem;
    this.reportPriceButton = reportPriceButton;
    this.sendPictureButton = sendPictureButton;
    this.shareStationButton = shareStationButton;
    this.uploadErrorView = uploadErrorView;
    this.uploadProgress = uploadProgress;
    this.viewMoreText = viewMoreText;
  }

  @Override
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind was given and cast.
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left unattached.
   */
  public static SheetFuelStationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching, so it takes layout params from parent. It is
   * then added by hand only when asked. With attachToParent true, parent must be non-null, because
   * addView is called on it.
   */
  public static SheetFuelStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_fuel_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree, so a layout that lacks an expected id fails here, right after
    // inflation.
    return bind(root);
  }

  /**
   * Looks up each child under rootView. rootView must be this layout's NestedScrollView, or the
   * cast at the end throws ClassCastException. A child found with an unexpected class also throws
   * ClassCastException at its own cast, not the missing-view message.
   */
  public static SheetFuelStationBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // The labelled block is left early by the first failed lookup. Reaching its end means all
    // views were found, and the method returns from inside it.
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.directionsButton;
      MaterialButton directionsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.handle;
      // No cast is made here, so any view class with this id is accepted.
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.loadingAddressText;
      TextView loadingAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAddressText == null) {
        break missingId;
      }

      id = R.id.loadingNameText;
      TextView loadingNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingNameText == null) {
        break missingId;
      }

      id = R.id.midgradePriceItem;
      StaticFormItem midgradePriceItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (midgradePriceItem == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.picturesRecycler;
      RecyclerView picturesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (picturesRecycler == null) {
        break missingId;
      }

      id = R.id.premiumPriceItem;
      StaticFormItem premiumPriceItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (premiumPriceItem == null) {
        break missingId;
      }

      id = R.id.priceAgeText;
      TextView priceAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceAgeText == null) {
        break missingId;
      }

      id = R.id.priceProgress;
      ProgressBar priceProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (priceProgress == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.questionView;
      QuestionView questionView = (QuestionView) ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.reasonText;
      TextView reasonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.regularPriceItem;
      StaticFormItem regularPriceItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (regularPriceItem == null) {
        break missingId;
      }

      id = R.id.reportPriceButton;
      MaterialButton reportPriceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (reportPriceButton == null) {
        break missingId;
      }

      id = R.id.sendPictureButton;
      MaterialButton sendPictureButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sendPictureButton == null) {
        break missingId;
      }

      id = R.id.shareStationButton;
      MaterialButton shareStationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareStationButton == null) {
        break missingId;
      }

      id = R.id.uploadErrorView;
      ErrorView uploadErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (uploadErrorView == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.viewMoreText;
      TextView viewMoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views. The root is cast last.
      return new SheetFuelStationBinding((NestedScrollView) rootView, actionsLayout, addressText, directionsButton, errorView, handle, loadingAddressText, loadingNameText, midgradePriceItem, nameText, picturesRecycler, premiumPriceItem, priceAgeText, priceProgress, priceText, questionView, reasonText, regularPriceItem, reportPriceButton, sendPictureButton, shareStationButton, uploadErrorView, uploadProgress, viewMoreText);
    }
    // getResourceName turns the failed id into its full package:type/name form. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned. A layout without one of these ids fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
