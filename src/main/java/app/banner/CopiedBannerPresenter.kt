package app.banner

import app.base.BasePresenter
import app.flow.FlowRouter
import app.ui.ClipboardHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Copies the wallet address to the clipboard and shows the copied banner for a while.
 */
class CopiedBannerPresenter(
    private val clipboardHelper: ClipboardHelper,
    private val router: FlowRouter
) : BasePresenter<CopiedBannerView>() {

    fun onCopyClicked(address: String) {
        clipboardHelper.setClipboardText(address)
        viewState.setVisible(true)
        addLifecycleDisposable(
            Completable.timer(BANNER_DURATION_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { viewState.setVisible(false) }
        )
    }

    fun goBack() {
        router.exit()
    }

    /** Moxy looks the view state up by name: CopiedBannerPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : CopiedBannerComponent()

    private companion object {
        const val BANNER_DURATION_SECONDS = 2L
    }
}
