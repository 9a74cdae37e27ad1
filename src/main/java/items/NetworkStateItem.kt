/*
 * Shows a loading row for a network state, whose progress bar is visible only while the status is
 * RUNNING.
 */
package items

import android.view.View
import app.api2.NetworkState
import app.api2.NetworkStatus
import app.res.LayoutIds
import com.weldano.core.databinding.ItemNetworkStateBinding
import com.xwray.groupie.viewbinding.BindableItem

class NetworkStateItem(private val networkState: NetworkState) : BindableItem<ItemNetworkStateBinding>() {

    override fun getLayout(): Int = LayoutIds.item_network_state

    /**
     * The id is fixed, so every network-state row counts as the same item.
     */
    override fun getId(): Long = Long.MIN_VALUE

    override fun initializeViewBinding(view: View) = ItemNetworkStateBinding.bind(view)

    override fun bind(binding: ItemNetworkStateBinding, position: Int) {
        // Message and retry views stay hidden; only the progress bar follows the state
        binding.messageText.visibility = View.GONE
        // The text is still filled in when a message exists, even though the view stays hidden,
        // and a null message leaves the earlier text in place.
        if (networkState.message != null) {
            binding.messageText.text = networkState.message
        }
        binding.retryButton.visibility = View.GONE
        binding.progressBar.visibility = if (networkState.status == NetworkStatus.RUNNING) View.VISIBLE else View.GONE
    }
}
