/*
 * Bottom row of the account screen, with four tappable texts and a version line. Each text calls
 * its own optional callback, so a text whose callback is null does nothing when tapped.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountFooterBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountFooterItem(
    private val legalAction: (() -> Unit)? = null,
    private val helpAction: (() -> Unit)? = null,
    private val emailAction: (() -> Unit)? = null,
    private val logoutAction: (() -> Unit)? = null
) : BindableItem<ItemAccountFooterBinding>() {

    override fun bind(binding: ItemAccountFooterBinding, position: Int) {
        // The context is needed to fill the support_version_app string for firstText.
        val context = binding.root.context
        // Texts map to actions by position, not by meaning: fourthText calls legal, thirdText
        // help, secondText email and fifthText logout.
        binding.fourthText.setOnClickListener { legalAction?.invoke() }
        binding.thirdText.setOnClickListener { helpAction?.invoke() }
        binding.secondText.setOnClickListener { emailAction?.invoke() }
        binding.fifthText.setOnClickListener { logoutAction?.invoke() }
        // App version shown in the footer
        binding.firstText.text = context.getString(R.string.support_version_app, "2.5.21")
    }

    override fun initializeViewBinding(view: View): ItemAccountFooterBinding {
        return ItemAccountFooterBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_footer

    override fun getViewType() = DisplayBlock.FOOTER.ordinal
}
