/*
 * Row kinds; the adapter uses each ordinal, 0 or 1, as the RecyclerView view type.
 */
package conversationlist

internal enum class ItemViewType {
    CONVERSATION, LOAD_MORE
}
