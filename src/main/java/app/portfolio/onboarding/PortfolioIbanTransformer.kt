/*
 * Builds the IBAN section of the portfolio list from the IBAN status, IBAN wallets and KYC state,
 * gated by the profile status. The class is a function object: invoke returns a cold flow, and
 * each collection starts its own combine. The optional click callbacks are handed to the items it
 * creates.
 */
package app.portfolio.onboarding

import androidx.viewbinding.ViewBinding
import app.entity.response.IbanStatus
import app.exchange.VerificationStatus
import com.xwray.groupie.viewbinding.BindableItem
import app.portfolio.items.IbanAccountItem
import app.portfolio.items.IbanCreateItem
import app.portfolio.items.WalletButtonAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import verification.status.ReviewStatusStyle
import wallet.display.IbanWalletDisplay
import wallet.display.PortfolioStatusDisplay

class PortfolioIbanTransformer(
    private val _ibanState: Flow<IbanStatus>,
    private val _docsState: Flow<ReviewStatusStyle>,
    private val _kyc2State: Flow<VerificationStatus>,
    private val _ibanWallets: Flow<List<IbanWalletDisplay>>,
    private val _profileStatus: Flow<PortfolioStatusDisplay>,
    private val _createIbanItemAction: (() -> Unit)? = null,
    private val _ibanAccountItemAction: ((WalletButtonAction, IbanWalletDisplay) -> Unit)? = null
) : () -> Flow<List<BindableItem<out ViewBinding>>> {

    /**
     * Only the leading UNDEFINED KYC states are dropped; later ones pass. Each new profile status
     * cancels the previous inner collection, so a KYC-required status shows an empty list and any
     * other status restarts ibanList.
     */
    override fun invoke(): Flow<List<BindableItem<out ViewBinding>>> {
        // combine emits only after all four sources have emitted once, and it recomputes when any
        // of them changes. The docs value is ignored, and distinctUntilChanged stops an equal list
        // from being sent again.
        val ibanList: Flow<List<BindableItem<out ViewBinding>>> =
            combine(_ibanState, _ibanWallets, _docsState, _kyc2State) { allowed, iban, _, kyc ->
                when (allowed) {
                    // One account item per wallet, so an empty wallet list yields no items.
                    IbanStatus.CREATED -> iban.map { IbanAccountItem(it, _ibanAccountItemAction) }
                    IbanStatus.ALLOWED,
                    IbanStatus.USER_HAS_INTENTION,
                    IbanStatus.AVAILABLE -> listOf(IbanCreateItem(allowed, _createIbanItemAction))

                    IbanStatus.OK,
                    IbanStatus.UNKNOWN -> emptyList()

                    // Forbidden still offers creation while KYC is under review: FORBIDDEN with
                    // REVIEW gives one create item, and any other KYC state gives none.
                    IbanStatus.FORBIDDEN -> {
                        if (kyc == VerificationStatus.REVIEW) {
                            listOf(IbanCreateItem(allowed, _createIbanItemAction))
                        } else emptyList()
                    }
                }
            }.distinctUntilChanged()

        // Skip profile states until the KYC state is known
        return _profileStatus
            .dropWhile { it.kycState == VerificationStatus.UNDEFINED }
            .flatMapLatest { status ->
                if (status.isKycRequiredState()) flowOf(emptyList())
                else ibanList
            }
    }
}
