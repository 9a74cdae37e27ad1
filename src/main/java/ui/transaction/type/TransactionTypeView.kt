/*
 * Contract the presenter uses to toggle the page's action button.
 */
package ui.transaction.type

import app.base.BaseView

interface TransactionTypeView : BaseView {
    fun setButtonsEnabled(enabled: Boolean)
}
