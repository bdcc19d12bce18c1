package unnamed

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welsaza.android.R

/**
 * Keeps the permission a host fragment asked for last, and turns the launcher's answer into a
 * PermissionResult for the host.
 */
class PermissionsHelper(private val fragment: Fragment) {
    /** The permission of the request in flight (or the one to re-check after settings). */
    var permission: String? = null

    fun request(permission: String) {
        this.permission = permission
        (fragment as PermissionsHost).permissionsLauncher.launch(arrayOf(permission))
    }

    /** Answer of the permissions launcher. */
    fun onRequestResult(grants: Map<String, Boolean>) {
        val permission = permission ?: grants.keys.firstOrNull() ?: return
        val result = when {
            grants[permission] == true -> PermissionResult.GRANTED
            fragment.shouldShowRequestPermissionRationale(permission) -> PermissionResult.DENIED
            else -> PermissionResult.UNAVAILABLE
        }
        (fragment as PermissionsHost).onPermissionResult(permission, result)
    }

    /** Back from the system settings: the last permission is checked again. */
    fun onSettingsResult() {
        val permission = permission ?: return
        val result = if (fragment.hasPermission(permission)) PermissionResult.GRANTED else PermissionResult.UNAVAILABLE
        (fragment as PermissionsHost).onPermissionResult(permission, result)
    }
}

fun Fragment.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

fun PermissionsHost.requestPermission(permission: String) {
    permissionsHelper.request(permission)
}

/**
 * Explains first (title and message), then asks; cancelling the explanation asks nothing. A
 * permission already held is reported as granted at once.
 */
fun PermissionsHost.requestPermissionWithRationale(
    @StringRes rationaleTitleRes: Int,
    @StringRes rationaleMessageRes: Int,
    permission: String,
) {
    val fragment = this as Fragment
    if (fragment.hasPermission(permission)) {
        onPermissionResult(permission, PermissionResult.GRANTED)
        return
    }
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(rationaleTitleRes)
        .setMessage(rationaleMessageRes)
        .setNegativeButton(R.string.action_cancel, null)
        .setPositiveButton(R.string.action_continue) { _, _ -> requestPermission(permission) }
        .show()
}
