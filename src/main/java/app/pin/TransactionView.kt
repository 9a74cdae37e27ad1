/*
 * Callbacks the transaction presenter drives: processing and loading indicators, code filling.
 */
package app.pin

import app.base.MessageView

interface TransactionView : MessageView {

    fun setProcessing(value: Boolean)

    fun setLoadingState(value: Boolean)

    fun fillCode(code: String)

    fun onProcessingDone()
}
