/*
 * Emitted by updateRequisites before it asks the interactor for the account.
 */
package emptyaccount

object Loading : ApiError()
