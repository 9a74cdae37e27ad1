/*
 * Wraps the overview data that OverviewTransformer derives from the user flow and the wallet
 * repository into list items, showing a skeleton item until the first overview arrives.
 */
package ui.account.transformers

import androidx.viewbinding.ViewBinding
import app.account.items.AccountBlockOverviewItem
import app.account.items.AccountBlockOverviewSkeletonItem
import com.xwray.groupie.viewbinding.BindableItem
import app.display.BlockOverviewDisplay
import repository.WalletRepository
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class AccountOverviewTransformer(
    private val user: Flow<User>,
    private val walletRepository: WalletRepository,
    private val action: (() -> Unit)? = null
) : () -> Flow<BindableItem<out ViewBinding>> {

    // The overview flow is built once, when the transformer is created
    private val accountFlow: Flow<BlockOverviewDisplay> =
        OverviewTransformer(user, walletRepository, action).invoke()

    override fun invoke(): Flow<BindableItem<out ViewBinding>> {
        // Each display becomes a new item with no duplicate filtering here, and onStart emits the
        // skeleton before the shared upstream is collected, so collectors see the placeholder
        // first; action reaches only OverviewTransformer, not the item.
        return accountFlow
            .map<BlockOverviewDisplay, BindableItem<out ViewBinding>> { AccountBlockOverviewItem(it) }
            .onStart { emit(AccountBlockOverviewSkeletonItem()) }
    }
}
