/*
 * Abstract base whose two Object fields hold different types depending on the constructor used,
 * with each method casting them to the layout it needs. In the ReceiverHolder layout,
 * registerReceiverIfNeeded and unregisterReceiverIfRegistered manage one broadcast receiver kept
 * in context, always unregistering before registering again. Other layouts back swipe index pairs,
 * cached menu item wrappers, a combined enabled flag, a text value and the LoaderFactory method
 * that builds a file loader. Subclasses supply the lifecycle callbacks, the intent filter and the
 * position and count queries.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public abstract class AbstractBroadcastWrapper implements LoaderFactory {
    /**
     * Depending on the constructor, holds a ReceiverHolder, a Class, an ArrayList of ShapeParams,
     * an ActionDispatcher3, an int[2], a Renderer, a MenuItemMap or null. A method called on an
     * instance built by a constructor that stored another type fails its cast.
     */
    public Object receiverHolder;
    public Object context;

    public AbstractBroadcastWrapper(ReceiverHolder receiverHolder) {
        this.receiverHolder = receiverHolder;
    }

    public AbstractBroadcastWrapper(Context context, Class clazz) {
        this.context = context;
        this.receiverHolder = clazz;
    }

    /**
     * With i zero or negative the list stays empty; otherwise it holds i new ShapeParams.
     */
    public AbstractBroadcastWrapper(int i) {
        this.receiverHolder = new ArrayList<>();
        for (int i2 = 0; i2 < i; ++i2) {
            ((ArrayList) this.receiverHolder).add(new ShapeParams());
        }
    }

    /**
     * A null set throws NullPointerException before anything is stored. context then holds a
     * read-only view of the caller's set, so later changes to that set still show through.
     */
    public AbstractBroadcastWrapper(Set set) {
        this.receiverHolder = new ActionDispatcher3(0);
        Objects.requireNonNull(set);
        this.context = Collections.unmodifiableSet(set);
    }

    public AbstractBroadcastWrapper() {
        this.receiverHolder = new int[2];
    }

    public AbstractBroadcastWrapper(RenderSource renderSource) {
        this.context = new ActionRunnable(this, 0);
        this.receiverHolder = new Renderer(this, renderSource);
    }

    public AbstractBroadcastWrapper(Context context) {
        this.context = context;
    }

    /**
     * Writes both indices into the one shared int[2] and returns that same array, so a later call
     * overwrites earlier results. For example, (3, 5) gives [3, 5], while (2, 2) or (-1, 4) gives
     * null and leaves the array unchanged.
     */
    public int[] setSwipeIndices(int i, int i2) {
        if (i >= 0 && i2 >= 0 && i != i2) {
            int[] iArr = (int[]) this.receiverHolder;
            iArr[0] = i;
            iArr[1] = i2;
            return iArr;
        }
        return null;
    }

    /**
     * Unregistering first means the receiver is never registered twice. When the filter has no
     * actions, it stays unregistered. Requires the ReceiverHolder constructor.
     */
    public void registerReceiverIfNeeded() {
        unregisterReceiverIfRegistered();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        if (this.context == null) {
            this.context = new AppEventReceiver(this, 2);
        }
        ((ReceiverHolder) this.receiverHolder).appContext.registerReceiver((AppEventReceiver) this.context, createIntentFilter);
    }

    public void unregisterReceiverIfRegistered() {
        AppEventReceiver receiver = (AppEventReceiver) this.context;
        if (receiver == null) {
            return;
        }
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is ignored here, and the reference is cleared either way.
        try {
            ((ReceiverHolder) this.receiverHolder).appContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        this.context = null;
    }

    public abstract void onInit();

    public abstract void onStart();

    public abstract void onAttach(ActionEvent actionEvent);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRelease();

    public void onReset() {
    }

    public void onEvent(EventArgs eventArgs) {
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int[] getLayoutPositions(int i);

    public abstract int[] getTouchPoints(int i);

    public abstract int getItemCount();

    public void onDetach() {
    }

    /**
     * Only NativeMenuItem instances are wrapped. The map is created on first use and keeps one
     * wrapper per item, so repeated calls return the same wrapper.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof NativeMenuItem) {
            NativeMenuItem nativeMenuItem = (NativeMenuItem) menuItem;
            if ((this.receiverHolder == null)) {
                this.receiverHolder = new MenuItemMap(0);
            }
            MenuItem menuItem2 = (MenuItem) ((MenuItemMap) this.receiverHolder).get(nativeMenuItem);
            if (menuItem2 == null) {
                menuItem2 = new MenuItemWrapper((Context) this.context, nativeMenuItem);
                ((MenuItemMap) this.receiverHolder).put(nativeMenuItem, menuItem2);
            }
            return menuItem2;
        }
        return menuItem;
    }

    public boolean isEnabled() {
        return ((ActionRunnable) this.context).enabled && ((Renderer) this.receiverHolder).enabled;
    }

    /**
     * Distance of i past i2 as a fraction of i3, clamped to 0..1. For example, (15, 10, 20) gives
     * 0.25, and (5, 10, 20) gives -0.25, clamped to 0.
     */
    public static float fractionOf(int i, int i2, int i3) {
        return AndroidUtils.clamp((i - i2) / ((float) i3), 0.0f, 1.0f);
    }

    public String getText() {
        String str = (String) this.context;
        // If the helper returns instead of throwing, throw null raises NullPointerException, so a
        // null text never escapes.
        if (str == null) {
            ObjectsUtil.throwUninitializedPropertyAccess("text");
            throw null;
        }
        return str;
    }

    @Override
    public TextLayoutDelegate createLoader(StateHolder stateHolder) {
        Class clazz = (Class) this.receiverHolder;
        return new FileLoader((Context) this.context, stateHolder.buildLoader(File.class, clazz), stateHolder.buildLoader(Uri.class, clazz), clazz);
    }
}
