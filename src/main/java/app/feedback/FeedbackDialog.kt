/*
 * Shows a feedback bottom sheet whose child stack starts at the security screen. Child fragments
 * report through FeedbackCallback, and the dialog forwards cancel and rate to FeedbackPresenter.
 * Before super.onCreate it loads a Koin module that provides the presenter, and the nested binder
 * class hands that presenter to Moxy and sets the presenter field.
 */
package app.feedback

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.auth.AppRouter
import app.base.BaseView
import app.di2.FragmentModule
import app.sheet.BottomSheetContainerFragment
import app.ui.addDefaultSteps
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.loadKoinModules

class FeedbackDialog : BottomSheetContainerFragment(), BaseView, FeedbackCallback {

    companion object FeedbackDialogFactory {
        fun create(): DialogFragment {
            return FeedbackDialog()
        }
    }

    lateinit var presenter: FeedbackPresenter

    fun providePresenter(): FeedbackPresenter = getKoinScope().get()

    override fun onCancel() {
        presenter.cancelFeedback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded ahead of super.onCreate so that the FeedbackPresenter factory is registered
        // before any presenter lookup made during creation.
        loadKoinModules(FragmentModule.createModule(this, getKoinScope().get<Router>()).apply {
            factory {
                FeedbackPresenter(get(), get(), get())
            }
        })

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the default step only when the child stack is empty, so a restored dialog keeps its
        // existing screens.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(AppRouter.openSecurity())
        }
    }

    override fun onRate(rating: Int, message: String) {
        presenter.submitFeedback(rating, message)
    }

    /**
     * Moxy looks the presenter binder up by name (FeedbackDialog$$PresentersBinder): it creates the
     * presenter through providePresenter and sets [presenter].
     */
    class `$PresentersBinder` : PresenterBinder<FeedbackDialog>() {
        /**
         * Declares a single presenter field. The cast in bind holds because providePresenter
         * returns a FeedbackPresenter.
         */
        override fun getPresenterFields(): List<PresenterField<in FeedbackDialog>> = listOf(
            object : PresenterField<FeedbackDialog>("presenter", null, FeedbackPresenter::class.java) {
                override fun bind(target: FeedbackDialog, presenter: MvpPresenter<*>) {
                    target.presenter = presenter as FeedbackPresenter
                }

                override fun providePresenter(target: FeedbackDialog): MvpPresenter<*> = target.providePresenter()
            }
        )
    }
}
