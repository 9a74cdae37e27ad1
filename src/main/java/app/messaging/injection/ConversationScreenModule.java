/*
 * An empty final class that declares no fields, methods or constructors.
 */
package app.messaging.injection;

public final class ConversationScreenModule {
}
