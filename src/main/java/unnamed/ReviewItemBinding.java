/*
 * Binds the item_review layout: a LinearLayout root holding author, review and time texts and a
 * rating bar. inflate always inflates without attaching, adds the view to parent itself when
 * asked, then hands it to bind. bind resolves each child by ID in order and throws
 * NullPointerException with the resource name of the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ReviewItemBinding implements ViewBinding {
	public final LinearLayout rootView;
	public final TextView authorText;
	public final AppCompatRatingBar ratingBar;
	public final TextView reviewText;
	public final TextView timeText;

	public ReviewItemBinding(LinearLayout rootView, TextView authorText, AppCompatRatingBar ratingBar, TextView reviewText, TextView timeText) {
		this.rootView = rootView;
		this.authorText = authorText;
		this.ratingBar = ratingBar;
		this.reviewText = reviewText;
		this.timeText = timeText;
	}

	public static ReviewItemBinding bind(View view) {
		// id tracks the ID currently being looked up, so the report names the first missing view.
		int id = R.id.authorText;
		TextView authorText = (TextView) ViewBindings.findChildViewById(view, R.id.authorText);
		if (authorText != null) {
			id = R.id.ratingBar;
			AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(view, R.id.ratingBar);
			if (ratingBar != null) {
				id = R.id.reviewText;
				TextView reviewText = (TextView) ViewBindings.findChildViewById(view, R.id.reviewText);
				if (reviewText != null) {
					id = R.id.timeText;
					TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.timeText);
					if (timeText != null) {
						// The view passed to bind becomes the root, so it must be the layout's
						// LinearLayout itself; a different view type fails this cast with
						// ClassCastException.
						return new ReviewItemBinding((LinearLayout) view, authorText, ratingBar, reviewText, timeText);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	public static ReviewItemBinding inflate(LayoutInflater inflater) {
		// With no parent, the returned root has no layout params from a container and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	/**
	 * parent only supplies layout params during inflation. When attachToParent is true it must
	 * be non-null, because the view is added to it here.
	 */
	public static ReviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the inflater from attaching, so the attachToParent branch below is
		// the only place the view gets added.
		View view = inflater.inflate(R.layout.item_review, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@Override // ViewBinding
	public LinearLayout getRoot() {
		// Returns the LinearLayout given to bind, the inflated item's top view, which callers
		// place in lists or containers.
		return this.rootView;
	}
}
