/*
 * Supplies the message log collaborators of the conversation screen. The label provider and the
 * timestamp formatter are each built from the activity. The container factory takes both of them,
 * and the entry mapper takes all three. A caller must therefore create the activity-based pieces
 * first and pass the same instances down.
 */
package app.conversation

import androidx.appcompat.app.AppCompatActivity
import app.messaging.injection.MessageContainerFactory
import app.messaging.injection.MessageLogEntryMapper
import app.messaging.injection.MessageLogLabelProvider
import app.messaging.injection.MessageLogTimestampFormatter

/**
 * Provides the message log dependencies of the conversation screen.
 */
internal class ConversationModule {

    /**
     * Returns a new factory on each call, since nothing in this class is cached.
     */
    fun provideMessageContainerFactory(
        messageLogLabelProvider: MessageLogLabelProvider,
        messageLogTimestampFormatter: MessageLogTimestampFormatter
    ): MessageContainerFactory {
        return MessageContainerFactory(messageLogLabelProvider, messageLogTimestampFormatter)
    }

    fun provideMessageLogEntryMapper(
        messageContainerFactory: MessageContainerFactory,
        messageLogLabelProvider: MessageLogLabelProvider,
        messageLogTimestampFormatter: MessageLogTimestampFormatter
    ): MessageLogEntryMapper {
        return MessageLogEntryMapper(
            messageContainerFactory,
            messageLogLabelProvider,
            messageLogTimestampFormatter
        )
    }

    /**
     * The provider is bound to the activity passed in.
     */
    fun provideMessageLogLabelProvider(activity: AppCompatActivity): MessageLogLabelProvider {
        return MessageLogLabelProvider(activity)
    }

    fun provideMessageLogTimestampFormatter(activity: AppCompatActivity):
        MessageLogTimestampFormatter {
        return MessageLogTimestampFormatter(activity)
    }
}
