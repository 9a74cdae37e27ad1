/*
 * Collects a free-text message for a rating passed in the arguments and reports send or cancel to
 * the parent fragment through FeedbackCallback. Back navigation exits the FlowRouter flow.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.flow.FlowRouter
import app.ui.argument
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentFeedbackBinding
import org.koin.android.ext.android.getKoinScope

class RatingFeedbackFragment : BaseViewBindingFragment<FragmentFeedbackBinding>(FragmentFeedbackBinding::inflate) {

    companion object {
        fun create(rating: Int): RatingFeedbackFragment {
            val fragment = RatingFeedbackFragment()

            fragment.arguments = bundleOf("rating_key" to rating)

            return fragment
        }
    }

    private val rating: Int by argument("rating_key", 0)
    /**
     * Resolved lazily on the first click, so the parent fragment must implement FeedbackCallback
     * or the cast throws ClassCastException.
     */
    private val callback: FeedbackCallback by lazy { parentFragment as FeedbackCallback }
    /**
     * Looked up from the Koin scope on the first back navigation.
     */
    private val flowRouter: FlowRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sendButton.setOnClickListener(::submit)
        binding.cancelButton.setOnClickListener(::cancel)
    }

    override fun onNavigateBack() {
        flowRouter.exit()
    }

    private fun submit(ignore: View) {
        // A null, empty or whitespace-only message does nothing, so a rating is never sent without
        // text.
        if (binding.inputEditText.text.isNullOrBlank()) {
            return
        } else {
            callback.onRate(rating, binding.inputEditText.text.toString())
        }
    }

    private fun cancel(ignore: View) {
        callback.onCancel()
    }
}
