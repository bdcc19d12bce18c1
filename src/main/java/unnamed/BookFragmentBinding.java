/*
 * Holds typed references to the views of the fragment_book layout: a LinearLayout root, the app
 * bar, two checked filter texts, the toolbar and the view pager. inflate builds the layout and
 * passes it to bind, which looks up each child by ID in a fixed order. bind throws
 * NullPointerException naming the first ID not found, so a binding exists only when all five
 * children are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.welsaza.android.R;

public final class BookFragmentBinding implements ViewBinding {
	public final LinearLayout rootView;
	public final AppBarLayout appBarLayout;
	public final CheckedTextView filterMonthlyText;
	public final CheckedTextView filterTransientText;
	public final Toolbar toolbar;
	public final ViewPager typesViewPager;

	public BookFragmentBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, CheckedTextView checkedTextView, CheckedTextView checkedTextView2, Toolbar toolbar, ViewPager viewPager) {
		this.rootView = linearLayout;
		this.appBarLayout = appBarLayout;
		this.filterMonthlyText = checkedTextView;
		this.filterTransientText = checkedTextView2;
		this.toolbar = toolbar;
		this.typesViewPager = viewPager;
	}

	public static BookFragmentBinding bind(View view) {
		// i is reassigned before each lookup so that the exception at the end reports the resource
		// name of the lookup that returned null, not an earlier one that succeeded.
		int i = R.id.appBarLayout;
		AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
		if (appBarLayout != null) {
			i = R.id.filterMonthlyText;
			CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, R.id.filterMonthlyText);
			if (checkedTextView != null) {
				i = R.id.filterTransientText;
				CheckedTextView checkedTextView2 = (CheckedTextView) ViewBindings.findChildViewById(view, R.id.filterTransientText);
				if (checkedTextView2 != null) {
					i = R.id.toolbar;
					Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
					if (toolbar != null) {
						i = R.id.typesViewPager;
						ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.typesViewPager);
						if (viewPager != null) {
							// The passed view itself becomes the root, so bind expects it to be
							// the layout's LinearLayout; any other view type fails this cast with
							// ClassCastException.
							return new BookFragmentBinding((LinearLayout) view, appBarLayout, checkedTextView, checkedTextView2, toolbar, viewPager);
						}
					}
				}
			}
		}
		// Reached only when some lookup above returned null; getResourceName turns the integer ID
		// into its readable package:type/name form for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	public static BookFragmentBinding inflate(LayoutInflater layoutInflater) {
		// Without a parent the root gets no layout params from a container and is not attached;
		// the caller must add it somewhere.
		return inflate(layoutInflater, null, false);
	}

	/**
	 * Inflating against viewGroup gives the root its layout params without attaching it.
	 * attachToParent adds the view afterwards, so viewGroup must be non-null when attachToParent is
	 * true.
	 */
	public static BookFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.fragment_book, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override // ViewBinding
	public LinearLayout getRoot() {
		// Returns the LinearLayout that bind received, which is the inflated layout's top view.
		return this.rootView;
	}
}
