/*
 * Runs a navigation command on the Cicerone router once the success screen is finished, either
 * after a delay or when the view calls executeNextCommand.
 */
package app.errors

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SuccessPresenter(
        private val router: Router,
        private val nextCommand: NavigationCommand
) : BasePresenter<SuccessContract>() {

    /**
     * The timer starts only on the first attach, and it is moved to the main thread before the
     * command runs; its disposable is tied to the presenter's lifecycle.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moves on to the next command automatically after three seconds.
        addLifecycleDisposable(
                Completable.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { executeNextCommand() },
                                { viewState.showLoading() }
                        )
        )
    }

    fun executeNextCommand() {
        // The command decides which router call to make.
        nextCommand.execute(router)
    }

    /** Moxy looks the view state up by name: SuccessPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : ErrorMessageModule()
}
