package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import mc.ServiceLocator

/**
 * A screen of the identity check: inflates its layout, holds its view model and turns Back into a
 * close request.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {

    abstract val viewModel: VM

    /** The identity-check host activity provides what the screen's view model is built from. */
    protected val serviceLocator: ServiceLocator
        get() = requireActivity() as ServiceLocator

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onCloseRequested()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Back was pressed on this screen. Unless a screen handles it, Back goes on as usual.
     */
    protected open fun onCloseRequested() {
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    protected fun getLocalizedText(@StringRes id: Int): CharSequence = getText(id)
}
