package modules;

import pe.b_2;
import pe.d_2;
import session.Session;

/**
 * Provides the Session from AppModule.buildSession; the module is called again on every get().
 */
public final class ClientFactory implements b_2<Session> {
    private final AppModule module;

    public ClientFactory(AppModule module) {
        this.module = module;
    }

    public static ClientFactory create(AppModule module) {
        return new ClientFactory(module);
    }

    public static Session provideClient(AppModule instance) {
        return d_2.d(instance.buildSession());
    }

    @Override
    public Session get() {
        return provideClient(module);
    }
}
