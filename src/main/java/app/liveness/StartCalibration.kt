/*
 * Runs a two-step calibration sequence on the view model. It posts a start progress value, sets
 * calibrating, and polls every 100 ms until other code clears the flag. It repeats this for the
 * mid value, then posts the end value and leaves calibration mode. Each progress post is followed
 * by a 250 ms pause.
 */
package app.liveness

import app.liveness.SNSLiveness3dFaceViewModel.ProgressState
import kotlinx.coroutines.delay

class StartCalibration(
    private val viewModel: SNSLiveness3dFaceViewModel,
    private val startValue: Float,
    private val midValue: Float,
    private val endValue: Float,
) {
    suspend operator fun invoke() {
        viewModel.progress.postValue(ProgressState.CalibrationStart(startValue))
        delay(250)
        // The flag is set only after the post and the pause, so the loop below ends only when
        // other code resets calibrating to false.
        viewModel.calibrating = true
        // Wait until the current calibration step is cleared
        while (viewModel.calibrating) {
            delay(100)
        }
        viewModel.progress.postValue(ProgressState.CalibrationStart(midValue))
        delay(250)
        viewModel.calibrating = true
        while (viewModel.calibrating) {
            delay(100)
        }
        viewModel.progress.postValue(ProgressState.CalibrationEnd(endValue))
        delay(250)
        viewModel.isCalibrationMode.postValue(false)
    }
}
