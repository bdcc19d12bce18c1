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

	public ReviewItemBinding(LinearLayout linearLayout, TextView textView, AppCompatRatingBar appCompatRatingBar, TextView textView2, TextView textView3) {
		this.rootView = linearLayout;
		this.authorText = textView;
		this.ratingBar = appCompatRatingBar;
		this.reviewText = textView2;
		this.timeText = textView3;
	}

	public static ReviewItemBinding bind(View view) {
		// id tracks the ID currently being looked up, so the report names the first missing view.
		int id = R.id.authorText;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.authorText);
		if (textView != null) {
			id = R.id.ratingBar;
			AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(view, R.id.ratingBar);
			if (appCompatRatingBar != null) {
				id = R.id.reviewText;
				TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.reviewText);
				if (textView2 != null) {
					id = R.id.timeText;
					TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.timeText);
					if (textView3 != null) {
						// This cast throws unless the root of item_review is a LinearLayout.
						return new ReviewItemBinding((LinearLayout) view, textView, appCompatRatingBar, textView2, textView3);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}

	public static ReviewItemBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	/**
	 * viewGroup only supplies layout params during inflation. When attachToParent is true it must
	 * be non-null, because the view is added to it here.
	 */
	public static ReviewItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.item_review, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override // ViewBinding
	public LinearLayout getRoot() {
		return this.rootView;
	}
}
