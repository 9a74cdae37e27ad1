/*
 * Direction of a rate change; the display classes count a zero change as POSITIVE.
 */
package wallet.display

enum class DeltaSign {
    POSITIVE, NEGATIVE
}
