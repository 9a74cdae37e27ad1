/*
 * Feeds the welcome carousel a fixed set of five pages. Each bind picks a subtitle, a title text
 * and an image by position, and the adapter holds no data of its own.
 */
package welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldano.app.R
import com.weldano.core.databinding.ItemWelcomeBinding

class WelcomeAdapter : RecyclerView.Adapter<WelcomeViewHolder>() {
    /**
     * The count must match the branches below. The fragment's TabLayoutMediator creates one tab
     * per page, so changing the count also changes the number of tabs.
     */
    override fun getItemCount(): Int = 5

    override fun onBindViewHolder(holder: WelcomeViewHolder, position: Int) {
        holder.binding.run {
            // Positions 0 to 3 have their own branch. Any position from 4 up gets the fifth page.
            when (position) {
                // The first page shows the splash logo with the first welcome text and uses no
                // welcome title resource, unlike the later pages.
                0 -> {
                    subtitleText.setText("")
                    titleText.setText(R.string.common_welcome1_text)
                    iconView.setImageResource(R.drawable.img_splash_logo_wrapper)
                }
                1 -> {
                    subtitleText.setText(R.string.common_welcome2_title)
                    titleText.setText(R.string.common_welcome2_text)
                    // Every branch sets all three views, so a recycled holder shows nothing from
                    // the page it showed before.
                    iconView.setImageResource(2131231335)
                }
                2 -> {
                    subtitleText.setText(R.string.common_welcome3_title)
                    titleText.setText(R.string.common_welcome3_text)
                    iconView.setImageResource(2131231344)
                }
                3 -> {
                    subtitleText.setText(R.string.common_welcome4_title)
                    titleText.setText(R.string.common_welcome4_text)
                    iconView.setImageResource(2131231339)
                }
                else -> {
                    subtitleText.setText(R.string.common_welcome5_title)
                    titleText.setText(R.string.common_welcome5_text)
                    iconView.setImageResource(2131231336)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelcomeViewHolder = WelcomeViewHolder(
        ItemWelcomeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
