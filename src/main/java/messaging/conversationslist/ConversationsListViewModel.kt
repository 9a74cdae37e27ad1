/*
 * Keeps the whole screen in one MutableStateFlow that is copied on each change. The first page
 * loads in init, further pages append at a running offset, and a created conversation triggers a
 * full reload. Each action sets its LOADING flag before it launches. The guards in
 * loadMoreConversations and createConversation read those flags, so repeated taps start no second
 * request.
 */
package messaging.conversationslist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import featureflag.FeatureFlagManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listmodel.ConversationListItem.LoadMoreStatus
import lorlavex.impl.LorlaVex
import lorlavex.impl.LorlaVexResult
import model.ColorTheme
import repository.ConversationsRepository
import sdksettings.MessagingSettings
import support.VisibleScreenTracker

/**
 * The conversations list screen: its header from the messaging settings, the user's conversations
 * page by page, and a new conversation on request. Calls to the chat client run on the io
 * dispatcher; the screen state changes on the main one.
 */
internal class ConversationsListViewModel(
    messagingSettings: MessagingSettings,
    colorTheme: ColorTheme,
    private val lorlaVex: LorlaVex,
    savedStateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val repository: ConversationsRepository,
    visibleScreenTracker: VisibleScreenTracker,
    featureFlagManager: FeatureFlagManager
) : ViewModel() {

    /**
     * Starts with only the header fields; a missing logoUrl becomes an empty string, and the list
     * and paging fields keep their default values until the first page arrives.
     */
    private val mutableState = MutableStateFlow(
        ConversationsListScreenState(
            colorTheme = colorTheme,
            title = messagingSettings.title,
            description = messagingSettings.description,
            logoUrl = messagingSettings.logoUrl.orEmpty()
        )
    )
    /**
     * A read-only view of mutableState; the state is private, so only this class changes it.
     */
    val screenState: StateFlow<ConversationsListScreenState> = mutableState

    init {
        // Runs on construction, so the first page is requested as soon as the ViewModel exists.
        loadConversations()
    }

    /** Loads the first page again, replacing the rows shown. */
    fun loadConversations() {
        // Set before the launch, so the screen shows loading at once while the coroutine waits for
        // the main dispatcher.
        mutableState.value = mutableState.value.copy(conversationsListState = ConversationsListState.LOADING)
        viewModelScope.launch(mainDispatcher) {
            val state = mutableState.value
            // Success replaces the rows and resets paging. For example, a first page of 20 rows
            // with hasMore true gives offset 20 and shouldLoadMore true. A failure keeps the old
            // rows and only marks the list as failed.
            mutableState.value = when (val result = withContext(ioDispatcher) { repository.getConversationsPage(0) }) {
                is LorlaVexResult.Success -> state.copy(
                    conversations = result.value.conversations,
                    conversationsListState = ConversationsListState.SUCCESS,
                    shouldLoadMore = result.value.hasMore,
                    currentPaginationOffset = result.value.conversations.size,
                    loadMoreStatus = LoadMoreStatus.NONE
                )
                is LorlaVexResult.Failure -> state.copy(conversationsListState = ConversationsListState.FAILED_CONVERSATIONS)
            }
        }
    }

    /** Appends the next page, if there is one and none is loading. */
    fun loadMoreConversations() {
        val start = mutableState.value
        // Returns when the last page reported no more rows or a page is already loading, so
        // repeated scroll events start only one request at a time.
        if (!start.shouldLoadMore || start.loadMoreStatus == LoadMoreStatus.LOADING) return
        mutableState.value = start.copy(loadMoreStatus = LoadMoreStatus.LOADING)
        viewModelScope.launch(mainDispatcher) {
            // The request uses the offset from the state captured when the call started.
            val result = withContext(ioDispatcher) { repository.getConversationsPage(start.currentPaginationOffset) }
            // The state is read again after the fetch, so the new rows are appended to the current
            // list. For example, offset 20 and a page of 15 give offset 35. A failure only marks
            // the row FAILED and leaves the offset, so a later call retries the same page.
            val state = mutableState.value
            mutableState.value = when (result) {
                is LorlaVexResult.Success -> state.copy(
                    conversations = state.conversations + result.value.conversations,
                    shouldLoadMore = result.value.hasMore,
                    currentPaginationOffset = state.currentPaginationOffset + result.value.conversations.size,
                    loadMoreStatus = LoadMoreStatus.NONE
                )
                is LorlaVexResult.Failure -> state.copy(loadMoreStatus = LoadMoreStatus.FAILED)
            }
        }
    }

    /** Starts a new conversation; once it exists the list is loaded again so it shows. */
    fun createConversation() {
        // Ignores the call while a creation is still running.
        if (mutableState.value.createConversationState == CreateConversationState.LOADING) return
        mutableState.value = mutableState.value.copy(createConversationState = CreateConversationState.LOADING)
        viewModelScope.launch(mainDispatcher) {
            // Calls the chat client directly rather than the repository that pages the list.
            val result = withContext(ioDispatcher) { lorlaVex.createConversation() }
            val created = result is LorlaVexResult.Success
            mutableState.value = mutableState.value.copy(
                createConversationState = if (created) CreateConversationState.SUCCESS else CreateConversationState.FAILED
            )
            // Reloading from offset 0 also resets paging, so the new conversation shows; after a
            // failure the list stays as it was.
            if (created) loadConversations()
        }
    }
}
