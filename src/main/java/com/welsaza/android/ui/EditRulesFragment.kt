/*
 * Lets the user send a spot's pictures and comments, with the picture list held in the view model
 * from `ImagePickerFragment`. An upload chains its steps: `startUpload` opens a progress dialog,
 * and `uploadPicturesFrom` uploads each picture that lacks an id. It then saves the list and
 * either sends the comments or finishes. The optional gains value travels through each step and
 * decides, in `finishUpload`, whether the screen reports a completed challenge or shows a plain
 * success message. `uploadDialog` is shared across the steps and cleared when dismissed.
 */
package com.welsaza.android.ui

import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.FragmentEditRulesBinding
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import unnamed.BackPressHandler
import unnamed.AppClickActionListener
import unnamed.DialogShowListener
import unnamed.UploadSuccessCallback

class EditRulesFragment : Fragment(R.layout.fragment_edit_rules), BackPressHandler {
    val binding: FragmentEditRulesBinding by viewBinding()

    var uploadDialog: AlertDialog? = null

    override fun handleBackPressed(): Boolean {
        // With an empty picture list, neither pictures nor comments are checked and back proceeds
        // normally.
        if (loadPictures().isNotEmpty()) {
            val pictures = loadPictures()
            for (path in pictures) {
                // An id of 0 marks a picture not yet uploaded; `uploadPicturesFrom` uploads only
                // those.
                if (path.id == 0) {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(R.string.edit_confirm_cancel)
                        setNegativeButton(R.string.edit_cancel_keep, null)
                        setPositiveButton(R.string.edit_cancel_discard) { _, _ ->
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                        show()
                    }
                    // Returning true consumes the back press, so the screen closes only if Discard
                    // is chosen.
                    return true
                }
            }

            if (!binding!!.commentsEditText.text.isNullOrBlank()) {
                AlertDialog.Builder(requireContext()).run {
                    setMessage(R.string.edit_confirm_cancel_comments)
                    setNegativeButton(R.string.edit_cancel_keep_comments, null)
                    setPositiveButton(R.string.edit_cancel_discard_comments) { _, _ ->
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                    show()
                }
                return true
            }
        }
        // False lets the default back handling close the screen.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        binding!!.toolbar.setNavigationOnClickListener(AppClickActionListener(this, 10))
        // The toolbar's send item starts the upload.
        binding!!.toolbar.setOnMenuItemClickListener {
            startUpload()
            true
        }
    }

    fun startUpload() {
        val pictures = loadPictures()
        val dialog = AlertDialog.Builder(requireContext()).run {
            setCancelable(false)
            setView(R.layout.dialog_uploading_photos)
            create()
        }

        // The bar's maximum is the number of pictures.
        dialog.setOnShowListener {
            // The maximum is set once the dialog is shown, when its inflated views can be found.
            dialog.findViewById<ProgressBar>(R.id.progress)?.max = pictures.size
        }

        // A dismissed dialog is forgotten, so a later step creates a new one.
        dialog.setOnDismissListener { uploadDialog = null }

        dialog.show()

        uploadDialog = dialog

        // The chain starts at index 0 with no gains yet.
        uploadPicturesFrom(pictures, 0, null)
    }

    /**
     * Walks pictures from index, skipping pictures that already have an id. Example: ids [5, 0, 0]
     * from index = 0 skip index 0 and upload index 1. Past the end, pictures are saved, then
     * comments are sent or the upload finishes.
     */
    fun uploadPicturesFrom(pictures: List<SpotPicture>, index: Int, result: UserStatsUtils.Gains?) {
        if (index >= pictures.size) {
            // Uses the current picture list, not the pictures snapshot passed in.
            SpotInfoUtils.addPictures(this, loadPictures())

            if (binding!!.commentsEditText.text.isNullOrBlank()) {
                finishUpload(result)
            } else {
                sendComments(result)
            }
        } else {
            val picture = pictures.get(index)
            if (picture.id != 0) {
                uploadPicturesFrom(pictures, index + 1, result)
            } else {
                uploadDialog?.findViewById<ProgressBar>(R.id.progress)?.let {
                    // The progress is the index, not a count of uploads; with 3 pictures,
                    // uploading index 2 shows 2 of 3.
                    it.progress = index
                }

                // On success, `UploadSuccessCallback` receives the same list, index, gains and
                // picture; an error stops the chain in `onUploadError`.
                SpotInfoUtils.uploadPicture(
                    this,
                    picture,
                    UploadSuccessCallback(this, pictures, index, result, picture),
                    { error -> onUploadError(picture, error) }
                )
            }
        }
    }

    fun sendComments(result: UserStatsUtils.Gains?) {
        val comments = binding!!.commentsEditText.text?.toString()
        if (comments.isNullOrBlank()) {
            finishUpload(result)
        } else {
            // The dialog is recreated when absent, for example on a retry after `onCommentsError`
            // dismissed it.
            if (uploadDialog == null) {
                val dialog = AlertDialog.Builder(requireContext()).run {
                    setCancelable(false)
                    setView(R.layout.dialog_uploading_photos)
                    create()
                }

                dialog.setOnShowListener(DialogShowListener(this, 2))

                dialog.setOnDismissListener { uploadDialog = null }

                dialog.show()

                uploadDialog = dialog
            }

            // The comments go with the last picture of the current list; `last()` requires that
            // list to be non-empty.
            SpotInfoUtils.sendComments(
                loadPictures().last(),
                comments,
                { finishUpload(result) },
                { onCommentsError(result) }
            )
        }
    }

    /**
     * Closes any open upload dialog and offers a retry, which starts the upload over.
     */
    private fun onUploadError(picture: SpotPicture, error: String) {
        uploadDialog?.dismiss()
        AlertDialog.Builder(requireContext()).run {
            setTitle(R.string.edit_error_uploading_pictures)
            setNegativeButton(R.string.action_cancel, null)
            setPositiveButton(R.string.action_retry) { _, _ -> startUpload() }
            show()
        }
        // Tracking reads the spot state's result, which must already be loaded.
        TrackHelper.spotPictureError(SpotInfoUtils.getSpotInfoState(this).requireResult().status, picture.type, error)
    }

    /**
     * Closes any open upload dialog and offers a retry, which sends the comments again with the
     * same gains.
     */
    private fun onCommentsError(result: UserStatsUtils.Gains?) {
        uploadDialog?.dismiss()
        AlertDialog.Builder(requireContext()).run {
            setMessage(R.string.edit_error_sending_comments)
            setNegativeButton(R.string.action_cancel, null)
            setPositiveButton(R.string.action_retry) { _, _ -> sendComments(result) }
            show()
        }
    }

    fun finishUpload(result: UserStatsUtils.Gains?) {
        // Dismissing comes first, so the dialog closes even when the fragment can no longer
        // navigate.
        uploadDialog?.dismiss()

        // Popping the back stack after the state is saved would throw, so the method stops here.
        if (!isAdded || isStateSaved) {
            return
        }

        if (result != null) {
            requireActivity().run {
                supportFragmentManager.popBackStack()
                // The screen is popped first, and then the completed challenge is reported to the
                // activity with the gains.
                ChallengesUtils.onChallengeCompleted(this, result)
            }
        } else {
            AlertDialog.Builder(requireContext()).run {
                setMessage(R.string.edit_success_uploading)
                setPositiveButton(R.string.action_close) { _, _ ->
                    requireActivity().supportFragmentManager.popBackStack()
                }
                show()
            }
        }
    }

    fun loadPictures(): ArrayList<SpotPicture> {
        // Reads the shared picker list directly, so changes made in the picker are seen on each
        // call.
        return ImagePickerFragment.viewModel(this).picturesLiveData.value
    }

    companion object
}
