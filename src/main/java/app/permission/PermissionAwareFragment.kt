package app.permission

/**
 * A screen that NavigationMainActivity tells how the permission request it made for it ended.
 * The activity reports a denial through onPermissionResult, which hands it to onPermissionDenied
 * unless the screen overrides it.
 */
interface PermissionAwareFragment {
    fun onPermissionGranted() {}

    fun onPermissionResult(isPermanentlyDenied: Boolean) {
        onPermissionDenied(isPermanentlyDenied)
    }

    fun onPermissionDenied(permanently: Boolean) {}

    fun onCancel() {}
}
