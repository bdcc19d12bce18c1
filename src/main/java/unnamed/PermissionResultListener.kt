package unnamed

/** An activity told the outcome of the permission requests made through PermissionsUtils. */
interface PermissionResultListener {
    fun onPermissionResult(requestCode: String, result: PermissionResult)
}
