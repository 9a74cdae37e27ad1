/*
 * Subscribes to the wallet history flow on each reload and logs any error. goBack leaves the
 * current flow.
 */
package app.history

import app.base.BasePresenter
import moxy.MvpView
import app.flow.FlowRouter
import logging.Logger2
import app.wallet3.IbanWalletQueries

class WalletPresenter(
  private val flowRouter: FlowRouter,
  private val walletInteractor: IbanWalletQueries
) : BasePresenter<MvpView>() {

  private fun loadWallet() {
    addLifecycleDisposable(walletInteractor.getHistoryFlow().subscribe(
        {
          onWalletLoaded()
        },
        { Logger2.log(it) }
    ))
  }

  // Nothing to do once the wallet has loaded.
  private fun onWalletLoaded() {
  }

  fun goBack() {
    flowRouter.exit()
  }

  /**
   * Each call adds another lifecycle-bound subscription without ending earlier ones.
   */
  fun reload() {
    loadWallet()
  }
}
