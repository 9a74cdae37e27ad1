package app.currency2

import logging.Logger2

/**
 * Passes any throwable to Logger2.log, so it can serve as an Rx error callback.
 */
internal object ErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    Logger2.log(e)
  }
}
