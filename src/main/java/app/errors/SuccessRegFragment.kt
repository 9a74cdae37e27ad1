/*
 * Shows a success screen titled by a TitleProvider argument, where a tap anywhere or a back
 * navigation makes the presenter run its next command. The Koin module supplies that command as
 * one that opens the account tab, and the presenter receives it together with the router.
 */
package app.errors

import android.os.Bundle
import android.view.View
import app.auth.AppRouter
import app.mainflow.SelectedTab
import app.sheet.SheetControl
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentSuccessRegBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.bind
import org.koin.dsl.module

internal class SuccessRegFragment : BaseViewBindingFragment<FragmentSuccessRegBinding>(
    FragmentSuccessRegBinding::inflate
), SuccessContract {

    companion object

    /**
     * The key "type_key" must match the one used when this fragment's arguments are built.
     */
    private val type: TitleProvider by argument(name = "type_key")

    lateinit var presenter: SuccessPresenter

    fun providePresenter(): SuccessPresenter = getKoinScope().get()

    override fun getKoinModule() = module {
        factory { ShowScreenCommand(screen = AppRouter.openTab(SelectedTab.AccountTab)) } bind NavigationCommand::class
        factory { SuccessPresenter(router = get(), nextCommand = get()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()

        (parentFragment as? SheetControl)?.apply {
            setIconActive(value = false)
            // Close shows only when the parent's child back stack has entries; a missing parent or
            // manager counts as zero.
            setCloseVisible(value = (parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }

        binding.titleText.setText(type.titleRes())
        binding.root.setOnClickListener { onNavigateBack() }
    }

    override fun onNavigateBack() {
        presenter.executeNextCommand()
    }

    /** Moxy looks the presenter binder up by name: SuccessRegFragment$$PresentersBinder. */
    class `$PresentersBinder` : CodePresenterModule()
}
