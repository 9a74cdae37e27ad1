/*
 * Holds a permission name with its grant and rationale flags.
 */
package app.messaging.attachment

data class RuntimePermissionState(
    val permission: String? = null,
    val isGranted: Boolean = false,
    val shouldShowRational: Boolean = false
)
