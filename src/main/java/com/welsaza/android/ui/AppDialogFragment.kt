/*
 * Shows a bottom sheet with an optional image, a title, a hint and up to two buttons. Image, title
 * and hint come from the fragment arguments, where a non-zero resource id wins over a plain text
 * value. The buttons come from the public listener and text resource fields, which are read only
 * in onViewCreated, so they must be set before the view is created. Each button runs its listener
 * and then dismisses the sheet, and a button whose listener is null is hidden.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.util.viewBinding
import unnamed.DialogAppBinding

class AppDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding<DialogAppBinding>()
    var positiveClickListener: ((View) -> Unit)? = null
    /**
     * Passed to setText whenever positiveClickListener is set, so it must then name a real string
     * resource.
     */
    var positiveButtonTextRes: Int = 0
    var negativeClickListener: (() -> Unit)? = null
    var negativeButtonTextRes: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { arguments ->
            val imageRes = arguments.getInt("extra_image_res")
            // Bundle.getInt returns 0 for a missing key, so 0 means no image, and the layout's own
            // image stays.
            if (imageRes != 0) {
                binding.titleImage.setImageResource(imageRes)
            }

            val titleRes = arguments.getInt("extra_title_res")
            if (titleRes != 0) {
                binding.titleText.text = getString(titleRes)
            }
            // A non-zero extra_title_res wins; otherwise extra_title is used, and when that key is
            // also absent the title is set to null.
            binding.titleText.text = if (
                arguments.containsKey("extra_title_res")
                && arguments.getInt("extra_title_res") != 0
            ) {
                getString(arguments.getInt("extra_title_res"))
            } else {
                arguments.getCharSequence("extra_title")
            }

            // Same rule as the title: a non-zero extra_hint_res first, else extra_hint.
            binding.hintText.text = if (
                arguments.containsKey("extra_hint_res")
                && arguments.getInt("extra_hint_res") != 0
            ) {
                getString(arguments.getInt("extra_hint_res"))
            } else {
                arguments.getCharSequence("extra_hint")
            }
        }

        // Copied into a local val so it can be called as non-null inside the click lambda; changes
        // to the field after this point do not reach a view that is already set up.
        val positiveClickListener = positiveClickListener
        if (positiveClickListener != null) {
            binding.positiveButton.setText(positiveButtonTextRes)
            binding.positiveButton.setOnClickListener {
                positiveClickListener.invoke(it)
                dismiss()
            }
            binding.positiveButton.visibility = View.VISIBLE
        } else {
            binding.positiveButton.visibility = View.GONE
        }

        val negativeClickListener = negativeClickListener
        if (negativeClickListener != null) {
            binding.negativeButton.setText(negativeButtonTextRes)
            binding.negativeButton.setOnClickListener {
                negativeClickListener.invoke()
                dismiss()
            }
            binding.negativeButton.visibility = View.VISIBLE
        } else {
            binding.negativeButton.visibility = View.GONE
        }
    }
}
