package app.currency2

import app.exchange.Outcome
import app.exchange.Success

/**
 * Casts to Success and returns its payload. Any other outcome throws, so callers filter with
 * IsSuccessFilter first.
 */
internal object SuccessValueMapper : (Outcome<String>) -> String {
  override fun invoke(f: Outcome<String>) = (f as Success<String>).payload
}
