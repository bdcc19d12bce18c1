/*
 * Shows a dialog with a single-line code field whose apply button sends the trimmed code through
 * sendReferralCodeRequest. That call disables the button while the request runs and reports the
 * outcome through showMessage in a separate dialog. On success the entry dialog closes and the
 * backend's own title and message are shown. On an error response or a network failure the entry
 * dialog stays open for another try, showing text from the parsed error body or the app's fallback
 * strings.
 */
package com.welsaza.android.util

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.welsaza.android.R
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.UseReferralCodeResponse
import com.welsaza.android.tracking.TrackHelper
import retrofit2.Call
import retrofit2.Response
import unnamed.RESTData

/**
 * Lets the user enter a promo or referral code and redeems it on the backend.
 */
object ReferralCodeUtils {

    fun showReferralCodeDialog(activity: FragmentActivity) {
        val codeEditText = EditText(activity).apply {
            setHint(R.string.referral_code_hint)
            isSingleLine = true
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.referral_code_title)
            .setView(codeEditText)
            .setPositiveButton(R.string.action_apply, null)
            .setNegativeButton(R.string.action_cancel, null)
            .create()
        // The apply button keeps the dialog open until the backend accepts the code.
        dialog.setOnShowListener {
            // getButton returns the button only once the dialog is shown, and a listener set on
            // the button itself replaces the builder's dismiss-on-click behaviour.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val code = codeEditText.text.toString().trim()
                // Input that is blank or only spaces, such as "  ", trims to empty, and nothing is
                // sent.
                if (code.isNotEmpty()) sendReferralCodeRequest(activity, dialog, code)
            }
        }
        dialog.show()
    }

    private fun sendReferralCodeRequest(activity: FragmentActivity, dialog: AlertDialog, code: String) {
        // The attempt is tracked before the request, while success is tracked only after the
        // backend accepts the code.
        TrackHelper.useReferralCodeClicked(code)
        val applyButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Disabling apply stops a second request for the same code while one is in flight; both
        // callbacks enable it again.
        applyButton.isEnabled = false
        RESTData.masterApi.usePromoCode(code).enqueue(object : AppCallback<UseReferralCodeResponse>() {
            override fun onResponse(call: Call<UseReferralCodeResponse>, response: Response<UseReferralCodeResponse>) {
                super.onResponse(call, response)
                applyButton.isEnabled = true
                if (response.isSuccessful) {
                    val body = response.body()!!
                    dialog.dismiss()
                    TrackHelper.useReferralCodeSuccess(code)
                    showMessage(activity, body.title, body.message)
                } else {
                    // A missing error body becomes an empty string. When parsing yields null, or
                    // the ErrorResponse lacks a title or message, the generic referral error and
                    // no-internet texts are used instead.
                    val error = JsonUtils.fromJson<ErrorResponse>(response.errorBody()?.string().orEmpty())
                    showMessage(
                        activity,
                        error?.title ?: activity.getString(R.string.referral_code_error),
                        error?.message ?: activity.getString(R.string.error_no_internet)
                    )
                }
            }

            override fun onFailure(call: Call<UseReferralCodeResponse>, t: Throwable) {
                applyButton.isEnabled = true
                showMessage(activity, activity.getString(R.string.referral_code_error), activity.getString(R.string.error_no_internet))
            }
        })
    }

    private fun showMessage(activity: FragmentActivity, title: String?, message: String?) {
        // Once the activity is finishing, the result is dropped without a message.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.action_ok, null)
            .show()
    }
}
