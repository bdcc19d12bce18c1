/*
 * Holds a shared lock, a reflectively built provider, and a helper that sets one visibility value
 * on each listed view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewVisibility {
    public static final VisibilityLock lock = new VisibilityLock();
    public static final VisibilityProvider provider;

    static {
        VisibilityProvider created = null;
        try {
            // Any failure to construct VisibilityProviderImpl is swallowed, leaving provider null.
            created = (VisibilityProvider) VisibilityProviderImpl.class.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception unused) {}
        provider = created;
    }

    public static final void setAllVisibility(int i, ArrayList views) {
        // Each element must be a View; an empty list changes nothing.
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(i);
        }
    }
}
