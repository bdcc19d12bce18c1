/*
 * Lets a fragment's user take a camera picture or choose an image, then asks for a photo type and
 * passes a SpotPicture to onPictureSelected. pick shows the source dialog, and each source's
 * result launcher calls showPhotoTypeDialog with a URI. The camera file's URI is saved in
 * preferences before launch and read back in the camera callback.
 */
package unnamed

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.util.PrefUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PicturePicker(
    val fragment: Fragment,
    private val onPictureSelected: (SpotPicture) -> Unit,
    private val onDismiss: (() -> Unit)?
) {

    companion object {
        private const val PREF_URI = "PicturePicker.PREF_URI"
        private const val CHOICE_TAKE_PICTURE = "PicturePicker.CHOICE_TAKE_PICTURE"
        private const val CHOICE_SELECT_PICTURE = "PicturePicker.CHOICE_SELECT_PICTURE"
    }

    private var uri by PrefUtils.string(PREF_URI)

    /**
     * Launchers are registered in the constructor, so the picker has to be built before the
     * fragment reaches the created state, as AndroidX requires.
     */
    val takePictureLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        // The picture location is kept in the preferences while the camera is open
        val pictureUri = uri
        // A cancelled shot or an absent stored URI ends silently; neither callback runs.
        if (success && pictureUri != null) {
            showPhotoTypeDialog(Uri.parse(pictureUri))
        }
    }

    private val getContentLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { contentUri ->
        if (contentUri != null) {
            showPhotoTypeDialog(contentUri)
        }
    }

    fun pick() {
        OptionsDialogBuilder(fragment.requireContext()).run {
            addOption(CHOICE_TAKE_PICTURE, R.string.action_take_picture, null)
            addOption(CHOICE_SELECT_PICTURE, R.string.action_select_picture, null)

            // Only the two ids added above are handled; any other id does nothing.
            onSelect = { choiceId ->
                when (choiceId) {
                    CHOICE_TAKE_PICTURE -> {
                        // The camera writes to a new file under files/pictures, shared through the
                        // app's FileProvider. Its location is stored before launch so the result
                        // handler finds the picture.
                        val context = fragment.requireContext()
                        // The timestamp prefix is followed by random digits from createTempFile,
                        // so two shots in the same second get distinct files.
                        val name = "DSC_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                        val file = File.createTempFile(name, ".jpg", File(context.filesDir, "pictures").apply { mkdirs() })
                        // The authority comes from a string resource and must match the
                        // FileProvider declared for the app.
                        val pictureUri = FileProvider.getUriForFile(context, context.getString(R.string.files_provider), file)
                        uri = pictureUri.toString()
                        takePictureLauncher.launch(pictureUri)
                    }
                    CHOICE_SELECT_PICTURE -> {
                        getContentLauncher.launch("image/*")
                    }
                }
            }

            show(fragment.parentFragmentManager)
        }
    }

    fun showPhotoTypeDialog(uri: Uri) {
        OptionsDialogBuilder(fragment.requireContext()).run {
            setTitle(R.string.edit_hint_photo_type)
            // Each option id, such as parking_sign, is the type string given to SpotPicture.
            addOption("parking_sign", R.string.edit_photo_type_parking_sign, null)
            addOption("parking_rates", R.string.edit_photo_type_parking_rates, null)
            addOption("street_view", R.string.edit_photo_type_street_view, null)
            addOption("other", R.string.edit_photo_type_other, null)

            // The discard button and cancelling both end in onDismiss, so exactly one callback
            // follows.
            cancelTextRes = R.string.action_discard_picture
            onCancel = { onDismiss?.invoke() }

            onSelect = { photoType ->
                // The picture is handed on with the chosen type, not uploaded yet.
                onPictureSelected(SpotPicture(uri = uri, type = photoType))
            }

            // Shown on the activity's fragment manager, whereas pick uses the fragment's parent
            // manager.
            show(fragment.requireActivity().supportFragmentManager)
        }
    }

}
