/*
 * Glide listener for the payment screen's partner image that fades the image view out when loading
 * fails and fades it in when a resource is ready.
 */
package unnamed

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welsaza.android.ui.PaymentFragment
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut

class PartnerImageListener(@JvmField val fragment: PaymentFragment)
    : RequestListener<Any> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
        fragment.binding.partnerImage.fadeOut()
        // Returning false leaves Glide's normal handling of the target in place.
        return false
    }

    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // A resource of any other type fails this cast before the fade-in.
        resource as PictureDrawable
        fragment.binding.partnerImage.fadeIn()
        return false
    }
}
