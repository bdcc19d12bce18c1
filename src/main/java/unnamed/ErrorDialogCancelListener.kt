package unnamed

import android.app.Activity
import android.content.DialogInterface

/** Closes the activity when its blocking error dialog (kind 1: Play services) is cancelled. */
class ErrorDialogCancelListener(val activity: Activity, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
