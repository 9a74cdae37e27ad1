// Stand-in for the support-chat SDK's conversation metadata service, which the chat client is built with; the
// fields and tags themselves travel through the store (ChatAction.AddConversationFields / AddConversationTags).
package metadata

class ConversationMetadataService
