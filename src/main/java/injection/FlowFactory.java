/*
 * Dagger factory that builds a new KycFlow on each get() from five providers, one per constructor
 * argument. get() pulls one value from each provider in constructor order and hands them to
 * newInstance, which can also be called directly when the arguments are already at hand.
 */
package injection;

import javax.inject.Provider;

import analytics.Analytics;
import lorlavex.impl.LorlaVex;
import gateway.Gateway;
import cache.ConversationsListLocalStorageIOImpl;
import dagger.internal.Factory;

public final class FlowFactory implements Factory<KycFlow> {
    private final Provider<FlowInitializer> initializerProvider;

    private final Provider<Gateway> gatewayProvider;

    /**
     * Supplies the ConversationsListLocalStorageIOImpl passed to KycFlow.
     */
    private final Provider<ConversationsListLocalStorageIOImpl> storeProvider;

    /**
     * Supplies the LorlaVex.
     */
    private final Provider<LorlaVex> analyticsProvider;

    /**
     * Supplies the Analytics passed last to KycFlow.
     */
    private final Provider<Analytics> configProvider;

    public FlowFactory(Provider<FlowInitializer> initializerProvider,
            Provider<Gateway> gatewayProvider,
            Provider<ConversationsListLocalStorageIOImpl> storeProvider,
            Provider<LorlaVex> analyticsProvider,
            Provider<Analytics> configProvider) {
        this.initializerProvider = initializerProvider;
        this.gatewayProvider = gatewayProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point matching the constructor; it only stores the providers and creates
     * nothing until get().
     */
    public static FlowFactory create(Provider<FlowInitializer> initializerProvider,
            Provider<Gateway> gatewayProvider, Provider<ConversationsListLocalStorageIOImpl> storeProvider,
            Provider<LorlaVex> analyticsProvider, Provider<Analytics> configProvider) {
        return new FlowFactory(initializerProvider, gatewayProvider, storeProvider, analyticsProvider, configProvider);
    }

    /**
     * Arguments go to KycFlow in the order received; dispatchers carries the
     * ConversationsListLocalStorageIOImpl from storeProvider.
     */
    public static KycFlow newInstance(FlowInitializer initializer, Gateway gateway, ConversationsListLocalStorageIOImpl dispatchers,
            LorlaVex lorlaVex, Analytics analytics) {
        return new KycFlow(initializer, gateway, dispatchers, lorlaVex, analytics);
    }

    @Override
    public KycFlow get() {
        // Each call asks every provider again, so whether KycFlow shares its dependencies depends
        // on whether those providers return cached or new instances.
        return newInstance(initializerProvider.get(), gatewayProvider.get(), storeProvider.get(),
                analyticsProvider.get(), configProvider.get());
    }
}
