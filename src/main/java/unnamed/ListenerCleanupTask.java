/*
 * Runnable bound to a FirebaseAuth instance whose work depends on the constructor used: stage 0
 * checks the d and b collections, and stage 1 checks c. A non-empty collection makes run throw
 * what StringFormatter.asThrowable builds from its iterator, so run returns normally only when the
 * checked collections are empty.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Iterator;

public final class ListenerCleanupTask implements Runnable {

    public final FirebaseAuth auth;
    public final int stage;

    public ListenerCleanupTask(FirebaseAuth fa) {
        stage = 1;
        auth = fa;
    }

    public ListenerCleanupTask(FirebaseAuth fa, AuthListenerToken token) {
        stage = 0;
        auth = fa;
    }

    @Override
    public void run() {
        int s = stage;
        FirebaseAuth fa = auth;

        switch (s) {

            case 0:
                Iterator iter = fa.d.iterator();
                if (iter.hasNext()) {
                    // d is checked before b, so when both have entries the throwable comes from d.
                    throw StringFormatter.asThrowable(iter);
                }
                Iterator iter2 = fa.b.iterator();
                if (iter2.hasNext()) {
                    throw StringFormatter.asThrowable(iter2);
                }
                break;

            // Any stage other than 0 lands here, and the constructors only ever set 0 or 1.
            default:
                Iterator iter3 = fa.c.iterator();
                if (iter3.hasNext()) {
                    throw StringFormatter.asThrowable(iter3);
                }
                break;
        }
    }
}
