package app.currency2

import app.exchange.Outcome
import app.exchange.Success

/**
 * Returns true only for a Success outcome. It is used to drop failures from a stream.
 */
internal object IsSuccessFilter : (Outcome<String>) -> Boolean {
  override fun invoke(f: Outcome<String>) = f is Success<String>
}
