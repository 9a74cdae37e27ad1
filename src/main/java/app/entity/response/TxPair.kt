/*
 * Models a transaction as a pair of TxSide values, from and to.
 */
package app.entity.response

interface TxPair {
    val from: TxSide
    val to: TxSide
}
