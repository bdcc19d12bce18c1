/*
 * Holds a fragment manager, referenced by two fields, together with a Handler and a new helper for
 * a fragment host.
 */
package unnamed;

import android.os.Handler;

public abstract class FragmentHostHolder extends FragmentHostBase {
    public final androidx.fragment.app.s fragmentManager;
    public final androidx.fragment.app.s fragmentManagerAlias;
    public final Handler handler;
    public final FragmentHostHelper helper;

    public FragmentHostHolder(androidx.fragment.app.s fragmentManager) {
        super();
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one.
        Handler handler = new Handler();
        this.fragmentManager = fragmentManager;
        this.fragmentManagerAlias = fragmentManager;
        this.handler = handler;
        this.helper = new FragmentHostHelper();
    }
}
