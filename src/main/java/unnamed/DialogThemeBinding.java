/*
 * Binds the dialog_theme layout: a LinearLayout root with a toolbar and two RadioGroups, each
 * paired with dark, light and OS radio buttons, for app and map. The inflate overloads inflate the
 * layout and pass its root to bind, which resolves the nine children in a fixed order. bind
 * returns a binding only when all nine are found, otherwise it throws naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DialogThemeBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * The app and map radio buttons are bound by their own IDs, separately from the group fields;
   * bind does not check which group each button sits in.
   */
  public final RadioButton appDarkRadio;

  public final RadioButton appLightRadio;

  public final RadioButton appOsRadio;

  public final RadioGroup appRadioGroup;

  public final RadioButton mapDarkRadio;

  public final RadioButton mapLightRadio;

  public final RadioButton mapOsRadio;

  public final RadioGroup mapRadioGroup;

  public final Toolbar toolbar;

  /**
   * Only bind calls this, with arguments in the same order as its lookups; most parameters share
   * the RadioButton type, so a swapped argument would still compile.
   */
  private DialogThemeBinding(LinearLayout rootView, RadioButton appDarkRadio, RadioButton appLightRadio, RadioButton appOsRadio, RadioGroup appRadioGroup, RadioButton mapDarkRadio, RadioButton mapLightRadio, RadioButton mapOsRadio, RadioGroup mapRadioGroup, Toolbar toolbar) {
    this.rootView = rootView;
    this.appDarkRadio = appDarkRadio;
    this.appLightRadio = appLightRadio;
    this.appOsRadio = appOsRadio;
    this.appRadioGroup = appRadioGroup;
    this.mapDarkRadio = mapDarkRadio;
    this.mapLightRadio = mapLightRadio;
    this.mapOsRadio = mapOsRadio;
    this.mapRadioGroup = mapRadioGroup;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogThemeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and attached by addView only when the flag is
   * true; that case needs a non-null parent or addView throws a NullPointerException.
   */
  public static DialogThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID before searching, so a break leaves id naming the view that failed. A
   * view with the right ID but another class fails at its cast with a ClassCastException.
   */
  public static DialogThemeBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.appDarkRadio;
      RadioButton appDarkRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (appDarkRadio == null) {
        break missingId;
      }

      id = R.id.appLightRadio;
      RadioButton appLightRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (appLightRadio == null) {
        break missingId;
      }

      id = R.id.appOsRadio;
      RadioButton appOsRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (appOsRadio == null) {
        break missingId;
      }

      id = R.id.appRadioGroup;
      RadioGroup appRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (appRadioGroup == null) {
        break missingId;
      }

      id = R.id.mapDarkRadio;
      RadioButton mapDarkRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapDarkRadio == null) {
        break missingId;
      }

      id = R.id.mapLightRadio;
      RadioButton mapLightRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapLightRadio == null) {
        break missingId;
      }

      id = R.id.mapOsRadio;
      RadioButton mapOsRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapOsRadio == null) {
        break missingId;
      }

      id = R.id.mapRadioGroup;
      RadioGroup mapRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (mapRadioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast after all children are found; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new DialogThemeBinding((LinearLayout) rootView, appDarkRadio, appLightRadio, appOsRadio, appRadioGroup, mapDarkRadio, mapLightRadio, mapOsRadio, mapRadioGroup, toolbar);
    }
    // Only the first missing view is reported: if appDarkRadio and toolbar are both absent,
    // appDarkRadio is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
