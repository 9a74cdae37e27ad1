/*
 * Shows a rating screen whose two buttons send fixed ratings. Ratings up to 3 open the rating
 * route through the flow router. Ratings of 4 or 5 go to the parent fragment's callback. Back
 * navigation exits the flow.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import app.flow.FlowRouter
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentRateAppBinding
import org.koin.android.ext.android.getKoinScope

class RateAppFragment : BaseViewBindingFragment<FragmentRateAppBinding>(
    FragmentRateAppBinding::inflate
) {
    private val service: FlowRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    /**
     * The cast runs only on the first rating of 4 or 5, so the parent fragment must implement
     * FeedbackCallback by then.
     */
    private val parentListener: FeedbackCallback by lazy {
        parentFragment as FeedbackCallback
    }

    companion object Factory {
        fun create() = RateAppFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.neutralButton.setOnClickListener {
            onRatingSelected(5)
        }

        binding.positiveButton.setOnClickListener {
            onRatingSelected(3)
        }
    }

    private fun onRatingSelected(rating: Int) {
        // For example, the neutral button sends 5, which falls in 4..5 and reaches the parent. The
        // positive button sends 3 and navigates. Other values outside 0..5 match no branch and do
        // nothing.
        when (rating) {
            in 1..3 -> service.navigateTo(
                AppRouter.openRating(rating)
            )

            in 4..5 -> parentListener.onRate(rating)
            0 -> onNotNow()
        }
    }

    private fun onNotNow() {

    }

    override fun onNavigateBack() {
        service.exit()
    }
}
