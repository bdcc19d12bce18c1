/*
 * Receives image load outcomes and reacts according to kind. For kind 0, when the image loads, a
 * payment screen shows a customer-service hint and fades in both the text and the image. When the
 * load fails, it shows a variant hint built from the deal's source and fades the image out. Any
 * other kind only logs on success, and on failure it logs the error and reports a display error
 * reason to the message callbacks.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.engine.GlideException
import com.welsaza.android.R
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.parseAsHtmlCompat

class GlideImageListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val data: Any?
) : ImageLoadListener {
    override fun onResourceReady(resource: Any?, model: Any?, target: ImageTarget?, dataSource: Int) {
        when (kind) {
            0 -> {
                resource as PictureDrawable
                if (dataSource == 0) throw NullPointerException()
                val fragment = owner as BookingPaymentFragment
                // isAdded keeps the binding and getString from being used after the fragment has
                // been detached, since the load may finish after that.
                if (fragment.isAdded) {
                    fragment.getBinding().partnerText.text = fragment.getString(R.string.payment_hint_customer_service)
                    fragment.getBinding().partnerText.fadeIn()
                    fragment.getBinding().partnerImage.fadeIn()
                }
            }

            else -> {
                DisplayLog.debug("Image Downloading  Success : ${resource as Drawable}")
            }
        }
    }

    override fun onLoadFailed(e: GlideException?, target: ImageTarget?) {
        when (kind) {
            0 -> {
                val fragment = owner as BookingPaymentFragment
                if (fragment.isAdded) {
                    // The no-picture text takes the deal source as a format argument and is parsed
                    // as HTML. The success text is set as a plain string.
                    fragment.getBinding().partnerText.text =
                        fragment.getString(R.string.payment_hint_customer_service_no_pic, (data as GarageDeal).source).parseAsHtmlCompat()
                    fragment.getBinding().partnerText.fadeIn()
                    fragment.getBinding().partnerImage.fadeOut()
                }
            }

            else -> {
                val callbacks = data as MessageDisplayCallbacks?
                DisplayLog.debug("Image Downloading  Error : ${e!!.message}:${e.cause}")
                // A failure is reported only when both the message data and the callbacks are
                // non-null. A message containing "Failed to decode" maps to the unsupported-format
                // reason; any other message maps to an unspecified render error.
                if ((owner as InAppMessageData?) != null && callbacks != null) {
                    if (e.localizedMessage!!.contains("Failed to decode")) {
                        (callbacks as DisplayCallbackHandler).reportDisplayError(DisplayErrorReason.IMAGE_UNSUPPORTED_FORMAT)
                    } else {
                        (callbacks as DisplayCallbackHandler).reportDisplayError(DisplayErrorReason.UNSPECIFIED_RENDER_ERROR)
                    }
                }
            }
        }
    }

}
