package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.welsaza.android.model.business.SpotPicture

/**
 * Holder of a list of spot pictures that a gallery can read and follow.
 */
interface PictureSource {
    /** The current pictures, or null while none are available. */
    fun getPictures(): List<SpotPicture>?

    /** Delivers the pictures on every change, for the fragment's view lifecycle. */
    fun observe(fragment: Fragment, observer: Observer<List<SpotPicture>?>)
}
