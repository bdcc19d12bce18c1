/*
 * Holds typed references to the onboarding sheet's two buttons under a LinearLayout root. inflate
 * builds the layout and passes it to bind, which needs both buttons and throws on the first one
 * missing before the constructor runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class SheetOnboardingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton findParkingButton;

  public final MaterialButton saveLocationButton;

  private SheetOnboardingBinding(LinearLayout rootView, MaterialButton findParkingButton, MaterialButton saveLocationButton) {
    this.rootView = rootView;
    this.findParkingButton = findParkingButton;
    this.saveLocationButton = saveLocationButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SheetOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so it takes parent's layout params, and it is added by hand
   * only when asked. attachToParent true requires a non-null parent.
   */
  public static SheetOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout, or the final cast throws ClassCastException.
   */
  public static SheetOnboardingBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.findParkingButton;
      MaterialButton findParkingButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (findParkingButton == null) {
        break missingId;
      }

      id = R.id.saveLocationButton;
      MaterialButton saveLocationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveLocationButton == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded, so neither field is null.
      return new SheetOnboardingBinding((LinearLayout) rootView, findParkingButton, saveLocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
