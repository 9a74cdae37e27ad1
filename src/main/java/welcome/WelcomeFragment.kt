/*
 * Hosts the welcome carousel: a ViewPager2 over WelcomeAdapter, a TabLayout linked to it by
 * TabLayoutMediator, and a continue button. Page changes send a one-based page number to
 * WelcomePresenter, and the button asks the presenter to continue. The presenter is built from
 * this fragment's Koin module and is set into presenter by the nested Moxy binder.
 */
package welcome

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import android.os.Bundle
import android.view.View
import app.base.BaseView
import app.ui.applyPaddingInsets
import base.BaseViewBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class WelcomeFragment :
    BaseViewBindingFragment<FragmentWelcomeCarouselBinding>(FragmentWelcomeCarouselBinding::inflate),
    BaseView {

    /**
     * Set by the nested presenter binder. Reading it before that throws, because it is lateinit.
     */
    lateinit var presenter: WelcomePresenter

    private fun onNextClicked(view: View) =
        presenter.onContinue()

    /**
     * Called from the pager's page change callback when a page is selected. The pager
     * position is zero-based and the presenter page is one-based, so position 0 becomes page 1.
     */
    private fun onTabSelected(
        tab: TabLayout.Tab,
        position: Int
    ) = presenter.setCurrentPage(
        position + 1
    )

    /**
     * The back hook does nothing on this screen.
     */
    override fun onNavigateBack() = Unit
    override fun getKoinModule(): Module = module {
        // Each request builds a new presenter. The two get() calls resolve its Router and
        // AnalyticsDispatcher.
        factory { WelcomePresenter(get(), get()) }
    }

    fun injectPresenter(): WelcomePresenter =
        getKoinScope().get()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            this.pager.adapter = WelcomeAdapter()

            this.actionButton.setOnClickListener(this@WelcomeFragment::onNextClicked)
            this.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // If no tab exists for the position, the page is not reported to the
                    // presenter.
                    tabLayout.getTabAt(position)?.let { onTabSelected(it, position) }
                }
            })
            // The empty tab configuration gives each generated tab no text or icon. The mediator
            // only keeps the tab count and selection in step with the pager.
            TabLayoutMediator(
                this.tabLayout,
                this.pager
            ) { _, _ -> }.attach()
        }
        view.applyPaddingInsets(applyBottom = true, applyRight = true)
    }

    companion object {
        fun newInstance() = WelcomeFragment()
    }

    /**
     * Moxy looks the presenter binder up by name (WelcomeFragment$$PresentersBinder): it creates the
     * presenter through injectPresenter and sets [presenter].
     */
    class `$PresentersBinder` : PresenterBinder<WelcomeFragment>() {
        override fun getPresenterFields(): List<PresenterField<in WelcomeFragment>> = listOf(
            object : PresenterField<WelcomeFragment>("presenter", null, WelcomePresenter::class.java) {
                override fun bind(target: WelcomeFragment, presenter: MvpPresenter<*>) {
                    target.presenter = presenter as WelcomePresenter
                }

                override fun providePresenter(target: WelcomeFragment): MvpPresenter<*> = target.injectPresenter()
            }
        )
    }
}
