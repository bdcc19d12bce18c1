/*
 * Binds the views of the fragment_upsell layout to typed final fields, so callers reach each child
 * without repeated id lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each of the twelve required children by id in a fixed order and builds the
 * holder only when all of them are found. If any lookup returns null, bind throws with the
 * resource name of the first id that came back missing. getRoot returns the LinearLayout that the
 * layout was inflated into.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentUpsellBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it is given to LinearLayout, so a layout
     * whose root is another type fails there with a ClassCastException.
     */
    public final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final TextView celebrationHintText;

    public final ImageView celebrationImage;

    public final LinearLayout celebrationLayout;

    public final TextView celebrationTitleText;

    public final MaterialButton continueButton;

    public final FrameLayout errorLayout;

    public final ErrorView errorView;

    public final CircleIndicator3 pagerIndicator;

    public final FrameLayout progressLayout;

    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    /**
     * Stores each view as given with no null checks; bind is the path that guarantees every
     * argument is non-null before calling this.
     */
    public FragmentUpsellBinding(
            LinearLayout rootView,
            AppBarLayout appBarLayout,
            TextView celebrationHintText,
            ImageView celebrationImage,
            LinearLayout celebrationLayout,
            TextView celebrationTitleText,
            MaterialButton continueButton,
            FrameLayout errorLayout,
            ErrorView errorView,
            CircleIndicator3 pagerIndicator,
            FrameLayout progressLayout,
            Toolbar toolbar,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.celebrationHintText = celebrationHintText;
        this.celebrationImage = celebrationImage;
        this.celebrationLayout = celebrationLayout;
        this.celebrationTitleText = celebrationTitleText;
        this.continueButton = continueButton;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.pagerIndicator = pagerIndicator;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root stands alone until the
     * caller adds it somewhere.
     */
    public static FragmentUpsellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUpsellBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false, because inflating with true would return the
        // parent instead of the layout's own root, and bind needs that root; attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.fragment_upsell, parent, false);

        // With attachToParent true and a null parent, addView throws a NullPointerException after
        // inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }

        return FragmentUpsellBinding.bind(root);
    }

    /**
     * Each lookup runs only when every earlier one succeeded, so at most one missing view is ever
     * reported, and it is the first in this order.
     */
    public static FragmentUpsellBinding bind(View rootView) {
        // Holds the id being looked up, so a failed lookup can name the missing view.
        int missingId = R.id.appBarLayout;
        // findChildViewById searches the descendants of rootView; if the view with this id is not
        // an AppBarLayout, the cast throws ClassCastException rather than reaching the
        // missing-view error.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, missingId);

        if (appBar != null) {
            missingId = R.id.celebrationHintText;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, missingId);

            if (hint != null) {
                missingId = R.id.celebrationImage;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, missingId);

                if (image != null) {
                    missingId = R.id.celebrationLayout;
                    LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);

                    if (layout != null) {
                        missingId = R.id.celebrationTitleText;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, missingId);

                        if (title != null) {
                            missingId = R.id.continueButton;
                            MaterialButton continueBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, missingId);

                            if (continueBtn != null) {
                                missingId = R.id.errorLayout;
                                FrameLayout errLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);

                                if (errLayout != null) {
                                    missingId = R.id.errorView;
                                    ErrorView errView = (ErrorView) ViewBindings.findChildViewById(rootView, missingId);

                                    if (errView != null) {
                                        missingId = R.id.pagerIndicator;
                                        CircleIndicator3 pager = (CircleIndicator3) ViewBindings.findChildViewById(rootView, missingId);

                                        if (pager != null) {
                                            missingId = R.id.progressLayout;
                                            FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);

                                            if (progress != null) {
                                                missingId = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, missingId);

                                                if (toolbar != null) {
                                                    missingId = R.id.viewPager;
                                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, missingId);

                                                    if (viewPager != null) {
                                                        // All twelve lookups returned views, so every field
                                                        // of the holder is non-null; rootView itself must be
                                                        // a LinearLayout here.
                                                        return new FragmentUpsellBinding(
                                                                (LinearLayout) rootView,
                                                                appBar,
                                                                hint,
                                                                image,
                                                                layout,
                                                                title,
                                                                continueBtn,
                                                                errLayout,
                                                                errView,
                                                                pager,
                                                                progress,
                                                                toolbar,
                                                                viewPager
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null, and missingId then holds the id of
        // that first missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
