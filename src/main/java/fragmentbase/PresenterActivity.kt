/*
 * Ties a Moxy MvpDelegate to the activity lifecycle. The delegate is created with the saved bundle
 * in onCreate, attached in onStart and onResume, and detached in onStop and after saving state.
 * Its onDestroy runs only when the activity is finishing, not on recreation.
 */
package fragmentbase

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import moxy.MvpDelegate

/**
 * This class manages the lifecycle behavior for a [Presenter].
 */
abstract class PresenterActivity : AppCompatActivity() {

    /**
     * The delegate is built on first access, which is the onCreate call.
     */
    private val presenter: MvpDelegate<PresenterActivity> by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            presenter.onDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
        // Detaching right after saving state means the delegate is detached before onStop.
        presenter.onDetach()
    }

    override fun onStart() {
        super.onStart()
        presenter.onAttach()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDetach()
    }
}
