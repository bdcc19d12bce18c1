package unnamed

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welsaza.android.R
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.parseAsHtmlCompat

/**
 * Kind 0 follows the partner logo load of a BookingPaymentFragment (owner the fragment, data the
 * deal). Both results return false, so Glide still sets the image on its target.
 */
class AppGlideImageListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val data: Any?
) : RequestListener<PictureDrawable> {
    /**
     * Updates the UI only while the fragment is added, because the load can finish after it has
     * detached.
     */
    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val fragment = owner as BookingPaymentFragment
        if (fragment.isAdded) {
            fragment.binding.partnerText.text = fragment.getString(R.string.payment_hint_customer_service)
            fragment.binding.partnerText.fadeIn()
            fragment.binding.partnerImage.fadeIn()
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        // On failure the hint text names the deal source and the partner image fades out
        // instead of in.
        val fragment = owner as BookingPaymentFragment
        if (fragment.isAdded) {
            fragment.binding.partnerText.text =
                fragment.getString(R.string.payment_hint_customer_service_no_pic, (data as GarageDeal).source).parseAsHtmlCompat()
            fragment.binding.partnerText.fadeIn()
            fragment.binding.partnerImage.fadeOut()
        }
        return false
    }
}
