/*
 * Dagger factory that builds a Service through AppModule.buildService from a ModuleHelper,
 * fetching the helper anew on each get().
 */
package modules;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import service.Service;

public final class ServiceFactory implements Factory<Service> {
    private final AppModule module;

    /**
     * Supplies the ModuleHelper given to buildService.
     */
    private final Provider<ModuleHelper> providerRef;

    public ServiceFactory(AppModule module, Provider<ModuleHelper> providerRef) {
        this.module = module;
        this.providerRef = providerRef;
    }

    public static ServiceFactory create(AppModule module,
                                        Provider<ModuleHelper> providerRef) {
        return new ServiceFactory(module, providerRef);
    }

    public static Service provideService(AppModule instance, ModuleHelper helper) {
        // A null from buildService becomes a NullPointerException here rather than a null Service.
        return Preconditions.checkNotNullFromProvides(instance.buildService(helper));
    }

    @Override
    public Service get() {
        return provideService(module, providerRef.get());
    }
}
