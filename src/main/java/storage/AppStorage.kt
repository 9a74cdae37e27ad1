/*
 * Contract for a device id, an applicant id and a flag that hides the settings dialog.
 */
package storage

interface AppStorage {

    val deviceId: String

    var applicantId: String

    val isSettingsDialogHidden: Boolean

    fun hideSettingsDialog()
}
