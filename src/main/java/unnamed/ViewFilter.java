/*
 * Single-method test that accepts or rejects a View, usable as a lambda.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
