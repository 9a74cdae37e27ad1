package app.messaging.attachment

import android.Manifest

object PermissionRationale {
    fun shouldShowPermissionRationale(runtimePermissionStates: List<RuntimePermissionState>): Boolean {
        // This return leaves the whole function, so entries after that permission are never
        // examined.
        return runtimePermissionStates.any {
            // Reaching the notification permission ends the check without a rationale
            if (it.permission == Manifest.permission.POST_NOTIFICATIONS) return false
            !(it.isGranted && !it.shouldShowRational)
        }
    }
}
