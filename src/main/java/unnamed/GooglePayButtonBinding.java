package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import com.welsaza.android.R;

/**
 * Binding for the Google Pay button layout that the payment screens include as googlePayButton.
 * Its children carry no ids, so only the root is held.
 */
public final class GooglePayButtonBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public GooglePayButtonBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static GooglePayButtonBinding bind(View view) {
        if (view != null) {
            return new GooglePayButtonBinding((RelativeLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static GooglePayButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.google_pay_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GooglePayButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
