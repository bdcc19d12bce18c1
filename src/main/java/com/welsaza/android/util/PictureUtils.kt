/*
 * Helpers for loading spot pictures with Glide and for fixing their orientation. getRotation reads
 * the EXIF orientation from a content URI and backs RotateIfNeededTransformation, which
 * rotateIfNeeded attaches to a request. The load extensions prefer a local URI over a remote URL,
 * rewrite http URLs to https, and cache transformed resources on disk. toByteArray encodes a
 * bitmap as JPEG for upload or storage.
 */
package com.welsaza.android.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.tracking.TrackHelper
import java.io.ByteArrayOutputStream

object PictureUtils {
    /**
     * Only the three plain rotations map to degrees. Mirrored or transposed orientations, a null
     * stream and a missing tag all give 0. A SecurityException is reported to TrackHelper and also
     * gives 0.
     */
    internal fun getRotation(context: Context, uri: Uri): Float {
        try {
            return context.contentResolver.openInputStream(uri)?.use { input ->
                val orientation = ExifInterface(input)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180F
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90F
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270F
                    else -> 0F
                }
            } ?: 0F
            // don't know orientation => original image is used
        } catch (e: SecurityException) {
            TrackHelper.error(e)
        }
        return 0F
    }

    fun <T> RequestBuilder<T>.loadSpotPicture(picture: SpotPicture): RequestBuilder<T> {
        return when {
            // A local URI takes precedence over a remote URL when both are set.
            picture.uri != null -> load(picture.uri)
            picture.url != null -> load(picture.url!!
                .replace("http://", "https://"))
            else -> error("picture with no URI or URL")
        }.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }

    fun <T> RequestBuilder<T>.loadSpotPictureThumbnail(picture: SpotPicture): RequestBuilder<T> {
        // Uses the thumbnail URL when there is one, otherwise the full picture through
        // loadSpotPicture.
        return picture.thumbnailUrl?.let {
            load(it.replace("http://", "https://"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        } ?: loadSpotPicture(picture)
    }

    fun <T> RequestBuilder<T>.rotateIfNeeded(context: Context, uri: Uri?): RequestBuilder<T> {
        // With a null uri the builder is returned unchanged, with no transformation added.
        return uri?.let {
            transform(RotateIfNeededTransformation(context, uri))
        } ?: this
    }

    fun Bitmap.toByteArray(): ByteArray {
        val stream = ByteArrayOutputStream()
        // Compresses at quality 70 and holds the whole encoded image in memory.
        compress(Bitmap.CompressFormat.JPEG, 70, stream)
        return stream.toByteArray()
    }
}
