/*
 * Lets the presenter show list items, loading state and selected count.
 */
package app.contacts2

import app.base.BaseView
import com.xwray.groupie.Group as ListItem

interface ContactsView: BaseView {

    fun showContacts(list: List<ListItem>)
    fun setLoading(isLoading: Boolean)
    fun setSelectedCount(count: Int)

}
