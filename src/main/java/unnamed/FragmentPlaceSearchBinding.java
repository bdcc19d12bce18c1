/*
 * Binds the fragment_place_search layout, whose LinearLayout root holds a search EditText, clear
 * and search buttons, a Toolbar, a NestedScrollView, a RecyclerView, hint and error texts, an
 * error image and layout, and a FrameLayout container. Callers get an instance only through
 * inflate or bind. inflate creates the views and always ends in bind, which checks the eleven
 * children one after another. A single missing child aborts the whole binding with a
 * NullPointerException, so callers never receive a partly filled instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentPlaceSearchBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageButton clearButton;

  public final ImageView errorImage;

  public final LinearLayout errorLayout;

  public final TextView errorText;

  public final TextView hintText;

  public final FrameLayout parkingFiltersContainer;

  public final RecyclerView recycler;

  public final NestedScrollView resultLayout;

  public final MaterialButton searchButton;

  public final EditText searchEditText;

  public final Toolbar toolbar;

  private FragmentPlaceSearchBinding(LinearLayout rootView, ImageButton clearButton, ImageView errorImage, LinearLayout errorLayout, TextView errorText, TextView hintText, FrameLayout parkingFiltersContainer, RecyclerView recycler, NestedScrollView resultLayout, MaterialButton searchButton, EditText searchEditText, Toolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.hintText = hintText;
    this.parkingFiltersContainer = parkingFiltersContainer;
    this.recycler = recycler;
    this.resultLayout = resultLayout;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPlaceSearchBinding inflate(LayoutInflater inflater) {
    // This overload has no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  public static FragmentPlaceSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. parent is passed only so
    // the root gets layout params that fit that container, and the manual addView then attaches
    // it.
    View root = inflater.inflate(R.layout.fragment_place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlaceSearchBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Example: if clearButton and errorImage are found but errorLayout is absent, id is
      // R.id.errorLayout at the break, the exception names it, and the remaining eight lookups
      // never run.
      id = R.id.clearButton;
      // A view that has this id but is not an ImageButton throws ClassCastException here rather
      // than the missing-view error.
      ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.parkingFiltersContainer;
      FrameLayout parkingFiltersContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (parkingFiltersContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      NestedScrollView resultLayout = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root must be a LinearLayout, or this
      // cast throws.
      return new FragmentPlaceSearchBinding((LinearLayout) rootView, clearButton, errorImage, errorLayout, errorText, hintText, parkingFiltersContainer, recycler, resultLayout, searchButton, searchEditText, toolbar);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
