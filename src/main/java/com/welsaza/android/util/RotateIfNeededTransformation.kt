/*
 * A Glide bitmap transformation that rotates an image by the degrees its EXIF orientation gives.
 * The rotation is read lazily, at most once per instance, and is written into the disk cache key,
 * so images with different rotations get separate cache entries.
 */
package com.welsaza.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Rotates the bitmap according to the EXIF orientation read from [uri]. */
class RotateIfNeededTransformation(
    context: Context,
    uri: Uri
) : BitmapTransformation() {
    /**
     * Opens the content only on the first transform or cache-key call, and falls back to 0 degrees
     * on failure.
     */
    private val rotation: Float by lazy {
        try {
            PictureUtils.getRotation(context, uri)
        } catch (e: SecurityException) {
            0F
        }
    }

    /**
     * The requested output size is ignored. A 90-degree rotation turns a 4000x3000 bitmap into
     * 3000x4000.
     */
    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val matrix = Matrix()
        matrix.postRotate(rotation)
        return Bitmap.createBitmap(toTransform, 0, 0, width, height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key holds only the rotation, for example "rotate-90", and not the uri.
        messageDigest.update("rotate-$rotation".toByteArray(Charsets.UTF_8))
    }
}
