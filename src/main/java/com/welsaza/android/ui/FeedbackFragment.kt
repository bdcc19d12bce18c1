/*
 * Feedback form that sends the text and, when the user has no e-mail on file, first validates and
 * saves an e-mail. Four flags record what was submitted and what came back; completeSubmission
 * checks them and either leaves the screen with a success toast or reports an error. Every failed
 * or rejected request goes to onSendError, which shows an error and re-enables the form through
 * setSending(false).
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.viewBinding
import unnamed.FeedbackBinding
import com.welsaza.android.model.ws.FeedbackRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.RESTData
import com.welsaza.android.cache.UserCache

class FeedbackFragment : Fragment(R.layout.fragment_feedback) {

    val binding by viewBinding<FeedbackBinding>()

    /**
     * Read once when the fragment is created, so a later change to the cached user does not affect
     * this screen.
     */
    val hasNoEmail: Boolean = UserCache.currentUser?.email.isNullOrBlank()

    var feedbackSubmitted = false
    var emailSubmitted = false

    var feedbackResultReceived = false
    var emailResultReceived = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.sendItem) {
                send()
                true
            } else false
        }

        // With an e-mail on file, the e-mail step is marked done in advance so
        // completeSubmission's e-mail check passes, and the e-mail field is hidden.
        if (!hasNoEmail) {
            feedbackSubmitted = true
            emailSubmitted = true
            emailResultReceived = true

            binding.emailInputLayout.visibility = View.GONE

            binding.feedbackEditText.requestFocus()

            DeviceUtils.showKeyboard(requireContext(), binding.feedbackEditText)
        }
    }

    /**
     * Sends the e-mail first when the user has none on file, then the feedback; the outcome is
     * shown by completeSubmission.
     */
    private fun send() {
        val text = binding.feedbackEditText.text.toString().trim()
        // Empty or blank feedback is ignored without any message.
        if (text.isEmpty()) return
        if (hasNoEmail) {
            val email = binding.emailEditText.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailInputLayout.error = getString(R.string.error_invalid_email)
                return
            }
            binding.emailInputLayout.error = null
            setSending(true)
            emailSubmitted = true
            emailResultReceived = false
            RESTData.masterApi.updateEmail(email).enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // Only after the e-mail is saved is the feedback sent, so the two requests run
                    // one after the other.
                    emailResultReceived = response.isSuccessful
                    if (response.isSuccessful) sendFeedback(text) else onSendError()
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    onSendError()
                }
            })
        } else {
            setSending(true)
            sendFeedback(text)
        }
    }

    private fun sendFeedback(text: String) {
        feedbackSubmitted = true
        // Reset before the call, so completeSubmission waits until this request succeeds.
        feedbackResultReceived = false
        RESTData.masterApi.submitFeedback(FeedbackRequest(text, "")).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    feedbackResultReceived = true
                    completeSubmission(this@FeedbackFragment)
                } else {
                    onSendError()
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                onSendError()
            }
        })
    }

    private fun onSendError() {
        // Callbacks can arrive after the fragment is detached; then there is nothing to update.
        if (!isAdded) return
        Toast.makeText(requireContext(), R.string.error_sending_feedback, Toast.LENGTH_SHORT).show()
        setSending(false)
    }

    fun setSending(sending: Boolean) {
        binding.emailEditText.isEnabled = !sending
        binding.feedbackEditText.isEnabled = !sending

        val sendItem = binding.toolbar.menu.findItem(R.id.sendItem)

        sendItem.isEnabled = !sending

        // While sending, the menu item shows a loading view and is disabled, so send cannot run
        // twice.
        sendItem.actionView = if (sending) {
            LayoutInflater.from(context).inflate(R.layout.menu_item_loading, view as ViewGroup, false)
        } else {
            null
        }
    }

    companion object {

        fun completeSubmission(instance: FeedbackFragment) {
            when {
                // Order matters. Nothing happens if the fragment is gone or its state is saved,
                // because the back stack cannot be popped after state is saved. Feedback must have
                // succeeded. A failed e-mail step shows the error and re-enables the form.
                !instance.isAdded || instance.isStateSaved -> return

                !instance.feedbackSubmitted || !instance.feedbackResultReceived -> return

                !instance.emailSubmitted || !instance.emailResultReceived -> {
                    Toast.makeText(
                        instance.requireContext(),
                        R.string.error_sending_feedback,
                        Toast.LENGTH_SHORT
                    ).show()

                    instance.setSending(false)

                    return
                }
            }

            Toast.makeText(
                instance.requireContext(),
                R.string.success_sending_feedback,
                Toast.LENGTH_LONG
            ).show()

            // On success the screen is left by popping the activity's back stack.
            instance.requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
