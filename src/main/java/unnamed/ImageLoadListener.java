package unnamed;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

public final class ImageLoadListener implements LoadListener {

   @Override
   public final void onLoadFailed(GlideException e,
                                  Target target) {

      // A null exception is skipped; otherwise root causes are logged under this class name.
      if (e != null) e.logRootCauses(ImageLoadListener.class.getSimpleName());

      // Both callbacks assume a TargetWrapper; any other target throws ClassCastException.
      View view = ((TargetWrapper) target).view;
      // Layer type 0 is none, undoing the software layer set on success.
      view.setLayerType(0, null);
   }

   @Override
   public final void onResourceReady(Object obj, Object obj2, Target target, int i) {
      PictureDrawable pictureDrawable = (PictureDrawable) obj;
      View view = ((TargetWrapper) target).view;
      // Layer type 1 is a software layer, used while the picture drawable shows.
      view.setLayerType(1, null);
   }
}
