/*
 * Collects an email address and asks the master API to send a magic sign-in link to it. The send
 * button and the keyboard's send action both call sendMagicLink, which validates the trimmed
 * address, locks the form and shows the progress bar. The request callback receives resetForm so
 * it can unlock the form again.
 */
package com.welsaza.android.ui

import com.welsaza.android.model.ws.MagicLinkRequest
import unnamed.RESTData
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import unnamed.FragmentMagicLinkBinding
import unnamed.LogDispatcher
import unnamed.MagicLinkRequestCallback

class MagicLinkFragment : Fragment(R.layout.fragment_magic_link) {
    private val binding by viewBinding<FragmentMagicLinkBinding>()

    /**
     * Undoes the lock set by sendMagicLink and is passed to the request callback as a lambda.
     */
    private fun resetForm() {
        binding.emailEditText.isEnabled = true
        binding.sendButton.isEnabled = true
        binding.progressBar.isVisible = false
    }

    fun sendMagicLink() {
        // A visible progress bar means a request is pending, so a second tap or send action does
        // nothing until resetForm hides it.
        if (isAdded && !binding.progressBar.isVisible) {
            val email = binding.emailEditText.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                LogDispatcher.w(TAG, "Invalid email '${binding.emailEditText.text}'", null)
                binding.errorText.text = getString(R.string.error_invalid_email)
                binding.errorText.isVisible = true
                return
            }

            binding.emailEditText.isEnabled = false
            binding.sendButton.isEnabled = false
            binding.errorText.text = null
            binding.progressBar.isVisible = true

            // Read while isAdded holds, since requireContext throws once the fragment is detached.
            val context = requireContext()
            RESTData.masterApi.sendMagicLink(MagicLinkRequest(email, null), true).enqueue(MagicLinkRequestCallback({ resetForm() }, context, email, 3))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // Any edit hides the error, so it stays only until the user changes the text.
        binding.emailEditText.addTextChangedListener { binding.errorText.isVisible = false }
        binding.emailEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMagicLink()
                // Returning true consumes the send action; other actions fall through to default
                // handling.
                true
            } else false
        }
        binding.emailEditText.requestFocus()
        DeviceUtils.showKeyboard(requireContext(), binding.emailEditText)
        binding.sendButton.setOnClickListener {
            sendMagicLink()
        }
        binding.openMailButton.setOnClickListener {
            try {
                // Launches the device's mail app so the user can reach the link; the new-task flag
                // starts it in its own task.
                startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // No email app is installed; the tap does nothing.
            }
        }
    }

    companion object {
        private const val TAG = "MagicLinkFragment"
    }
}
