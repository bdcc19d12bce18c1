/*
 * Provides typed fields for the fragment_share layout's LinearLayout root and its eight children:
 * title, hint, share-code, earned and pending TextViews, an earnings LinearLayout, and share and
 * see-invites MaterialButtons. inflate creates the tree and delegates to bind, which looks the
 * children up one by one in field order. Either every field is filled or bind throws, since the
 * constructor is private and only bind calls it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentShareBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView earnedText;

  public final LinearLayout earningsLayout;

  public final TextView hintText;

  public final TextView pendingText;

  public final MaterialButton seeInvitesButton;

  public final MaterialButton shareButton;

  public final TextView shareCodeText;

  public final TextView titleText;

  private FragmentShareBinding(LinearLayout rootView, TextView earnedText, LinearLayout earningsLayout, TextView hintText, TextView pendingText, MaterialButton seeInvitesButton, MaterialButton shareButton, TextView shareCodeText, TextView titleText) {
    this.rootView = rootView;
    this.earnedText = earnedText;
    this.earningsLayout = earningsLayout;
    this.hintText = hintText;
    this.pendingText = pendingText;
    this.seeInvitesButton = seeInvitesButton;
    this.shareButton = shareButton;
    this.shareCodeText = shareCodeText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentShareBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static FragmentShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout params sized for parent without being
    // added yet. addView below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShareBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Example: if earnedText, earningsLayout and hintText resolve but pendingText does not, id
      // holds R.id.pendingText at the break and the four later lookups are skipped.
      id = R.id.earnedText;
      // A view with this id whose type is not TextView throws ClassCastException instead of the
      // missing-view exception.
      TextView earnedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (earnedText == null) {
        break missingId;
      }

      id = R.id.earningsLayout;
      LinearLayout earningsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (earningsLayout == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.pendingText;
      TextView pendingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.seeInvitesButton;
      MaterialButton seeInvitesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (seeInvitesButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareCodeText;
      TextView shareCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareCodeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. Every child reference here is non-null, because
      // each null broke out above.
      return new FragmentShareBinding((LinearLayout) rootView, earnedText, earningsLayout, hintText, pendingText, seeInvitesButton, shareButton, shareCodeText, titleText);
    }
    // id still holds the value of the failed lookup, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
