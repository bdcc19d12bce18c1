/*
 * Finds the navigation event owner for the current composition: a value provided under
 * navigationOwnerKey wins, otherwise the owner is searched for up the view tree from the current
 * View local. Returns null when neither gives one.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.welsaza.android.R;

public abstract class NavigationOwnerLocator {
    public static final FunctionBackedFlow navigationOwnerKey = new FunctionBackedFlow(new OwnerKeyFunction(2));

    public static final NavigationEventOwner findNavigationOwner(ComposerScope composer) {
        NavigationEventOwner providedOwner = (NavigationEventOwner) composer.readLocal(navigationOwnerKey);
        if (providedOwner == null) {
            // Each branch opens and closes its own group so the two paths stay distinct in the
            // composition.
            composer.startGroup(950836184);
            View view = (View) composer.readLocal(AndroidCompositionLocals_androidKt.f);
            NavigationEventOwner navigationEventOwner;
            // Walk up the view hierarchy until a view tagged with an owner is found
            while (true) {
                navigationEventOwner = null;
                if (view == null) {
                    break;
                }
                Object tag = view.getTag(R.id.view_tree_navigation_event_dispatcher_owner);
                navigationEventOwner = tag instanceof NavigationEventOwner ? (NavigationEventOwner) tag : null;
                if (navigationEventOwner != null) {
                    break;
                }
                ViewParent viewParent = ViewTreeUtils.parentOf(view);
                // A parent that is not a View, or none at all, ends the walk with a null owner.
                view = viewParent instanceof View ? (View) viewParent : null;
            }
            composer.endGroup(false);
            return navigationEventOwner;
        }
        composer.startGroup(950834231);
        composer.endGroup(false);
        return providedOwner;
    }
}
