/*
 * Pairs a wallet address with its Joda DateTime creation time.
 */
package app.exchange

import org.joda.time.DateTime

data class RecentWallet(val address: String, val createdAt: DateTime)
