// Stand-in for the support-chat SDK's UI: one quick reply button, [id] the reply it sends.
package quickreply

data class QuickReplyOption(val id: String, val text: String)
