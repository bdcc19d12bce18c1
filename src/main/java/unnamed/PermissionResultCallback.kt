package unnamed

import androidx.activity.result.ActivityResultCallback

/**
 * Launcher answers of a permissions screen: kind 1 is the permissions request, kind 0 the return
 * from the system settings.
 */
class PermissionResultCallback(
    private val host: PermissionsHost,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                host.permissionsHelper.onRequestResult(result as Map<String, Boolean>)
            }
            else -> host.permissionsHelper.onSettingsResult()
        }
    }
}
