// Stand-in for the Zendesk messaging SDK's REST models AuthorDto and MetadataDto (zendesk.conversationkit.android.internal.rest.model,
// not served by any registry here); written from the app's callers, which only carry them in an upload body.
package zendesk.conversationkit.android.internal.rest.model

/** The author part of a message sent to the chat backend. */
class AuthorDto

/** The metadata part of a message sent to the chat backend. */
class MetadataDto
