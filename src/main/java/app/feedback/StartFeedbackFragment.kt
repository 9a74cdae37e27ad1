/*
 * Offers three actions on a start-feedback screen, each routed through the lazily resolved flow
 * router. One opens transactions, one opens the rating route preset to 3, and one exits the flow
 * the same way back navigation does.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import app.flow.FlowRouter
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentStartFeedbackBinding
import org.koin.android.ext.android.getKoinScope

class StartFeedbackFragment : BaseViewBindingFragment<FragmentStartFeedbackBinding>(
    FragmentStartFeedbackBinding::inflate
) {
    /**
     * The router is looked up from the Koin scope on the first click or back press. The
     * synchronized lazy runs that lookup only once, even across threads.
     */
    private val service: FlowRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    companion object Factory {
        fun create() = StartFeedbackFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondaryButton.setOnClickListener {
            onSendFeedbackClick()
        }

        binding.primaryButton.setOnClickListener {
            onTopicClick()
        }

        binding.tertiaryButton.setOnClickListener {
            onCloseClick()
        }
    }

    private fun onSendFeedbackClick() {
        service.navigateTo(
            AppRouter.openTransactions()
        )
    }

    private fun onTopicClick() {
        service.navigateTo(
            AppRouter.openRating(3)
        )
    }

    /**
     * Reuses the back-navigation path, so closing and pressing back both end the flow through
     * exit.
     */
    private fun onCloseClick() {
        onNavigateBack()
    }

    override fun onNavigateBack() {
        service.exit()
    }
}
