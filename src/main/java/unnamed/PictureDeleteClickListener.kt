package unnamed

import android.content.DialogInterface
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.util.SpotInfoUtils

/**
 * The Delete button of the "delete this photo?" alert opened from the gallery (AppFunctionAdapter
 * kinds 5 and 17): kind 4 drops the picture from the image picker's list, kind 13 from the spot
 * info pictures.
 */
class PictureDeleteClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val picture: SpotPicture,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            4 -> {
                val picturesLiveData = ImagePickerFragment.viewModel(target as ImagePickerFragment).picturesLiveData
                // A new list instance is set, as when a picture is added, so observers see the change.
                picturesLiveData.value = ArrayList(picturesLiveData.value).apply { remove(picture) }
            }
            13 -> SpotInfoUtils.removePicture(target as androidx.fragment.app.Fragment, picture)
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
