/*
 * Declares callbacks for showing a title and a subtitle text.
 */
package app.currency2

interface CurrencyActions {

  fun showTitle(title: String)

  fun showSubtitle(subtitle: String)
}
