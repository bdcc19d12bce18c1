/*
 * One click listener serves three gallery controls, told apart by the index given at construction.
 * Index 0 closes the gallery with an unreveal centered on the tapped view. The other indexes pass
 * the picture shown in the pager to the fragment's action listener.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import com.welsaza.android.ui.GalleryFragment;

public final class GalleryClickListener implements View.OnClickListener {
   public final int index;
   public final GalleryFragment fragment;

   public GalleryClickListener(GalleryFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      GalleryFragment fragment = this.fragment;
      kotlin.jvm.functions.Function2 listener;
      Point center;
      switch (index) {
      case 0:
         view.getClass();
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         // The center is the view's on-screen origin plus half its size; for example, origin (100,
         // 200) with size 40x60 gives (120, 230).
         int centerX = view.getWidth() / 2 + location[0];
         center = new Point(centerX, view.getHeight() / 2 + location[1]);
         fragment.unreveal(center.x, center.y);
         break;
      case 1:
         listener = fragment.getActionListener();
         if (listener != null) {
            listener.invoke(1, fragment.getPictureList().get(fragment.getBinding().photosViewPager.getCurrentItem()));
         }
         break;
      // Any index other than 0 or 1 reports action 2. If no action listener is set, the click is
      // ignored.
      default:
         listener = fragment.getActionListener();
         if (listener != null) {
            listener.invoke(2, fragment.getPictureList().get(fragment.getBinding().photosViewPager.getCurrentItem()));
         }
      }

   }
}
