/*
 * Turns a user stream and a verification-status stream into one header list item for the account
 * screen: a skeleton placeholder comes first, then a real header item each time the combined data
 * changes.
 */
package ui.account.transformers

import androidx.viewbinding.ViewBinding
import app.account.items.AccountHeaderItem
import app.account.items.AccountHeaderSkeletonItem
import com.xwray.groupie.viewbinding.BindableItem
import app.display.AccountHeaderDisplay
import app.exchange.VerificationStatus
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class AccountHeaderTransformer(
    private val user: Flow<User>,
    private val kycState: Flow<VerificationStatus>,
    private val action: (() -> Unit)? = null
) : () -> Flow<BindableItem<out ViewBinding>> {
    override fun invoke(): Flow<BindableItem<out ViewBinding>> {
        // combine waits until both flows have emitted once, then re-pairs the latest values on
        // each later emission from either; distinctUntilChanged drops a display equal to the
        // previous one, so an unchanged pair does not rebuild the item.
        return user.combine(kycState) { user, kycState ->
            AccountHeaderDisplay(user, kycState)
        }.distinctUntilChanged()
            .map<AccountHeaderDisplay, BindableItem<out ViewBinding>> { AccountHeaderItem(it, action) }
            .onStart { emit(AccountHeaderSkeletonItem()) }
    }
}
