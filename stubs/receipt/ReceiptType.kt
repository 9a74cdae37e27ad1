// Stand-in for the support-chat SDK's UI: which receipt a message shows under it.
package receipt

enum class ReceiptType {
    INBOUND,
    INBOUND_FAILED,
    OUTBOUND_SENDING,
    OUTBOUND_SENT,
    OUTBOUND_FAILED,
}
