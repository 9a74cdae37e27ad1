package app.currency2

import app.base.MessageView
import com.xwray.groupie.Group

/**
 * Shows the query text, the loading state and the list items for currency selection.
 */
interface CurrencyListView : MessageView {

  fun showQuery(query: String)

  fun setLoading(loading: Boolean)

  fun showItems(items: List<Group>)
}
