package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An {@link ImageTransform} that works on the loaded {@link Bitmap}.
 *
 * <p>The original resource is returned when the bitmap is unchanged, otherwise the result is
 * wrapped in a new pooled resource.
 */
public abstract class ImageTransformation implements ImageTransform {
    /**
     * Returns the transformed {@link Bitmap}.
     *
     *
     * @param pool The shared bitmap store.
     * @param toTransform The bitmap to transform.
     * @param outWidth The target width, or the bitmap's own width for {@code Target.SIZE_ORIGINAL}.
     * @param outHeight The target height, or the bitmap's own height for {@code Target.SIZE_ORIGINAL}.
     */
    public abstract Bitmap transform(BitmapStore pool, Bitmap toTransform, int outWidth, int outHeight);

    /**
     * Final so subclasses change only the bitmap overload, and the size checks and resource
     * handling here always apply.
     */
    @Override
    public final ResourceHandle transform(Context context, ResourceHandle resource, int outWidth, int outHeight) {
        // Invalid sizes are logged and answered with null rather than an exception, so callers
        // must handle a null result.
        if (!ImageUtils.isValidDimensions(outWidth, outHeight)) {
            Logger2.error("Cannot apply transformation on width: " + outWidth
                            + " or height: "
                            + outHeight
                            + " less than or equal to zero"
                            + " and not Target.SIZE_ORIGINAL");
            return null;
        }
        BitmapStore pool = com.bumptech.glide.a.a(context).a;
        Bitmap toTransform = (Bitmap) resource.get();
        // Integer.MIN_VALUE is the Target.SIZE_ORIGINAL value. A 640x480 bitmap with both sizes at
        // MIN_VALUE is transformed at 640x480.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transform(pool, toTransform, targetWidth, targetHeight);

        final ResourceHandle result;
        // When the subclass returns the input bitmap, the incoming resource is returned as-is
        // instead of being wrapped a second time.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = PooledBitmapResource.obtain(pool, transformed);
        }
        return result;
    }
}
