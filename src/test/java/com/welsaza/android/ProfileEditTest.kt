/*
 * Checks under Robolectric that the profile's edits reach the StandIn server. The personal info
 * dialog and the username alert save name changes. Deleting the account removes the user and
 * restarts the app, or, when the server fails, shows an error and keeps the user. Each test signs
 * in a fresh user, starts to the main screen, opens the profile through StandIn and then polls the
 * server's record with waitFor. Activities opened go into a shared list that is closed in reverse
 * after each test, before the cached user is cleared.
 */
package com.welsaza.android

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The profile's personal info and username edits, and the account's deletion. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    companion object {
        /**
         * Only reads StandIn.server, so its first access happens before the first test rather than
         * inside one.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // Closes the opened activities newest first, then clears the cached user so the next test
        // starts signed out.
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Signs in a new stand-in user of this test's own, so the demo user's data stays as it was. */
    private fun signInNewUser(): backend.UserRecord = StandIn.signInNewUser("edit", "Pat", "Lee")

    @Test
    fun personalInfoAndUsernameAreSavedOnTheStandIn() {
        val record = signInNewUser()
        val main = StandIn.startToMain(opened)
        val profile = StandIn.openProfile(main)

        profile.binding.personalInfoItem.performClick()
        val info = StandIn.shown<PersonalInfoDialogFragment>(main, "the personal info dialog")
        assertEquals("Pat", info.binding.firstNameItem.text.toString())
        info.binding.firstNameItem.text = "Patricia"
        info.binding.lastNameItem.text = "Lopez"
        // Saving goes through the toolbar's menu item; the assert also checks that the action was
        // handled.
        assertTrue(info.binding.toolbar.menu.performIdentifierAction(R.id.saveItem, 0))
        StandIn.waitFor("the saved name") { record.user.firstName == "Patricia" }
        assertEquals("Lopez", record.user.lastName)
        assertTrue(StandIn.requested("PUT", "api/v4/users/me"))

        profile.binding.userSummaryView.findViewById<TextView>(R.id.nameText)!!.performClick()
        // Idling the main looper lets the username alert be built before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = StandIn.latestAlert()
        val field = dialog.findViewById<EditText>(R.id.usernameEditText)!!
        assertEquals(record.user.username, field.text.toString())
        // A name the reference's rules refuse is not sent.
        field.setText("no spaces allowed")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refused name leaves the dialog showing the error message of the reference's username
        // rules in its error view.
        assertEquals(unnamed.ReferenceHolder.reference.usernameRules.errorMsg, dialog.findViewById<TextView>(R.id.errorText)!!.text.toString())
        field.setText("pat_lopez")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the valid name is saved, the server record, the closed dialog and the cached
        // current user all agree on it.
        StandIn.waitFor("the saved username") { record.user.username == "pat_lopez" }
        StandIn.waitFor("the dialog closed") { !dialog.isShowing }
        assertEquals("pat_lopez", UserCache.currentUser!!.username)
    }

    @Test
    fun deleteAccountRemovesTheUserAndRestartsTheApp() {
        val record = signInNewUser()
        val main = StandIn.startToMain(opened)
        val profile = StandIn.openProfile(main)

        profile.binding.deleteAccountButton.performClick()
        // Confirms the deletion prompt through its positive button.
        StandIn.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the deletion") { record.id !in StandIn.server.state.users }
        assertTrue(StandIn.requested("DELETE", "api/v3/users/me"))
        var deleted: AlertDialog? = null
        StandIn.waitFor("the deleted notice") {
            // A latest alert is accepted only once its message is the account-deleted text, since
            // an earlier alert may still be the latest one.
            deleted = StandIn.latestAlert().takeIf { it.findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.message_account_deleted) }
            deleted != null
        }
        deleted!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the activity's started-activity queue and keeps the last StartActivity intent;
        // last() fails the test if there is none. That restart must carry extra_logout set to
        // true.
        val restart = generateSequence { shadowOf(main).nextStartedActivity }.last { it.component?.className == StartActivity::class.java.name }
        assertTrue(restart.getBooleanExtra("extra_logout", false))
    }

    @Test
    fun deleteAccountFailureIsShownAndKeepsTheUser() {
        val record = signInNewUser()
        val main = StandIn.startToMain(opened)
        val profile = StandIn.openProfile(main)
        // The server answers the next DELETE of users/me with 500, so the app takes its error
        // path.
        StandIn.server.failNext("api/v3/users/me", 500, "DELETE")

        profile.binding.deleteAccountButton.performClick()
        StandIn.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the error") {
            StandIn.latestAlert().findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.message_error_deleting_account)
        }
        assertTrue(record.id in StandIn.server.state.users)
        // Drains the queue of started activities: none may be a StartActivity, so the app does not
        // restart.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == StartActivity::class.java.name })
    }
}
