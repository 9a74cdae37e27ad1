/*
 * Dagger factory that builds a Config through AppModule.buildConfig, pulling a String, a Service
 * and a Result from providers on each get() and failing fast if the module returns null.
 */
package modules;

import javax.inject.Provider;

import config.Config;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import result.Result;
import service.Service;

public final class ConfigFactory implements Factory<Config> {
    private final AppModule module;

    /**
     * Supplies the String passed to buildConfig as baseUrl.
     */
    private final Provider<String> nameProvider;

    /**
     * Supplies the Service argument to buildConfig.
     */
    private final Provider<Service> configProvider;

    private final Provider<Result> resultProvider;

    public ConfigFactory(AppModule module,
            Provider<String> nameProvider,
            Provider<Service> configProvider,
            Provider<Result> resultProvider) {
        this.module = module;
        this.nameProvider = nameProvider;
        this.configProvider = configProvider;
        this.resultProvider = resultProvider;
    }

    public static ConfigFactory create(AppModule module, Provider<String> nameProvider,
            Provider<Service> configProvider, Provider<Result> resultProvider) {
        return new ConfigFactory(module, nameProvider, configProvider, resultProvider);
    }

    public static Config provideConfig(AppModule instance, String baseUrl, Service service, Result result) {
        return Preconditions.checkNotNullFromProvides(instance.buildConfig(baseUrl, service, result));
    }

    @Override
    public Config get() {
        // Each provider is read once per call, in the order baseUrl, service, result, and the
        // three values go straight to provideConfig.
        return provideConfig(module, nameProvider.get(), configProvider.get(), resultProvider.get());
    }
}
