/*
 * Shows the blocked-account screen, picking texts from a BlockType read from the arguments. Back
 * navigation, the logout menu item and the title link are forwarded to UserBlockedPresenter. The
 * Koin module builds that presenter from the scope's router, AuthInteractor and MessengerManager.
 * newInstance stores the type under "type", which the argument delegate reads back.
 */
package ui.userblocked

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseView
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import app.ui.argument
import app.ui.sendEmail
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentUserBlockedBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module

class UserIsBlockedFragment :
    BaseViewBindingFragment<FragmentUserBlockedBinding>(inflate = FragmentUserBlockedBinding::inflate),
    BaseView{

    enum class BlockType {
        BASIC, LOGIN_ATTEMPTS, DUPLICATE
    }

    /**
     * Used by the back, menu and click handlers; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: UserBlockedPresenter

    private val blockType by argument<BlockType>("type")

    /**
     * Resolves the presenter from this fragment's Koin scope, using the factory declared in
     * getKoinModule.
     */
    fun providePresenter(): UserBlockedPresenter = getKoinScope().get()

    override fun getKoinModule() = module {
        // A factory, so each resolution creates a new presenter.
        factory {
            UserBlockedPresenter(
                router = get(),
                authInteractor = get(),
                messengerManager = get()
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_logout, menu)
        // The item's title is replaced after inflation.
        menu.findItem(R.id.logoutAction)?.setTitle(R.string.header_log_out)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.logoutAction -> {
                presenter.logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LOGIN_ATTEMPTS falls to the else branch and keeps the layout's default texts.
        when (blockType) {
            BlockType.BASIC -> {
                binding.apply {
                    thirdText.setText(R.string.account_blocked_title)
                    firstText.setText(R.string.account_blocked_subtitle)
                }
            }
            BlockType.DUPLICATE -> {
                binding.apply {
                    thirdText.setText(R.string.public_account_exist)
                    firstText.setText(R.string.already_have_account_subtitle)
                    // The title link is shown only for DUPLICATE. Each tap starts another
                    // messenger subscription.
                    titleText.visibility = View.VISIBLE
                    titleText.setOnClickListener {
                        presenter.subscribeToMessenger()
                    }
                }
            }
            else -> Unit
        }
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(
                isHasBackButton = false
            ), binding.toolbar.toolbar
        )
        // Without this call, onCreateOptionsMenu is not invoked and the logout item never appears.
        setHasOptionsMenu(true)
        binding.secondText.setOnClickListener {
            requireActivity().sendEmail(subject = "Account blocked")
        }
        // Bottom insets are added as padding so content clears the system bars.
        view.applyPaddingInsets(applyBottom = true)
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    companion object {

        fun newInstance(type: BlockType): Fragment {
            return UserIsBlockedFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the "type" key read by the blockType argument delegate.
                    putSerializable("type", type)
                }
            }
        }
    }
}
