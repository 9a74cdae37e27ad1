package injection;

import javax.inject.Provider;

import kotlinx.coroutines.k0_2;
import pe.b_2;
import storage.ConversationsStorage;

/**
 * Builds a new Dispatchers from the storage and the k0_2 dispatcher on every get().
 */
public final class RepositoryFactory implements b_2<Dispatchers> {
    private final Provider<ConversationsStorage> clientProvider;

    private final Provider<k0_2> dispatcherProvider;

    public RepositoryFactory(Provider<ConversationsStorage> clientProvider,
            Provider<k0_2> dispatcherProvider) {
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static RepositoryFactory create(Provider<ConversationsStorage> clientProvider,
            Provider<k0_2> dispatcherProvider) {
        return new RepositoryFactory(clientProvider, dispatcherProvider);
    }

    public static Dispatchers newInstance(ConversationsStorage api, k0_2 dispatcher) {
        return new Dispatchers(api, dispatcher);
    }

    @Override
    public Dispatchers get() {
        // Both providers are queried on each call, in the constructor's argument order.
        return newInstance(clientProvider.get(), dispatcherProvider.get());
    }
}
