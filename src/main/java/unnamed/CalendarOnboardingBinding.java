/*
 * Binds the views of the fragment_calendar_onboarding layout into one object. inflate builds the
 * view tree and passes it to bind, which looks up each required child by ID and either returns a
 * binding that holds them all or throws, naming the first view it could not find. The root
 * LinearLayout is stored twice, as rootView and as promptLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class CalendarOnboardingBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final MaterialButton connectCalendarButton;

    public final ProgressBar progress;

    public final LinearLayout promptLayout;

    public final MaterialButton skipButton;

    public final ImageView titleImage;

    public final TextView titleText;

    public CalendarOnboardingBinding(LinearLayout linearLayout, MaterialButton materialButton, ProgressBar progressBar, LinearLayout linearLayout2, MaterialButton materialButton2, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.connectCalendarButton = materialButton;
        this.progress = progressBar;
        this.promptLayout = linearLayout2;
        this.skipButton = materialButton2;
        this.titleImage = imageView;
        this.titleText = textView;
    }

    public static CalendarOnboardingBinding bind(View rootView) {
        String missingId;
        // id always holds the ID of the lookup being tried, so when a lookup returns null the
        // chain falls through with id naming that view; for example, if progress is missing, id is
        // R.id.progress when the exception is built.
        int id = R.id.connectCalendarButton;
        MaterialButton connectCalendarButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.connectCalendarButton);
        if (connectCalendarButton != null) {
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress != null) {
                // No lookup is made for promptLayout: the root view itself is cast, so bind
                // expects the root to be a LinearLayout, and any other root type fails here with
                // ClassCastException.
                LinearLayout promptLayout = (LinearLayout) rootView;
                id = R.id.skipButton;
                MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.skipButton);
                if (skipButton != null) {
                    id = R.id.titleImage;
                    ImageView titleImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.titleImage);
                    if (titleImage != null) {
                        id = R.id.titleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
                        if (titleText != null) {
                            return new CalendarOnboardingBinding(promptLayout, connectCalendarButton, progress, promptLayout, skipButton, titleImage, titleText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CalendarOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CalendarOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand below, so
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_calendar_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
