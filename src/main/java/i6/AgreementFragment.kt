/*
 * Shows the agreement flow inside a bottom sheet. newInstance puts the open type and optional card
 * info into the fragment arguments, and delegated properties read them back. onViewCreated then
 * adds the first step, either the card info screen or the KYC start screen, but only when the
 * sheet has no child fragments yet. getKoinModules gives this fragment its own module, which binds
 * the card redirect type and a RouterPresenter factory that constructPresenter resolves.
 */
package i6

import moxy.MvpView
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.AppRouter
import com.weldano.ui.redirect.RedirectType
import app.di2.FragmentModule.createModule as fragmentModule
import app.exchange.CardInfo
import notify.MessageHost
import org.koin.android.ext.android.get
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import app.ui.argument as property

class AgreementFragment : BottomSheetContainerFragment(), MessageHost, MvpView {

    companion object {

        /**
         * The bundle keys must match the ones the openType and cardInfo delegates read. info may
         * be null here, but a new-card open later requires it.
         */
        fun newInstance(openType: AgreementOpenType, info: CardInfo?): Fragment {
            val fragment = AgreementFragment()
            fragment.arguments = bundleOf(
                    "agreement_open_type_key" to openType,
                    "card_info_key" to info
            )
            return fragment
        }
    }

    lateinit var presenter: RouterPresenter

    private val openType: AgreementOpenType by property("agreement_open_type_key")
    private val cardInfo: CardInfo? by property("card_info_key")

    fun constructPresenter(): RouterPresenter {
        return get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty child list means this is the first creation. After recreation the restored
        // steps stay in place, so the steps are not added a second time.
        if (childFragmentManager.fragments.isEmpty()) {
            when (openType) {
                // A new-card open needs a non-null cardInfo, otherwise the !! throws.
                AgreementOpenType.AgreementNewCard -> getNavigator().addDefaultSteps(AppRouter.openCardInfo(cardInfo!!))
                AgreementOpenType.AgreementKyc -> getNavigator().addDefaultSteps(AppRouter.openKycStart())
            }
        }
        setHasOptionsMenu(false)
    }

    override fun getKoinModules(): List<Module> {
        val module = fragmentModule(this, get())
        // Any RedirectType resolved from this module is the card redirect variant.
        module.single { RedirectType.CardRedirect } bind RedirectType::class
        module.factory { RouterPresenter(get()) }
        return listOf(module)
    }
}
