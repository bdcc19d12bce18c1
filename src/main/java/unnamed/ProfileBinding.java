/*
 * Typed view binding for the fragment_profile layout. It holds the root LinearLayout and fourteen
 * child views, among them a toolbar, a scroll view, a user summary, an avatar RecyclerView with
 * its title, six StaticFormItem rows, and invite and delete-account buttons. bind looks each child
 * up by id in a fixed order and throws on the first one it cannot find, so a binding it returns
 * has every field set. inflate creates the layout and then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.ui.component.UserSummaryView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final StaticFormItem activityItem;
    @NonNull
    public final TextView activityTitleText;
    @NonNull
    public final RecyclerView avatarRecycler;
    @NonNull
    public final TextView avatarTitleText;
    @NonNull
    public final StaticFormItem challengesItem;
    @NonNull
    public final StaticFormItem contributionViewsItem;
    @NonNull
    public final MaterialButton deleteAccountButton;
    @NonNull
    public final StaticFormItem friendsInvitedItem;
    @NonNull
    public final MaterialButton inviteButton;
    @NonNull
    public final StaticFormItem personalInfoItem;
    @NonNull
    public final StaticFormItem pointsItem;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final UserSummaryView userSummaryView;
    /**
     * The root is the very view passed to bind, cast to LinearLayout, and getRoot returns it.
     */
    public final LinearLayout root;

    /**
     * Stores the references as given without checks; bind calls it only after every lookup has
     * succeeded.
     */
    public ProfileBinding(@NonNull final LinearLayout root, @NonNull final StaticFormItem activityItem,
            @NonNull final TextView activityTitleText, @NonNull final RecyclerView avatarRecycler,
            @NonNull final TextView avatarTitleText, @NonNull final StaticFormItem challengesItem,
            @NonNull final StaticFormItem contributionViewsItem, @NonNull final MaterialButton deleteAccountButton,
            @NonNull final StaticFormItem friendsInvitedItem, @NonNull final MaterialButton inviteButton,
            @NonNull final StaticFormItem personalInfoItem, @NonNull final StaticFormItem pointsItem,
            @NonNull final NestedScrollView scrollView, @NonNull final Toolbar toolbar,
            @NonNull final UserSummaryView userSummaryView) {
        this.root = root;
        this.activityItem = activityItem;
        this.activityTitleText = activityTitleText;
        this.avatarRecycler = avatarRecycler;
        this.avatarTitleText = avatarTitleText;
        this.challengesItem = challengesItem;
        this.contributionViewsItem = contributionViewsItem;
        this.deleteAccountButton = deleteAccountButton;
        this.friendsInvitedItem = friendsInvitedItem;
        this.inviteButton = inviteButton;
        this.personalInfoItem = personalInfoItem;
        this.pointsItem = pointsItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.userSummaryView = userSummaryView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileBinding bind(@NonNull final View view) {
        // id always holds the id of the lookup in progress, so when a lookup fails the error names
        // exactly that view.
        int id = R.id.activityItem;
        // Each found view is cast to its field type, so a view of another class under that id
        // throws ClassCastException instead of the missing-view error.
        final StaticFormItem activityItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.activityItem);
        if (activityItem != null) {
            // Ids are checked in alphabetical order of their names, which is also the
            // constructor's parameter order, so when several views are missing the error reports
            // the alphabetically first one.
            id = R.id.activityTitleText;
            final TextView activityTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.activityTitleText);
            if (activityTitleText != null) {
                id = R.id.avatarRecycler;
                final RecyclerView avatarRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.avatarRecycler);
                if (avatarRecycler != null) {
                    id = R.id.avatarTitleText;
                    final TextView avatarTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.avatarTitleText);
                    if (avatarTitleText != null) {
                        id = R.id.challengesItem;
                        final StaticFormItem challengesItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.challengesItem);
                        if (challengesItem != null) {
                            id = R.id.contributionViewsItem;
                            final StaticFormItem contributionViewsItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.contributionViewsItem);
                            if (contributionViewsItem != null) {
                                id = R.id.deleteAccountButton;
                                final MaterialButton deleteAccountButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.deleteAccountButton);
                                if (deleteAccountButton != null) {
                                    id = R.id.friendsInvitedItem;
                                    final StaticFormItem friendsInvitedItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.friendsInvitedItem);
                                    if (friendsInvitedItem != null) {
                                        id = R.id.inviteButton;
                                        final MaterialButton inviteButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.inviteButton);
                                        if (inviteButton != null) {
                                            id = R.id.personalInfoItem;
                                            final StaticFormItem personalInfoItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.personalInfoItem);
                                            if (personalInfoItem != null) {
                                                id = R.id.pointsItem;
                                                final StaticFormItem pointsItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.pointsItem);
                                                if (pointsItem != null) {
                                                    id = R.id.scrollView;
                                                    final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                                            R.id.scrollView);
                                                    if (scrollView != null) {
                                                        id = R.id.toolbar;
                                                        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            id = R.id.userSummaryView;
                                                            final UserSummaryView userSummaryView = (UserSummaryView) ViewBindings.findChildViewById(view,
                                                                    R.id.userSummaryView);
                                                            if (userSummaryView != null) {
                                                                // The cast requires the bound view itself to be a
                                                                // LinearLayout; any other root throws
                                                                // ClassCastException.
                                                                return new ProfileBinding((LinearLayout) view, activityItem, activityTitleText, avatarRecycler, avatarTitleText, challengesItem, contributionViewsItem, deleteAccountButton, friendsInvitedItem, inviteButton, personalInfoItem, pointsItem, scrollView, toolbar, userSummaryView);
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
            }
        }
        // Reached only when a lookup returned null. For example, with every view present except
        // the toolbar, id is R.id.toolbar and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProfileBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The view is inflated with attachToRoot false and added by hand, so the returned view is
        // the layout root rather than the parent, which is what bind needs; a parent, if given,
        // still supplies layout params.
        final View view = inflater.inflate(R.layout.fragment_profile, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing view throws even though the view may already
        // have been added to the parent.
        return bind(view);
    }
}
