/*
 * Deferred unit action with two modes set by the constructor used. The array constructor sets
 * variant 0: each animator is queued for an AnimatorAction on the animator thread, then all are
 * removed from the AnimatorRegistry's animators collection. The RegistryHolder constructor sets
 * variant 1: when the flag is true, the string key is removed from the holder's registry under its
 * lock. Every path returns UnitResult.INSTANCE.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.threading.AnimationThreadController;

import java.util.AbstractCollection;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class AnimatorUnregisterAction extends LambdaBase implements Function0 {
    public final int variant;
    public final boolean flag;
    public final Object source;
    public final Object argument;

    public AnimatorUnregisterAction(boolean z, RegistryHolder registryHolder, String str) {
        super(0);
        this.variant = 1;
        this.flag = z;
        this.source = registryHolder;
        this.argument = str;
    }

    public AnimatorUnregisterAction(ValueAnimator[] valueAnimatorArr, AnimatorRegistry animatorRegistry, boolean z) {
        super(0);
        this.variant = 0;
        this.source = valueAnimatorArr;
        this.argument = animatorRegistry;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                boolean z = this.flag;
                ValueAnimator[] valueAnimatorArr = (ValueAnimator[]) this.source;
                for (ValueAnimator valueAnimator : valueAnimatorArr) {
                    if (valueAnimator instanceof ThreadSafeAnimator) {
                        // Actions are posted as the loop goes, so animators before a foreign one
                        // have already been queued when the early return happens, yet none of them
                        // are removed from the registry.
                        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorAction((ThreadSafeAnimator) valueAnimator, 0, z));
                    } else {
                        // one foreign animator stops the rest from being unregistered
                        MapboxLogger.logW("Mbgl-CameraManager", "All animators must be CameraAnimator's to be unregistered!");
                        return UnitResult.INSTANCE;
                    }
                }
                // Reached only when every element was a ThreadSafeAnimator, so the casts below
                // cannot fail; an empty array removes nothing.
                AbstractCollection animators = ((AnimatorRegistry) this.argument).animators;
                ArrayList arrayList = new ArrayList(valueAnimatorArr.length);
                for (ValueAnimator valueAnimator : valueAnimatorArr) {
                    arrayList.add((ThreadSafeAnimator) valueAnimator);
                }
                animators.removeAll(arrayList);
                break;
            default:
                if (this.flag) {
                    Registry registry = ((RegistryHolder) this.source).registry;
                    // Holding registry.lock serialises this removal with any other code
                    // synchronising on the same lock.
                    synchronized (registry.lock) {
                        registry.entries.remove((String) this.argument);
                    }
                }
                break;
        }
        return UnitResult.INSTANCE;
    }
}
