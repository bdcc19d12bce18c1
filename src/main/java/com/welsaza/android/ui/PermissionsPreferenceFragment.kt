/*
 * Gives preference screens the same permission plumbing as PermissionsFragment. A
 * permission-request launcher and an activity launcher are registered during construction, each
 * reporting to a callback object built from the fragment and an integer.
 */
package com.welsaza.android.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.preference.PreferenceFragmentCompat
import unnamed.PermissionsHelper
import unnamed.PermissionsHost
import unnamed.PreferencePermissionResultCallback

abstract class PermissionsPreferenceFragment : PreferenceFragmentCompat(), PermissionsHost {
    override val permissionsHelper = PermissionsHelper(this)
    override val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions(), PreferencePermissionResultCallback(this, 1)::onActivityResult)

    /**
     * Declared without an initializer so it is assigned in init, which runs after the property
     * initializers above and still before onCreate, as registration requires.
     */
    protected val settingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Protected so subclasses can start an activity and get its result back through the callback.
     */
    init {
        settingsLauncher = registerForActivityResult(StartActivityForResult(), PreferencePermissionResultCallback(this, 0)::onActivityResult)
    }
}
