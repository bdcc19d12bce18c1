package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welsaza.android.R

/**
 * Permission prompts made by an activity (the main screen's permission chain). The answer of each
 * request goes to the activity as PermissionResultListener.onPermissionResult.
 */
object PermissionsUtils {
    /** True when the permission is already held, so there is nothing to ask or explain. */
    fun shouldShowRationale(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Explains, then asks; cancelling the explanation calls the listener instead. */
    fun requestWithRationale(
        @StringRes rationaleTitleRes: Int,
        @StringRes rationaleMessageRes: Int,
        context: Context,
        permission: String,
        listener: () -> Unit,
    ) {
        AlertDialog.Builder(context)
            .setTitle(rationaleTitleRes)
            .setMessage(rationaleMessageRes)
            .setNegativeButton(R.string.action_cancel) { _, _ -> listener() }
            .setPositiveButton(R.string.action_continue) { _, _ -> request(context, permission) }
            .setCancelable(false)
            .show()
    }

    /** Explains, then asks; the settings button calls the listener instead. */
    fun requestWithSettings(
        @StringRes rationaleTitleRes: Int,
        @StringRes rationaleMessageRes: Int,
        @StringRes settingsButtonTextRes: Int,
        context: Context,
        permission: String,
        listener: () -> Unit,
    ) {
        AlertDialog.Builder(context)
            .setTitle(rationaleTitleRes)
            .setMessage(rationaleMessageRes)
            .setNegativeButton(settingsButtonTextRes) { _, _ -> listener() }
            .setPositiveButton(R.string.action_continue) { _, _ -> request(context, permission) }
            .setCancelable(false)
            .show()
    }

    private fun request(context: Context, permission: String) {
        val activity = context as ComponentActivity
        val key = "PermissionsUtils.$permission"
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(key, RequestPermission()) { granted ->
            launcher?.unregister()
            val result = when {
                granted -> PermissionResult.GRANTED
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionResult.DENIED
                else -> PermissionResult.UNAVAILABLE
            }
            (activity as? PermissionResultListener)?.onPermissionResult(permission, result)
        }
        launcher.launch(permission)
    }
}
