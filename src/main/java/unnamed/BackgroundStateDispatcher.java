/*
 * Relays a background-state change to the listeners of each entry in the static map dp3.l whose e
 * flag is set. Only a return to the foreground does any work: it calls onForeground on the
 * component that each listener's owning entry holds in h. The map is read while holding the dp3.k
 * monitor.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundStateDispatcher implements BackgroundDetector.BackgroundStateChangeListener {
   public static final AtomicReference INSTANCE = new AtomicReference();

   @Override
   public final void onBackgroundStateChanged(boolean background) {
      synchronized(dp3.k) {
         // The loop walks a copy of the map's values taken under the lock, not the live map.
         Iterator apps = (new ArrayList(dp3.l.values())).iterator();

         while(true) {
            while(true) {
               if (!apps.hasNext()) {
                  return;
               }

               dp3 app = (dp3)apps.next();
               // Entries whose e flag is false are skipped and log nothing.
               if (app.e.get()) {
                  Log.d("FirebaseApp", "Notifying background state change listeners.");
                  Iterator listeners = ((CopyOnWriteArrayList)app.i).iterator();

                  while(listeners.hasNext()) {
                     AppStateListener l = (AppStateListener)listeners.next();
                     dp3 owner = l.app;
                     // Going to the background does nothing here. On return, the listener's own
                     // owner is notified, not the entry being iterated, so an owner reached
                     // through several listeners gets onForeground once per listener.
                     if (!background) {
                        ((ForegroundComponent)owner.h.get()).onForeground();
                     }
                  }
               }
            }
         }
      }
   }
}
