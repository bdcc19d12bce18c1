/*
 * Binds the fragment_subscription layout, a LinearLayout root holding a CircleIndicator3, a
 * Toolbar and a ViewPager2. inflate creates the views and passes them to bind, which resolves the
 * three children in order and throws a NullPointerException naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welsaza.android.R;
import me.relex.circleindicator.CircleIndicator3;

public final class FragmentSubscriptionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CircleIndicator3 pagerIndicator;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  private FragmentSubscriptionBinding(LinearLayout rootView, CircleIndicator3 pagerIndicator, Toolbar toolbar, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSubscriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true the next line does it,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSubscriptionBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Example: if pagerIndicator and toolbar exist but viewPager does not, two lookups succeed,
      // the third breaks out with id equal to R.id.viewPager, and no instance is built.
      id = R.id.pagerIndicator;
      CircleIndicator3 pagerIndicator = (CircleIndicator3) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all three
      // children were found.
      return new FragmentSubscriptionBinding((LinearLayout) rootView, pagerIndicator, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
