/*
 * Converts withdraw fee store state to FeeViewModel by copying its four fields unchanged, and can
 * be passed wherever a function of that state is expected.
 */
package app.withdraw2

import app.exchange3.WithdrawFeeStore

class FeeViewModelMapper : (WithdrawFeeStore.State) -> FeeViewModel {
  override fun invoke(state: WithdrawFeeStore.State): FeeViewModel {
    return FeeViewModel(state.isLoading, state.actualFee, state.isEnable, state.fees)
  }

}
