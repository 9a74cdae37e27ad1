/*
 * Dagger factory that wires a ConversationsStorage and a CoroutineDispatcher, each from its own
 * provider, into the local conversations-list storage; get() reads both providers on each call and
 * delegates to newInstance.
 */
package injection;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import storage.ConversationsStorage;
import cache.ConversationsListLocalStorageIOImpl;

/**
 * Builds a new ConversationsListLocalStorageIOImpl from the storage and the dispatcher on every get().
 */
public final class RepositoryFactory implements Factory<ConversationsListLocalStorageIOImpl> {
    /**
     * Supplies the ConversationsStorage handed to newInstance as api.
     */
    private final Provider<ConversationsStorage> clientProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public RepositoryFactory(Provider<ConversationsStorage> clientProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static RepositoryFactory create(Provider<ConversationsStorage> clientProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new RepositoryFactory(clientProvider, dispatcherProvider);
    }

    public static ConversationsListLocalStorageIOImpl newInstance(ConversationsStorage api, CoroutineDispatcher dispatcher) {
        // The constructor takes the dispatcher first and the storage second, the reverse of this
        // method's parameter order.
        return new ConversationsListLocalStorageIOImpl(dispatcher, api);
    }

    @Override
    public ConversationsListLocalStorageIOImpl get() {
        return newInstance(clientProvider.get(), dispatcherProvider.get());
    }
}
