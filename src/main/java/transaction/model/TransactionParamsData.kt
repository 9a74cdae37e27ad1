/*
 * Pairs a string resource id for the parameter name with its value.
 */
package transaction.model

import androidx.annotation.StringRes

data class TransactionParamsData(
    @StringRes val name: Int,
    val paramValue: String
)
