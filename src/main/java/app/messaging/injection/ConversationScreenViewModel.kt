/*
 * Drives a conversation screen by keeping a ConversationScreenState in a MutableStateFlow and
 * rebuilding its message list whenever LorlaVex events or user actions arrive. At construction it
 * records an analytics open event, registers a listener that routes every event through
 * handleEvent, and starts a load that marks status LOADING and later SUCCESS or FAILED. The
 * conversation to show comes from an explicit conversationId, then the most recent idle
 * conversation, then a default or newly created one, with a user created first if none exists.
 * dispatchAction turns UI actions into LorlaVex sends, storage updates or small state changes.
 * Proactive-notification flags are mirrored into SavedStateHandle so a recreated ViewModel reads
 * them back.
 */
package app.messaging.injection

import activity.ConversationStatus
import activity.TypingAction
import android.os.CountDownTimer
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AnalyticsConfig
import lorlavex.impl.ConnectionStatus
import lorlavex.impl.ConversationEvent
import lorlavex.impl.LorlaVex
import lorlavex.impl.LorlaVexError
import lorlavex.impl.LorlaVexResult
import lorlavex.impl.ConversationListener
import featureflag.FeatureFlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import logging.Logger2
import model.ButtonState
import model.ColorTheme
import model.TypingState
import proactive.ProactiveEvent
import registry.AnalyticsRegistry
import sdksettings.MessagingSettings
import storage.MessagingStorage
import support.NewMessagesDividerHandler
import support.VisibleScreenTracker
import support.isComposerEnabled
import ui.form.DisplayedForm
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.User
import zendesk.messaging.android.internal.conversationscreen.cache.StoredForm
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Holds the conversation screen state as a StateFlow and listens to LorlaVex events from
 * init until onCleared. User actions run on sdkCoroutineScope rather than viewModelScope, so
 * clearing this ViewModel does not cancel a send that has already started.
 */
class ConversationScreenViewModel(
    private val settings: MessagingSettings,
    colorTheme: ColorTheme,
    private val lorlaVex: LorlaVex,
    private val messageLogEntryMapper: MessageLogEntryMapper,
    private val messagingStorage: MessagingStorage,
    private val newMessagesDividerHandler: NewMessagesDividerHandler,
    private val savedStateHandle: SavedStateHandle,
    private val visibleScreenTracker: VisibleScreenTracker,
    private val sdkCoroutineScope: CoroutineScope,
    private val conversationId: String? = null,
    private val featureFlagManager: FeatureFlagManager
) : ViewModel() {
    /**
     * Read once from saved state. While it is null, getNotificationId returns null and
     * trackRepliedToProactiveMessage returns early, and trackConversationOpened passes null to the
     * tracker.
     */
    private var notificationId: Int? = savedStateHandle.getLiveData<Int>(NOTIFICATION_ID).value
    /**
     * Once true, getNotificationId returns null, so later createUser, createConversation and
     * fetchConversation calls no longer carry the notification id; every write also goes to saved
     * state so the flag survives recreation.
     */
    private var hasSentProactiveReferralData: Boolean =
        savedStateHandle.getLiveData(HAS_SENT_PROACTIVE_REFERRAL_DATA, false).value ?: false
    /**
     * Set once REPLIED_TO has been tracked, so later conversation updates do not report the reply
     * again.
     */
    private var hasRepliedToProactiveMessage: Boolean =
        savedStateHandle.getLiveData(HAS_REPLIED_TO_PROACTIVE_MESSAGE, false).value ?: false
    /**
     * Passed into the state by refreshState only; startCountdownTimer clears it three seconds
     * after a reconnect refresh, so refreshes after that report false.
     */
    private var isFromRegularNotification: Boolean =
        savedStateHandle.getLiveData(IS_FROM_REGULAR_NOTIFICATION, false).value ?: false

    /**
     * Holds the refresh started on a realtime reconnect; a new one is launched only when this is
     * null or completed, so repeated CONNECTED_REALTIME events do not stack refreshes.
     */
    private var connectionStatusJob: Job? = null

    /**
     * Kept in a field so onCleared passes removeEventListener the same instance that init
     * registered.
     */
    private val lorlaVexListener: ConversationListener = ConversationListener { event ->
        handleEvent(event)
    }

    /**
     * Starts with only the theme and settings values; the conversation, list and status are filled
     * in by refreshState.
     */
    private val state = MutableStateFlow(
        ConversationScreenState(
            colorTheme,
            settings.title,
            settings.description,
            settings.logoUrl
        )
    )
    /**
     * Every write below assigns a new copy to state.value, so collectors of this flow receive each
     * change as a distinct value.
     */
    val stateFlow: StateFlow<ConversationScreenState> = state.asStateFlow()

    init {
        trackConversationOpened()
        // Registered before the load finishes, so events can arrive while state.value.conversation
        // is still null; the update and typing handlers ignore them in that case.
        lorlaVex.addEventListener(lorlaVexListener)
        viewModelScope.launch {
            // showLoadingAndRefreshState launches its own coroutine for the refresh, so this one
            // ends right after LOADING is posted.
            showLoadingAndRefreshState()
        }
    }

    /**
     * Suspends until some emitted state holds a conversation whose i() is non-null, then returns
     * that value; if no conversation ever loads, the caller stays suspended until its scope is
     * cancelled.
     */
    suspend fun getConversationId(): String {
        return state.mapNotNull { it.conversation?.i() }.first()
    }

    /**
     * Resets errorCount to 0 and keeps every other field; used for the Loading action.
     */
    private fun createIdleState() =
        state.value.copy(errorCount = 0)

    /**
     * Builds the same copy as createIdleState, with errorCount 0; used for the ClearError action.
     */
    private fun clearLoadingError() =
        state.value.copy(errorCount = 0)

    /**
     * Only clears showError; used for the Reset action.
     */
    private fun resetState() =
        state.value.copy(showError = false)

    /**
     * Only sets showError; used for the ShowError action.
     */
    private fun createErrorState() =
        state.value.copy(showError = true)

    /**
     * hasForm is set to true together with LOADING and stays so until refreshState writes its
     * success or failure state.
     */
    private fun showLoadingAndRefreshState() {
        state.value = stateFlow.value.copy(
            hasForm = true,
            status = ApiError.LOADING
        )

        // Runs on viewModelScope even when the Other action calls this from sdkCoroutineScope, so
        // clearing the ViewModel cancels a pending refresh.
        viewModelScope.launch {
            refreshState()
        }
    }

    /**
     * Does nothing when g() of the conversation is false or a page load is already pending
     * (buttonState LOADING); otherwise the state moves to LOADING, then to NONE on success or
     * FAILED on failure.
     */
    private suspend fun loadMoreMessages(loadMoreAction: ConversationScreenAction.LoadMoreAction) {
        val conversationId = loadMoreAction.conversationId
        val beforeTimestamp = loadMoreAction.beforeTimestamp
        // Uses the conversation already held in state, fetching remotely only when none is held.
        val conversation = getConversationFromConversationId(conversationId)
        if (!conversation.g() || state.value.buttonState == ButtonState.LOADING) {
            Logger2.d(TAG, "Conversation screen reaches to the top of the screen and no more items.")
        } else {
            // Posted before the suspending call, so a second LoadMoreAction that arrives meanwhile
            // sees LOADING and is skipped.
            state.value = showLoadMoreMessagesProgressBar(conversationId)
            when (lorlaVex.loadMoreMessages(conversationId, beforeTimestamp)) {
                is LorlaVexResult.Success -> {
                    state.value = hideLoadMoreMessagesProgressBar(conversationId)
                }
                is LorlaVexResult.Failure -> {
                    state.value = failedLoadMoreMessagesProgressBar(conversationId)
                }
            }
        }
    }

    /**
     * Rebuilds the list with ButtonState.LOADING so the mapper can render the progress row, and
     * stores the same button state for the guard in loadMoreMessages.
     */
    private suspend fun showLoadMoreMessagesProgressBar(conversationId: String): ConversationScreenState {
        val shownLoadingProgressBarConversation =
            getConversationFromConversationId(conversationId = conversationId)
        return state.value.copy(
            list = messageLogEntryMapper.map(
                conversation = shownLoadingProgressBarConversation,
                dividerContext = newMessagesDividerHandler.getNewMessagesDivider(shownLoadingProgressBarConversation.i()),
                typingState = state.value.typingState,
                buttonState = ButtonState.LOADING
            ),
            buttonState = ButtonState.LOADING
        )
    }

    /**
     * Hides the loading progress bar after loading more messages succeeded.
     */
    private suspend fun hideLoadMoreMessagesProgressBar(conversationId: String): ConversationScreenState {
        // The mapper gets NONE while the stored buttonState becomes null, which the reconnect
        // handler treats as nothing to retry.
        val hiddenLoadingProgressBarConversation =
            getConversationFromConversationId(conversationId = conversationId)
        return state.value.copy(
            list = messageLogEntryMapper.map(
                conversation = hiddenLoadingProgressBarConversation,
                dividerContext = newMessagesDividerHandler.getNewMessagesDivider(hiddenLoadingProgressBarConversation.i()),
                typingState = state.value.typingState,
                buttonState = ButtonState.NONE
            ),
            buttonState = null
        )
    }

    /**
     * Shows the failed state of the loading progress bar after loading more messages failed.
     */
    private suspend fun failedLoadMoreMessagesProgressBar(conversationId: String): ConversationScreenState {
        // FAILED is stored both in the list and in buttonState; handleConnectionStatusChanged
        // reads the stored value to retry the page load after a reconnect.
        val failedToLoadConversation = getConversationFromConversationId(conversationId = conversationId)

        return state.value.copy(
            list = messageLogEntryMapper.map(
                conversation = failedToLoadConversation,
                dividerContext = newMessagesDividerHandler.getNewMessagesDivider(failedToLoadConversation.i()),
                typingState = state.value.typingState,
                buttonState = ButtonState.FAILED
            ),
            buttonState = ButtonState.FAILED
        )
    }

    /**
     * Any throwable from user creation, conversation resolution or the storage read ends in status
     * FAILED with hasForm true, keeping the rest of the previous state; success rebuilds the state
     * with status SUCCESS.
     */
    private suspend fun refreshState() {
        try {
            val conversation = resolveConversation()

            // Restores the composer text saved for this conversation, read from c() of its stored
            // persistence.
            val initialText = retrieveInitialText(conversation.i())

            // The divider is updated only when k() of the conversation is not empty.
            if (conversation.k().isNotEmpty()) {
                newMessagesDividerHandler.updateNewMessagesDivider(conversation)
            }

            // isFromRegularNotification is copied in here; other createState callers leave it at
            // false.
            state.value = createState(
                conversation = conversation,
                composerText = initialText,
                isFromNotification = isFromRegularNotification,
                status = ApiError.SUCCESS
            )
        } catch (throwable: Throwable) {
            state.value = stateFlow.value.copy(
                hasForm = true,
                status = ApiError.FAILED
            )
            Logger2.d(
                TAG,
                "Unable to refresh Conversation State: ${throwable.message}"
            )
        }
    }

    /**
     * Order of precedence: an explicit conversationId is fetched directly and never goes through
     * the proactive referral; otherwise the latest idle conversation goes through
     * fetchConversation; otherwise the default conversation is used, or a new one is created.
     */
    private suspend fun resolveConversation(): Conversation {
        // Evaluated before the when, so getCurrentUser runs, and may create a user, even when
        // conversationId is set.
        val latestClosedConversationId = getLatestClosedConversationId()
        return when {
            conversationId != null -> {
                getRemoteConversation(conversationId = conversationId)
            }

            latestClosedConversationId != null -> {
                fetchConversation(conversationId = latestClosedConversationId)
            }

            else -> {
                val currentUser = getCurrentUser()
                resolveConversationForUser(currentUser)
            }
        }
    }

    /**
     * Keeps entries of d() whose o() equals IDLE and picks the one with the largest j(); for
     * example, idle entries with j() of 5 and 9 yield the i() of the 9 entry, and no idle entry
     * yields null.
     */
    private suspend fun getLatestClosedConversationId(): String? =
        getCurrentUser()
            .d()
            .filter { it.o() == ConversationStatus.IDLE }
            .sortedByDescending { it.j() }
            .firstOrNull()?.i()

    /**
     * A conversation is created only when no default id is found; fetchConversation returns a
     * non-null Conversation or throws, so its failure never falls through to createConversation.
     */
    private suspend fun resolveConversationForUser(
        currentUser: User
    ) = findDefaultConversationId(currentUser)
        ?.let { fetchConversation(conversationId = it) }
        ?: run {
            Logger2.e(
                TAG,
                "No default conversation found creating a new conversation" +
                    " with proactive ${notificationId != null}"
            )
            createConversation()
        }

    /**
     * The divider is moved only while isScreenVisible() is false; while the screen is visible it
     * is left as it is, and onConversationViewed removes it.
     */
    private fun saveConversationUpdate(conversation: Conversation) {
        if (!visibleScreenTracker.isScreenVisible()) {
            newMessagesDividerHandler.updateNewMessagesDivider(conversation)
        }
    }

    /**
     * Returns the existing user; otherwise creates one, passing the notification id if the
     * referral has not yet been sent. A NotAuthenticated failure falls back to reading the current
     * user again and throws MissingUser if there is still none; any other failure is rethrown for
     * refreshState to catch.
     */
    private suspend fun getCurrentUser(): User {
        return lorlaVex.getCurrentUser() ?: run {
            Logger2.e(TAG, "No user created yet, creating user to show the conversation.")
            when (val createUserResult =
                lorlaVex.createUser(getNotificationId())) {
                is LorlaVexResult.Success -> {
                    // This condition holds exactly when getNotificationId() returned non-null,
                    // that is, when an id was actually passed to createUser.
                    if (notificationId != null && !hasSentProactiveReferralData) {
                        hasSentProactiveReferralData = true
                        savedStateHandle[HAS_SENT_PROACTIVE_REFERRAL_DATA] = true
                    }
                    createUserResult.value
                }
                is LorlaVexResult.Failure -> {
                    when (createUserResult.cause) {
                        is LorlaVexError.NotAuthenticated ->
                            lorlaVex.getCurrentUser() ?: throw LorlaVexError.MissingUser

                        else -> throw createUserResult.cause
                    }
                }
            }
        }
    }

    /**
     * Returns c() of the persistence stored for this conversation.
     */
    private suspend fun retrieveInitialText(conversationId: String): String =
        messagingStorage.getMessagingPersistence(conversationId).c()

    /**
     * With notificationId 7 and the flag false this returns 7; after any successful call that
     * carried it, the flag is true and this returns null.
     */
    private fun getNotificationId(): Int? = if (hasSentProactiveReferralData) null else notificationId

    /**
     * Sets the referral flag under the same condition as getCurrentUser; a failure is thrown as
     * its cause.
     */
    private suspend fun createConversation(): Conversation =
        when (val createConversationResult = lorlaVex.createConversation(getNotificationId())) {
            is LorlaVexResult.Success -> {
                if (notificationId != null && !hasSentProactiveReferralData) {
                    hasSentProactiveReferralData = true
                    savedStateHandle[HAS_SENT_PROACTIVE_REFERRAL_DATA] = true
                }
                createConversationResult.value
            }
            is LorlaVexResult.Failure -> throw createConversationResult.cause
        }

    /**
     * Sets the referral flag whenever the call succeeds, regardless of the notificationId
     * argument; a failure is thrown as its cause.
     */
    private suspend fun getProactiveMessageReferral(notificationId: Int?, conversationId: String): Conversation =
        when (val proactiveMessageReferralResult =
            lorlaVex.getProactiveMessageReferral(notificationId, conversationId)) {
            is LorlaVexResult.Success -> {
                hasSentProactiveReferralData = true
                savedStateHandle[HAS_SENT_PROACTIVE_REFERRAL_DATA] = true
                proactiveMessageReferralResult.value
            }
            is LorlaVexResult.Failure -> throw proactiveMessageReferralResult.cause
        }

    /**
     * Takes the referral path only while getNotificationId() is non-null, in which case the
     * notificationId field passed below holds the same value.
     */
    private suspend fun fetchConversation(conversationId: String): Conversation {
        if (getNotificationId() != null) {
            Logger2.e(TAG, "Fetching proactive message referral conversation")
            return getProactiveMessageReferral(notificationId, conversationId)
        }
        Logger2.e(TAG, "No proactive conversation, fetching the remote conversation.")
        return getRemoteConversation(conversationId)
    }

    /**
     * Returns i() of the first entry in d() whose q() is true, or null when none matches.
     */
    private fun findDefaultConversationId(
        currentUser: User
    ): String? =
        currentUser.d()
            .find { it.q() }?.i()

    /**
     * Whenever state already holds a conversation, that conversation is returned and the argument
     * is not used to fetch.
     */
    private suspend fun getConversationFromConversationId(conversationId: String) =
        state.value.conversation
            ?: getRemoteConversation(conversationId)

    /**
     * Turns a Failure result into an exception, so callers only handle the success value.
     */
    private suspend fun getRemoteConversation(conversationId: String): Conversation {
        return when (val getConversationResult = lorlaVex.getConversation(conversationId)) {
            is LorlaVexResult.Success -> {
                getConversationResult.value
            }
            is LorlaVexResult.Failure -> {
                throw getConversationResult.cause
            }
        }
    }

    /**
     * Copies the current state, keeping colorTheme, connectionStatus, typingState and buttonState
     * while resetting errorCount and showError. Callers that omit composerText set it to an empty
     * string, and a null status keeps the current one.
     */
    private fun createState(
        conversation: Conversation,
        composerText: String = "",
        isFromNotification: Boolean = false,
        status: ApiError? = null
    ): ConversationScreenState {
        // Its d() and c() supply the title and logo, when the feature flag allows, through
        // chooseByFeatureFlag.
        val defaultSender =
            IbanHolder.defaultSender(conversation)
        val currentStateWithDefaultSender: ConversationScreenState = state.value

        // The list is always mapped with ButtonState.NONE, even when the stored buttonState is
        // LOADING or FAILED, which is carried over separately below.
        val list = messageLogEntryMapper.map(
            conversation = conversation,
            dividerContext = newMessagesDividerHandler.getNewMessagesDivider(conversation.i()),
            typingState = state.value.typingState,
            buttonState = ButtonState.NONE
        )
        // The composer is blocked while the last message is a form that asks for it
        val hasForm = (conversation.k().lastOrNull()?.e() as? MessageContent.Form)?.b() == true
        // With the flag enabled and defaultSender d() returning a name, the title is that name;
        // with the flag disabled, or when d() is null, settings.title is used, and the logo
        // follows the same rule.
        val currentState = currentStateWithDefaultSender.copy(
            title = chooseByFeatureFlag(
                optional = defaultSender?.d(),
                default = settings.title
            ),
            logoUrl = chooseByFeatureFlag(
                optional = defaultSender?.c(),
                default = settings.logoUrl
            ),
            list = list,
            conversation = conversation,
            hasForm = hasForm,
            errorCount = 0,
            connectionStatus = state.value.connectionStatus,
            composerText = composerText,
            typingState = state.value.typingState,
            showError = false,
            buttonState = state.value.buttonState,
            composerEnabled = isComposerEnabled(conversation),
            isFromNotification = isFromNotification,
            status = status ?: stateFlow.value.status
        )
        Logger2.d(TAG, "Creating a new conversationState")
        return currentState
    }

    // Prefers the sender's value when the feature flag is enabled and the value is present
    private fun <T> chooseByFeatureFlag(optional: T?, default: T) =
        if (featureFlagManager.isEnabled() && optional != null) optional else default

    /**
     * AnalyticsRegistry.get may return null, in which case nothing is tracked; notificationId is
     * passed even when it is null.
     */
    private fun trackConversationOpened() {
        AnalyticsRegistry.get(AnalyticsConfig.DEFAULT)
            ?.track(notificationId, ProactiveEvent.CONVERSATION_OPENED)
    }

    /**
     * Runs for 3000 ms with ignored 1000 ms ticks; only onFinish has an effect, clearing
     * isFromRegularNotification.
     */
    private fun startCountdownTimer() {
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                isFromRegularNotification = false
            }
        }.start()
    }

    /**
     * Only TYPING_START with an avatar URL yields Typing; any other activity, or a start without
     * an avatar, yields Idle.
     */
    private fun handleTypingEvent(event: ConversationEvent.TypingEvent) {
        val typing = event.activityEvent
        val avatarUrl = typing.avatarUrl

        val typingState = when {
            typing.activity == TypingAction.TYPING_START && avatarUrl != null -> TypingState.Typing(avatarUrl)
            else -> TypingState.Idle
        }
        // Returns early when the computed typing state equals the current one, so the list is not
        // rebuilt for a repeated event.
        if (state.value.typingState == typingState) return

        val conversation = state.value.conversation
        // Ignores typing events before a conversation is loaded and events for any other
        // conversation.
        if (conversation == null || conversation.i() != typing.conversationId) return

        state.value = state.value.copy(
            list = messageLogEntryMapper.map(
                conversation = conversation,
                dividerContext = newMessagesDividerHandler.getNewMessagesDivider(conversation.i()),
                typingState = typingState,
                buttonState = ButtonState.NONE
            ),
            typingState = typingState
        )
    }

    /**
     * The read activity is sent back only while this conversation is visible, and it goes through
     * dispatchAction so it runs on sdkCoroutineScope.
     */
    private fun handleConversationRead(conversationId: String) {
        if (visibleScreenTracker.isConversationVisible(conversationId)) {
            dispatchAction(
                ConversationScreenAction.SendActivityData(TypingAction.CONVERSATION_READ, conversationId)
            )
        }
    }

    /**
     * The connection status is always stored, but a refresh starts only on CONNECTED_REALTIME and
     * only when the initial load is neither in progress nor failed.
     */
    private fun handleConnectionStatusChanged(connectionStatusChangedEvent: ConversationEvent.ConnectionStatusChanged) {
        Logger2.d(TAG, "ConnectionStatusChanged received with value ${connectionStatusChangedEvent.connectionStatus}")
        state.value = state.value.copy(connectionStatus = connectionStatusChangedEvent.connectionStatus)
        val status = stateFlow.value.status
        if (connectionStatusChangedEvent.connectionStatus == ConnectionStatus.CONNECTED_REALTIME &&
            status != ApiError.LOADING && status != ApiError.FAILED) {
            // Example: two CONNECTED_REALTIME events in quick succession start one refresh; the
            // second finds the first job still active and is dropped.
            if (connectionStatusJob == null || connectionStatusJob?.isCompleted == true) {
                connectionStatusJob = viewModelScope.launch {
                    // Runs inside the same job, so the page-load retry and the countdown start
                    // only after the refresh returns.
                    refreshState()
                    /*
                     * When the connection is back while loading more messages has failed,
                     * retry loading the messages before the first one.
                     */
                    if (state.value.buttonState != null &&
                        state.value.buttonState == ButtonState.FAILED
                    ) {
                        // The retry loads messages before d() of the first element in k() of the
                        // refreshed conversation.
                        val conversation = state.value.conversation
                        conversation?.let {
                            loadMoreMessages(
                                ConversationScreenAction.LoadMoreAction(
                                    it.i(),
                                    it.k().first().d()
                                )
                            )
                        }
                    }
                    // Started after every reconnect refresh, so isFromRegularNotification turns
                    // false three seconds later.
                    startCountdownTimer()
                }
            }
        }
    }

    /**
     * Events for other conversations are dropped, as are all updates that arrive before the first
     * load sets a conversation.
     */
    private fun handleConversationUpdated(conversationUpdatedEvent: ConversationEvent.ConversationUpdated) {
        Logger2.d(
            TAG,
            "ConversationUpdated received for the conversation with " +
                "id ${conversationUpdatedEvent.conversation.i()}"
        )
        val conversationId = conversationUpdatedEvent.conversation.i()
        val currentConversation = state.value.conversation
        if (conversationId != currentConversation?.i()) {
            return
        }
        // Both calls run before the state is replaced, because trackRepliedToProactiveMessage
        // compares the conversation still held in state with the updated one.
        saveConversationUpdate(conversationUpdatedEvent.conversation)
        trackRepliedToProactiveMessage(conversationUpdatedEvent)
        // Rebuilt with the default composerText and isFromNotification false, and with the current
        // status kept.
        state.value = createState(conversation = conversationUpdatedEvent.conversation)
    }

    /**
     * Only four event types change anything; every other event is just logged.
     */
    private fun handleEvent(event: ConversationEvent) {
        when (event) {
            is ConversationEvent.ConversationUpdated -> {
                handleConversationUpdated(event)
            }
            is ConversationEvent.ConnectionStatusChanged -> {
                handleConnectionStatusChanged(event)
            }
            is ConversationEvent.ConversationRead -> {
                handleConversationRead(event.conversationId)
            }
            is ConversationEvent.TypingEvent -> {
                handleTypingEvent(event)
            }
            else -> {
                Logger2.d(TAG, "${event::class.java.simpleName} received.")
            }
        }
    }

    /**
     * Each action runs in its own coroutine on sdkCoroutineScope, so no ordering between two
     * quickly dispatched actions is enforced here.
     */
    fun dispatchAction(newAction: ConversationScreenAction) {
        sdkCoroutineScope.launch {
            with(newAction) {
                when (this) {
                    is ConversationScreenAction.SendText -> {
                        // Message.l.a receives the text content together with the action's
                        // metadata and authenticationToken.
                        val message = Message.l
                            .a(
                                MessageContent.Text(messageText),
                                metadata,
                                authenticationToken
                            )
                        lorlaVex.sendMessage(message, conversationId)
                        // The saved composer text is cleared only after sendMessage returns.
                        messagingStorage.updateMessagingPersistence(conversationId) {
                            it.copy(composerText = "")
                        }
                    }
                    is ConversationScreenAction.ResendFailedMessage -> {
                        // Sends the message object held in the container again, unchanged.
                        lorlaVex.sendMessage(messageContainer.message, conversationId)
                    }
                    is ConversationScreenAction.FormResponse -> {
                        // A message in Failed status is reused with new FormResponse content;
                        // otherwise the stored draft of this form is removed and a fresh message
                        // is built.
                        val message = if (messageContainer.message.n() is MessageStatus.Failed) {
                            messageContainer.message.copy(
                                content = MessageContent.FormResponse(messageContainer.id, fields)
                            )
                        } else {
                            messagingStorage.updateMessagingPersistence(conversationId) {
                                // Removes the entry from the e() map, then stores that same map in
                                // the copy.
                                it.e().remove(messageContainer.id)

                                it.copy(storedForms = it.e())
                            }
                            Message.l.b(MessageContent.FormResponse(messageContainer.id, fields))
                        }
                        lorlaVex.sendMessage(message, conversationId)
                    }
                    is ConversationScreenAction.FileUploads -> {
                        // Sends one message per upload, one after another in list order.
                        uploads.forEach {
                            lorlaVex.sendMessage(
                                Message.l.b(
                                    MessageContent.FileUpload(
                                        it.uri,
                                        it.name,
                                        it.size,
                                        it.mimeType
                                    )
                                ),
                                conversationId
                            )
                        }
                    }
                    is ConversationScreenAction.SendActivityData -> {
                        // Used by handleConversationRead for the read activity, and by any caller
                        // dispatching SendActivityData.
                        lorlaVex.sendActivityData(activityData, conversationId)
                    }
                    is ConversationScreenAction.ResumeConnection -> {
                        lorlaVex.resumeConnection()
                    }
                    is ConversationScreenAction.Loading -> {
                        // Only resets errorCount; the status field is not touched.
                        state.value = createIdleState()
                    }
                    is ConversationScreenAction.ClearError -> {
                        state.value = clearLoadingError()
                    }
                    is ConversationScreenAction.Reset -> {
                        state.value = resetState()
                    }
                    is ConversationScreenAction.ShowError -> {
                        state.value = createErrorState()
                    }
                    is ConversationScreenAction.PersistComposerText -> {
                        // Read, then write with only composerText changed, so the other stored
                        // fields are kept.
                        val persistence = messagingStorage.getMessagingPersistence(conversationId)
                        messagingStorage.setMessagingPersistence(persistence.copy(composerText = composerText))
                    }
                    is ConversationScreenAction.LoadMoreAction -> {
                        // Passes the action itself, which carries the conversation id and
                        // timestamp.
                        loadMoreMessages(loadMoreAction = this)
                    }
                    is ConversationScreenAction.Other -> {
                        // Reloads the whole screen, showing LOADING first.
                        showLoadingAndRefreshState()
                    }
                    else -> {}
                }
            }
        }
    }

    fun updateTheme(newTheme: ColorTheme) {
        // Writes only when the theme differs, so an unchanged theme triggers no emission.
        if (state.value.colorTheme != newTheme) {
            state.value = state.value.copy(colorTheme = newTheme)
        }
    }

    // Form Persistence
    fun getListOfDisplayedForm(conversationId: String?): Map<String, DisplayedForm> {
        // Filled asynchronously once the stored forms have been read
        val forms: MutableMap<String, DisplayedForm> = mutableMapOf()
        // A null conversationId yields an empty map; otherwise each stored form is added under its
        // b() key.
        if (conversationId != null) {
            viewModelScope.launch {
                val storedForms = messagingStorage.getMessagingPersistence(conversationId).e()

                storedForms.values.forEach { storedForm ->
                    forms[storedForm.b()] = DisplayedForm(
                        storedForm.b(),
                        mutableMapOf<Int, DisplayedField>().apply {
                            // Copies each stored field into a DisplayedField under the same id.
                            storedForm.a().forEach { (id, field) -> this[id] = DisplayedField(id, field) }
                        }
                    )
                }
            }
        }
        return forms
    }

    /**
     * Inserts or updates a single field: an existing stored form for formId is changed in place,
     * otherwise a new StoredForm is created holding just this field, and the whole persistence is
     * written back.
     */
    fun updateListOfStoredForm(field: DisplayedField, conversationId: String, formId: String) {
        viewModelScope.launch {
            val persistence = messagingStorage.getMessagingPersistence(conversationId)
            val storedForms = persistence.e()
            val currentResponse = storedForms[formId]

            val form = if (currentResponse != null) {
                // Stores field.b() under field.a(), replacing any earlier value under that key.
                currentResponse.a()[field.a()] = field.b()
                currentResponse
            } else {
                StoredForm(formId).also { it.a()[field.a()] = field.b() }
            }
            storedForms[formId] = form

            // Writes the updated persistence back to storage with the changed storedForms map.
            messagingStorage.setMessagingPersistence(persistence.copy(storedForms = storedForms))
        }
    }
    // End Form Persistence

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun onCleared() {
        super.onCleared()
        // Removes the listener added in init, so no events reach this instance after it is
        // cleared.
        lorlaVex.removeEventListener(lorlaVexListener)
    }

    /**
     * Does nothing before a conversation has loaded; afterwards it removes the divider for that
     * conversation.
     */
    fun onConversationViewed() {
        val conversation = state.value.conversation
        if (conversation != null) {
            newMessagesDividerHandler.removeNewMessagesDivider(conversation.i())
        }
    }

    /**
     * Tracks REPLIED_TO at most once, and only for a proactive notification. It counts the
     * messages in k() for which p(m()) holds in the held conversation and in the updated one, and
     * reports when the count grows, for example from 2 to 3.
     */
    private fun trackRepliedToProactiveMessage(conversationUpdatedEvent: ConversationEvent.ConversationUpdated) {
        val id = notificationId ?: return
        if (hasRepliedToProactiveMessage) return

        val currentConversation = state.value.conversation
        // With no conversation held yet the old count is 0, so any matching message in the first
        // update counts as a reply.
        val currentConversationReplyCount =
            currentConversation?.k()?.count {
                it.p(conversationUpdatedEvent.conversation.m())
            } ?: 0
        val updatedConversationReplyCount =
            conversationUpdatedEvent.conversation.k().count {
                it.p(conversationUpdatedEvent.conversation.m())
            }

        if (updatedConversationReplyCount > currentConversationReplyCount) {
            AnalyticsRegistry.get(AnalyticsConfig.DEFAULT)
                ?.track(id, ProactiveEvent.REPLIED_TO)
            hasRepliedToProactiveMessage = true
            savedStateHandle[HAS_REPLIED_TO_PROACTIVE_MESSAGE] = true
        }
    }

    /**
     * The first four are SavedStateHandle keys; TAG labels the log lines.
     */
    private companion object {
        private const val IS_FROM_REGULAR_NOTIFICATION = "IS_FROM_REGULAR_NOTIFICATION"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val HAS_SENT_PROACTIVE_REFERRAL_DATA = "HAS_SENT_PROACTIVE_REFERRAL_DATA"
        private const val HAS_REPLIED_TO_PROACTIVE_MESSAGE = "HAS_REPLIED_TO_PROACTIVE_MESSAGE"
        private const val TAG = "ConversationScreenViewModel"
    }
}
