/*
 * Empties the holder's store on every configuration change, on every low-memory signal and on
 * every trim request, whatever the trim level. Each clear locks on the holder, so it cannot
 * interleave with other code synchronized on the same holder.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {

    public final ResultHolder holder;

    public MemoryTrimCallbacks(ResultHolder holder) {
        this.holder = holder;
    }

    public void onConfigurationChanged(Configuration configuration) {
        ResultHolder holder = this.holder;
        synchronized (holder) {
            holder.store.clear();
        }
    }

    public void onLowMemory() {
        ResultHolder holder = this.holder;
        synchronized (holder) {
            holder.store.clear();
        }
    }

    public void onTrimMemory(int level) {
        ResultHolder holder = this.holder;
        synchronized (holder) {
            holder.store.clear();
        }
    }
}
