package unnamed;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide listener for SVG PictureDrawable loads into a view: a picture drawable needs a software
 * layer to draw, which is undone when the load fails.
 */
public final class ImageLoadListener implements RequestListener<PictureDrawable> {

   @Override
   public final boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {

      // A null exception is skipped; otherwise root causes are logged under this class name.
      if (e != null) e.logRootCauses(ImageLoadListener.class.getSimpleName());

      // Both callbacks assume a view target; any other target throws ClassCastException.
      View view = ((ViewTarget<?, ?>) target).getView();
      // Undoes the software layer set on success.
      view.setLayerType(View.LAYER_TYPE_NONE, null);
      return false;
   }

   @Override
   public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
      View view = ((ViewTarget<?, ?>) target).getView();
      // A software layer is used while the picture drawable shows.
      view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      return false;
   }
}
