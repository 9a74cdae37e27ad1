/*
 * An info row with a title resource and an empty value.
 */
package app.transaction.ui

import androidx.annotation.StringRes

class TransactionTitleInfo(@StringRes titleRes: Int) : TransactionInfoItem(titleRes, "")
