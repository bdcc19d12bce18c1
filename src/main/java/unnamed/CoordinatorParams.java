/*
 * Layout parameters for a child of a coordinator layout. The XML constructor reads keyline,
 * anchor, gravity and dodge settings from styled attributes. It also builds the behavior named by
 * an attribute through a per-thread cache of reflected constructors. The behavior is told when it
 * is attached to these params, and setBehavior swaps behaviors with a detach and attach pair. The
 * other constructors pass the source to the MarginLayoutParams constructors, so only size and
 * margins come across; the coordinator fields keep their declared defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorParams extends ViewGroup.MarginLayoutParams {
    public boolean blocksInteraction;
    public boolean blocksNested;
    public CoordinatorBehavior behavior;
    /**
     * Becomes true when the behavior attribute is present or setBehavior replaces the behavior,
     * even if the resulting behavior is null.
     */
    public boolean hasBehavior = false;
    public boolean insetApplied;
    public int gravity = 0;
    public int anchorId = -1;
    public int anchorResId = -1;
    public int keyline = 0;
    public int insetEdge;
    public int dodgeMode = 0;
    public final Rect insetRect = new Rect();
    public View anchorView;
    public int anchorMode = 0;
    public int anchorGravity;
    public View dodgeView;

    public CoordinatorParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.coordinatorLayoutParams);
        // The integers passed to the getters are positions in Styleables.coordinatorLayoutParams,
        // and an unset attribute yields the given default, such as -1 for anchorResId.
        this.keyline = a.getInteger(0, 0);
        this.anchorResId = a.getResourceId(1, -1);
        this.gravity = a.getInteger(2, 0);
        this.anchorId = a.getInteger(6, -1);
        this.anchorMode = a.getInt(5, 0);
        this.dodgeMode = a.getInt(4, 0);
        this.hasBehavior = a.hasValue(3);
        if (this.hasBehavior) {
            String value = a.getString(3);
            String CLASS_NAME = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            // A present but empty attribute leaves behavior null while hasBehavior stays true.
            if (TextUtils.isEmpty(value)) {
                this.behavior = null;
            } else {
                // Relative names resolve against the app package or the widget package
                if (value.startsWith(".")) {
                    value = context.getPackageName() + value;
                } else if (value.indexOf(46) < 0) {
                    String PACKAGE_NAME = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(PACKAGE_NAME)) {
                        value = PACKAGE_NAME + '.' + value;
                    }
                }
                try {
                    ClassLoader loader = context.getClassLoader();
                    // Constructors are cached in a map per thread, keyed by the resolved class
                    // name and created on first use, so each name is reflected only once on a
                    // given thread.
                    ThreadLocal cache = CoordinatorLayout.sConstructors;
                    Map<String, Constructor<CoordinatorBehavior>> constructors =
                            (Map<String, Constructor<CoordinatorBehavior>>) cache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        cache.set(constructors);
                    }
                    Object constructor = constructors.get(value);
                    if (constructor == null) {
                        // Passing false to forName loads the class without running its static
                        // initializers at lookup time.
                        constructor = Class.forName(value, false, loader)
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        ((Constructor) constructor).setAccessible(true);
                        constructors.put(value, (Constructor) constructor);
                    }
                    // A fresh behavior instance is built for every params object, even on a cache
                    // hit, and is given the same context and attrs.
                    this.behavior = ((Constructor<CoordinatorBehavior>) constructor).newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure in lookup, access or construction is reported together with the
                    // resolved class name.
                    ErrorReporter.failWithCause("Could not inflate Behavior subclass " + value, e);
                    throw null;
                }
            }
        }
        // Recycling comes after the last attribute read and before the behavior callback runs.
        a.recycle();
        if (this.behavior != null) {
            this.behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Type 0 selects blocksInteraction and type 1 selects blocksNested; any other type returns
     * false.
     */
    public final boolean isBlocking(int type) {
        switch (type) {
            case 0:
                return this.blocksInteraction;
            case 1:
                return this.blocksNested;
            default:
                return false;
        }
    }

    public final void setBehavior(CoordinatorBehavior behavior) {
        // Passing the current behavior again changes nothing. Otherwise the old behavior is
        // detached before the new one is attached, so no behavior is attached to two params
        // objects.
        if (this.behavior != behavior) {
            if (this.behavior != null) {
                this.behavior.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            hasBehavior = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    public CoordinatorParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
        super(-2, -2);
    }

    public CoordinatorParams(CoordinatorParams p) {
        super(p);
    }

    public CoordinatorParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public CoordinatorParams(ViewGroup.LayoutParams p) {
        super(p);
    }
}
