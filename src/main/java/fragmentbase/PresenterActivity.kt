package fragmentbase

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import presentation.PresenterDelegate

/**
 * This class manages the lifecycle behavior for a [Presenter].
 */
abstract class PresenterActivity : AppCompatActivity() {

    private val presenter: PresenterDelegate<PresenterActivity> by lazy { PresenterDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.create(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a finishing Activity destroys the presenter; a recreation for a configuration
        // change keeps it.
        if (isFinishing) {
            presenter.destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.activate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.save(outState)
        // Deactivated once state is saved; activation comes back through onStart or onResume.
        presenter.deactivate()
    }

    override fun onStart() {
        super.onStart()
        // activate runs from both onStart and onResume, so returning to the foreground calls it
        // twice.
        presenter.activate()
    }

    override fun onStop() {
        super.onStop()
        presenter.deactivate()
    }
}
