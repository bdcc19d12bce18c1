/*
 * Puts composable content into an activity's window. A ComposeView that is already the first child
 * of the content frame is reused; otherwise a new one is created, the activity is registered as
 * the window's lifecycle, view-model-store and saved-state-registry owner where none is found, and
 * the view is set as the content view sized to wrap content.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.mapbox.maps.R;

public abstract class ComposeContentInstaller {

    public static void installContent(HostActivity hostactivity, ComposableContent content) {
        Object obj = hostactivity.getWindow().getDecorView().findViewById(android.R.id.content);
        // An empty content frame gives null here, which fails the instanceof test below and leads
        // to a new view being created.
        obj = ((ViewGroup) (obj)).getChildAt(0);
        ComposeView composeview;
        if(!(obj instanceof ComposeView))
            obj = null;
        composeview = ((ComposeView) (obj));

        if(composeview != null)
        {
        composeview.setParentCompositionContext(null);
        composeview.setContent(content);
        } else
        {
            composeview = new ComposeView(hostactivity);
            composeview.setParentCompositionContext(null);
            composeview.setContent(content);
            View decorView = hostactivity.getWindow().getDecorView();
            // Each owner tag is set only when a lookup from the decor view finds none, so owners
            // already in place are kept.
            if(Dialogs.findLifecycleOwner(decorView) == null)
                decorView.setTag(
                        R.id.view_tree_lifecycle_owner, hostactivity);
            if(Analytics.findViewModelStoreOwner(decorView) == null)
                decorView.setTag(
                        R.id.view_tree_view_model_store_owner, hostactivity);
            if(SavedStateViews.findSavedStateRegistryOwner(decorView) == null)
                decorView.setTag(
                        R.id.view_tree_saved_state_registry_owner, hostactivity);
            hostactivity.setContentView(composeview, wrapContentParams);
        }
    }

    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);
}
