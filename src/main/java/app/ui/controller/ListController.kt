package app.ui.controller

import app.list.SectionAdapter
import com.xwray.groupie.Group

/**
 * Keeps a list's fixed rows around the rows that change: headers above, added items below, and
 * the latest [setItems] list between them. Every change is pushed to the attached adapter.
 */
class ListController {
    private val headers = mutableListOf<Group>()
    private val footers = mutableListOf<Group>()
    private var items: List<Group> = emptyList()
    private var adapter: SectionAdapter? = null

    fun addHeader(item: Group) {
        headers += item
        render()
    }

    fun addItem(item: Group) {
        footers += item
        render()
    }

    fun setItems(items: List<Group>) {
        this.items = items
        render()
    }

    fun attachTo(adapter: SectionAdapter) {
        this.adapter = adapter
        render()
    }

    private fun render() {
        adapter?.setItems(headers + items + footers)
    }
}

/** A controller built on first use and set up by [init]. */
fun lazyController(init: ListController.() -> Unit): Lazy<ListController> =
    lazy(LazyThreadSafetyMode.NONE) { ListController().apply(init) }
