package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DrawListenerInstaller implements ActivityHook {
	/**
	 * add() returns false for an activity already in the set, which prevents a second listener on
	 * the same decor view.
	 */
	public final Set attachedActivities = Collections.newSetFromMap(new WeakHashMap());
	/**
	 * volatile, so a true written from another thread is seen by the next onActivity call.
	 */
	public volatile boolean drawListenerInstalled;

	@Override public final void onActivity(FragmentActivity activity) {
		if ((drawListenerInstalled)) {
			return;
		}
		final Set set = attachedActivities;
		if (!(set.add(activity))) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		final ViewTreeObserver mTreeObserver = decorView.getViewTreeObserver();


		mTreeObserver.addOnDrawListener(new DecorDrawListener(this, decorView));


	}
}
