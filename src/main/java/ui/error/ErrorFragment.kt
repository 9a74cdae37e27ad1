/*
 * Screen showing a message passed through newInstance and a close button. newInstance stores the
 * text in arguments under ARGS_DATA. onViewCreated reads the text back, formats it with
 * toFormattedText, shows it, and labels the button from a resolved string. The button pops the
 * parent fragment manager's back stack, while a close request goes to the hosting activity if it
 * implements CloseListener.
 */
package ui.error

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.util.CloseListener
import app.util.resolveText
import app.util.toFormattedText
import base.BaseFragment
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds

internal class ErrorFragment : BaseFragment<ErrorScreen>() {

    override val viewModel: ErrorScreen by viewModels()

    override fun getLayoutId() = LayoutIds.errorScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(ViewIds.button)?.apply {
            text = this@ErrorFragment.context?.resolveText(StringIds.closeButton)
            setOnClickListener(::onBackClicked)
        }

        // If there are no arguments or no message, the view keeps its layout text.
        arguments?.getString(ARGS_DATA)?.let { message ->
            view.findViewById<TextView>(ViewIds.message)?.text = message.toFormattedText(requireContext())
        }
    }

    override fun onCloseRequested() {
        (activity as? CloseListener)?.onClose()
    }

    private fun onBackClicked(view: View) {
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val ARGS_DATA = "ARGS_DATA"

        /**
         * Arguments are kept across fragment recreation, so the message survives it.
         */
        fun newInstance(data: String) = ErrorFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_DATA, data)
            }
        }
    }
}
