package unnamed

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.engine.GlideException
import com.welsaza.android.ui.PaymentFragment
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut

class PartnerImageListener(@JvmField val fragment: PaymentFragment)
    : LoadListener {
    override fun onLoadFailed(e: GlideException?, target: Target<*>) {
        fragment.binding.partnerImage.fadeOut()
    }

    override fun onResourceReady(resource: Any, model: Any, target: Target<*>?, hitSource: Int) {
        // The cast throws ClassCastException when the loaded resource is not a PictureDrawable, so
        // the image does not fade in.
        resource as PictureDrawable
        fragment.binding.partnerImage.fadeIn()
    }
}
