/*
 * Supplies a parent's start and end edges and each child view's start and end positions.
 */
package unnamed;

import android.view.View;

public interface ChildBoundsCallback {
   int getChildEnd(View view);

   int getParentEnd();

   int getParentStart();

   View getChildAt(int index);

   int getChildStart(View view);
}
