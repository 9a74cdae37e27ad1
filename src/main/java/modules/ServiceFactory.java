package modules;

import javax.inject.Provider;

import pe.b_2;
import pe.d_2;
import service.Service;

/**
 * Produces a Service from AppModule.buildService, given a ModuleHelper.
 */
public final class ServiceFactory implements b_2<Service> {
    private final AppModule module;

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
        return d_2.d(instance.buildService(helper));
    }

    @Override
    public Service get() {
        // A helper is requested from the provider on each call.
        return provideService(module, providerRef.get());
    }
}
