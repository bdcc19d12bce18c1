package unnamed

import androidx.activity.result.ActivityResultCallback
import com.welsaza.android.ui.PermissionsPreferenceFragment

/**
 * Launcher answers of a permissions preference screen: kind 1 is the permissions request, kind 0
 * the return from the system settings.
 */
class PreferencePermissionResultCallback(
    private val fragment: PermissionsPreferenceFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.permissionsHelper.onRequestResult(result as Map<String, Boolean>)
            }
            else -> fragment.permissionsHelper.onSettingsResult()
        }
    }
}
