package unnamed

import androidx.activity.result.ActivityResultLauncher

/**
 * A screen that asks for runtime permissions through its own launcher; each answer comes back to
 * onPermissionResult.
 */
interface PermissionsHost {
    val permissionsHelper: PermissionsHelper
    val permissionsLauncher: ActivityResultLauncher<Array<String>>

    fun onPermissionResult(permission: String, result: PermissionResult) {}
}
