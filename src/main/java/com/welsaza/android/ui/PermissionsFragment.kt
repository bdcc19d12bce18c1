/*
 * Base for fragments that ask for runtime permissions, registering two activity-result launchers
 * while the fragment is constructed, as the Activity Result API requires before creation.
 * Permission results and results from a started activity both go to callback objects built from
 * the fragment and an integer.
 */
package com.welsaza.android.ui

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import unnamed.PermissionResultCallback
import unnamed.PermissionsHelper
import unnamed.PermissionsHost

/**
 * A layout id of 0 means Fragment inflates no view by default.
 */
abstract class PermissionsFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId), PermissionsHost {
    override val permissionsHelper = PermissionsHelper(this)
    override val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions(), PermissionResultCallback(this, 1)::onActivityResult)
    val settingsLauncher = registerForActivityResult(StartActivityForResult(), PermissionResultCallback(this, 0)::onActivityResult)
}
