/*
 * Shows a dialog for choosing a username and saves the entry to the server. Views in the custom
 * layout are looked up and wired only once the dialog is shown. That wiring fills in the cached
 * username, clears the error text on each edit and opens the keyboard on focus. It also replaces
 * the positive button's click handling so that invalid input keeps the dialog open. Saving checks
 * the text against the reference regex, then locks the dialog until `updateUsername` answers. A
 * success dismisses the dialog, while any failure unlocks it again.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import retrofit2.Response
import retrofit2.Call
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.welsaza.android.R
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.UserResponse
import com.welsaza.android.tracking.TrackHelper

import java.util.regex.Pattern

import androidx.appcompat.app.AlertDialog
import retrofit2.Callback
import unnamed.ReferenceHolder
import com.welsaza.android.cache.UserCache

object UsernameUtils {
  fun promptChooseUsername(activity: FragmentActivity) {
    val dialog = AlertDialog.Builder(activity, R.style.AppDialog).run<AlertDialog.Builder, AlertDialog> {
      // Use the layout resource as the dialog's custom view
      setView(R.layout.dialog_choose_username)
      setTitle(R.string.dialog_title_choose_username)
      // A null listener creates the button, and `presentUsernamePrompt` later sets the button's
      // own click listener, so a tap runs the validation instead of closing the dialog straight
      // away.
      setPositiveButton(R.string.action_save, null)
      create()
    }

    // The custom layout's views and `getButton` can only be looked up after `show()`, so all
    // wiring waits for this listener.
    dialog.setOnShowListener(
      DialogInterface.OnShowListener { _ -> presentUsernamePrompt(dialog, activity) }
    )

    dialog.show()

    val window = dialog.window

    // `setLayout` runs after `show()` so that the dialog spans the full width, and the null check
    // skips it when there is no window.
    if (window != null) {
      window.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
  }

  private fun presentUsernamePrompt(dialog: AlertDialog, activity: FragmentActivity) {
    val usernameEt = dialog.findViewById<EditText>(R.id.usernameEditText)

    if (usernameEt == null) {
      LogDispatcher.e("UsernameUtils", "missing usernameEditText")
      return
    }

    usernameEt.setText(UserCache.requireUser.username)
    // Putting the cursor at the end of the prefilled name lets the user append or delete from
    // there.
    usernameEt.setSelection(UserCache.requireUser.username.length)

    usernameEt.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        val errorTextView = dialog.findViewById<TextView>(R.id.errorText)
        if (errorTextView == null) {
          LogDispatcher.e("UsernameUtils", "missing errorText")
        } else {
          // Any edit clears a validation message that is still showing from the last save attempt.
          errorTextView.text = null
        }
      }

      override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) { /* no-op */
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) { /* no-op */
      }
    })

    usernameEt.setOnFocusChangeListener { view, hasFocus ->
      onUsernameFocusChanged(activity, view, hasFocus)
    }

    // Taking focus fires the focus listener above, so the keyboard opens as soon as the dialog
    // appears.
    usernameEt.requestFocus()

    val doneButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    doneButton.setOnClickListener {
      onSaveClicked(dialog, activity)
    }

    TrackHelper.usernamePromptView()
  }

  private fun saveUsername(dialog: AlertDialog, activity: FragmentActivity) {
    TrackHelper.setUsernameClicked()

    val doneButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

    val usernameEditText = dialog.findViewById<EditText>(R.id.usernameEditText)
    if (usernameEditText == null) {
      LogDispatcher.e("UsernameUtils", "missing usernameEditText")
      return
    }

    val errorTextView = dialog.findViewById<TextView>(R.id.errorText)
    if (errorTextView == null) {
      LogDispatcher.e("UsernameUtils", "missing errorText")
      return
    }

    val username = usernameEditText.text.toString()

    // The `!!` throws if the reference rules have no regex.
    val usernameRegex = ReferenceHolder.reference.usernameRules.regex!!

    // `matches()` needs the whole text to fit the pattern, so with `[a-z]+` the input "abc1"
    // fails, even though "abc" alone would match.
    if (!Pattern.compile(usernameRegex).matcher(username).matches()) {
      TrackHelper.setUsernameError()
      errorTextView.text = ReferenceHolder.reference.usernameRules.errorMsg
      return
    }

    // The field, the button and cancelling all stay disabled while the request is in flight, so a
    // second save can't start and the dialog can't be closed early.
    usernameEditText.isEnabled = false
    doneButton.isEnabled = false
    errorTextView.text = null
    dialog.setCancelable(false)

    val viewModel = UserUtils.getViewModel(activity)

    RESTData.masterApi
      .updateUsername(username)
      .enqueue(
        object : Callback<UserResponse> {
          override fun onFailure(call: Call<UserResponse>, t: Throwable) {
            onSetUsernameError(dialog, doneButton, null)
          }

          override fun onResponse(
            call: Call<UserResponse>,
            response: Response<UserResponse>
          ) {
            // Any 2xx status counts as success, and `body()!!` then assumes the body is present.
            if (response.raw().isSuccessful) {
              viewModel.setUser(response.body()!!.user)

              Toast.makeText(
                dialog.context,
                dialog.context.getString(R.string.success_username_saved, username),
                Toast.LENGTH_LONG
              )
                .show()

              dialog.dismiss()

              TrackHelper.setUsernameSuccess()
            } else {
              // A missing error body becomes an empty string, and when no `ErrorResponse` can be
              // parsed from it, the null message falls back to the generic error text.
              val errorBody = response.errorBody()?.string() ?: ""
              val errorResponse =
                JsonUtils.fromJson<ErrorResponse>(errorBody)
              onSetUsernameError(dialog, doneButton, errorResponse?.message)
            }
          }
        }
      )
  }

  private fun onSaveClicked(dialog: AlertDialog, activity: FragmentActivity) {
    saveUsername(dialog, activity)
  }

  private fun onUsernameFocusChanged(activity: FragmentActivity, view: View, hasFocus: Boolean) {
    if (hasFocus) {
      DeviceUtils.showKeyboard(activity, view)
    }
  }

  /**
   * Undoes the lock set in `saveUsername` and shows the server's message, or the generic text when
   * the message is null.
   */
  private fun onSetUsernameError(
    dialog: AlertDialog,
    doneButton: Button,
    message: String?
  ) {
    Toast.makeText(
      dialog.context,
      message ?: dialog.context.getString(R.string.error_saving_username),
      Toast.LENGTH_SHORT
    )
      .show()

    dialog.setCancelable(true)
    // From this point on, cancelling the dialog is recorded as a cancel event.
    dialog.setOnCancelListener {
      TrackHelper.setUsernameCancel()
    }

    val usernameEditText = dialog.findViewById<EditText>(R.id.usernameEditText)
    if (usernameEditText == null) {
      LogDispatcher.e("UsernameUtils", "missing usernameEditText")
      return
    }

    usernameEditText.isEnabled = true
    doneButton.isEnabled = true
    TrackHelper.setUsernameError()
  }
}
