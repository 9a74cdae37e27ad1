/*
 * Supplies one WalletHeaderView per wallet as the items of a RecyclerTabLayout tied to a
 * ViewPager. The wallet list is replaced whole through setWallets. Both that call and the
 * showDisplayDigits flag trigger a full rebind. Each bind copies the flag, the header text color
 * and the wallet at that position into the view. Subclasses change the header by overriding
 * createHeaderView.
 */
package wallet2

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.res.ColorIds
import app.res.Dimens
import app.res.ViewIds
import app.ui.getContextColor
import com.weldano.models.entity.Wallet
import com.weldano.ui.views.wallet.WalletHeaderView
import com.nshmura.recyclertablayout.RecyclerTabLayout

open class WalletTabAdapter(
    viewPager: ViewPager,
    private val onBalanceClick: () -> Unit
) : RecyclerTabLayout.Adapter<RecyclerView.ViewHolder>(viewPager) {

    /**
     * Changing the flag rebinds every header, so all headers show or hide display digits together.
     */
    var showDisplayDigits: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read once from the pager's context when the adapter is built.
     */
    private var textColor = viewPager.context.getContextColor(ColorIds.headerTextColor)

    private val wallets = mutableListOf<Wallet>()

    override fun getItemCount(): Int =
        wallets.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = createHeaderView(parent)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Left, top and right padding become headerPadding. Bottom padding stays as the view
        // created it.
        view.setPadding(
            view.resources.getDimensionPixelOffset(Dimens.headerPadding),
            view.resources.getDimensionPixelOffset(Dimens.headerPadding),
            view.resources.getDimensionPixelOffset(Dimens.headerPadding),
            view.paddingBottom
        )
        return WalletHeaderViewHolder(view)
    }

    open fun createHeaderView(parent: ViewGroup): View = WalletHeaderView(parent.context).apply {
        findViewById<AppCompatTextView>(ViewIds.headerAmount).setOnClickListener {
            // Balance clicks are passed on only while the header's isAllWallets() returns false.
            if (!isAllWallets()) {
                onBalanceClick()
            }
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getWallet(position: Int) =
        wallets.getOrNull(position)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder.itemView as WalletHeaderView).run {
            this.showDisplayDigits = this@WalletTabAdapter.showDisplayDigits
            this.setTextColor(textColor)
            this.updateWallet(wallets[position])
        }
    }

    fun setWallets(wallets: List<Wallet>) {
        this.wallets.clear()
        this.wallets.addAll(wallets)
        notifyDataSetChanged()
    }

    class WalletHeaderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
}
