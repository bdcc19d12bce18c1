/*
 * Binds the user summary layout: bind finds seven required child views by resource id under a
 * given root and wraps them together with that root. Lookups run in a fixed order and the first
 * missing view ends them with a NullPointerException naming its resource. inflate attaches the
 * layout to a parent and binds against that parent, whose view getRoot then returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ViewUserSummaryBinding implements ViewBinding {
    /**
     * All seven views are non-null once bind returns, since any failed lookup throws.
     */
    public final ImageView avatarBackground;
    public final TextView emailText;
    public final TextView nameText;
    public final ProgressBar nextAvatarProgress;
    public final TextView nextAvatarText;
    /**
     * The view searched by bind: the given view, or through inflate the parent the layout was
     * attached to.
     */
    public final View root;
    public final ImageView userAvatarImage;
    public final TextView userAvatarText;

    public ViewUserSummaryBinding(
            View root,
            ImageView avatarBackground,
            TextView emailText,
            TextView nameText,
            ProgressBar nextAvatarProgress,
            TextView nextAvatarText,
            ImageView userAvatarImage,
            TextView userAvatarText
    ) {
        this.root = root;
        this.avatarBackground = avatarBackground;
        this.emailText = emailText;
        this.nameText = nameText;
        this.nextAvatarProgress = nextAvatarProgress;
        this.nextAvatarText = nextAvatarText;
        this.userAvatarImage = userAvatarImage;
        this.userAvatarText = userAvatarText;
    }

    /**
     * Each lookup nests inside the previous one, so the first missing view skips the rest and
     * falls through to the throw.
     */
    public static ViewUserSummaryBinding bind(View rootView) {
        // id always holds the last id looked up, which is the missing one when control reaches the
        // throw. Example: if nameText is absent, id is R.id.nameText.
        int id = R.id.avatarBackground;
        ImageView avatarBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarBackground != null) {
            id = R.id.emailText;
            TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailText != null) {
                id = R.id.nameText;
                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.nextAvatarProgress;
                    ProgressBar nextAvatarProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (nextAvatarProgressBar != null) {
                        id = R.id.nextAvatarText;
                        TextView nextAvatarText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (nextAvatarText != null) {
                            id = R.id.userAvatarImage;
                            ImageView userAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (userAvatarImage != null) {
                                id = R.id.userAvatarText;
                                TextView userAvatarText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (userAvatarText != null) {
                                    // The supplied rootView is stored as root, not one of its
                                    // children.
                                    return new ViewUserSummaryBinding(
                                            rootView,
                                            avatarBackground,
                                            emailText,
                                            nameText,
                                            nextAvatarProgressBar,
                                            nextAvatarText,
                                            userAvatarImage,
                                            userAvatarText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Turns the id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is "Missing required view with ID: " followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The two-argument inflate attaches the layout to parent. Binding then searches parent, so
     * root is the parent view. A null parent throws, naming "parent".
     */
    public static ViewUserSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Unlike bind, inflate rejects a null parent before inflating anything.
        if (parent != null) {
            inflater.inflate(R.layout.view_user_summary, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
