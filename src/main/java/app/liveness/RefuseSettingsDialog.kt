/*
 * Suspending command that calls the view model's refuseSettingsDialog event.
 */
package app.liveness

class RefuseSettingsDialog(
    private val viewModel: SNSLiveness3dFaceViewModel,
) {
    suspend operator fun invoke() {
        viewModel.refuseSettingsDialog.call()
    }
}
