/*
 * Dagger factory that asks AppModule.buildSession for a Session on each get(), holding only the
 * module.
 */
package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import session.Session;

public final class ClientFactory implements Factory<Session> {
    private final AppModule module;

    public ClientFactory(AppModule module) {
        this.module = module;
    }

    public static ClientFactory create(AppModule module) {
        return new ClientFactory(module);
    }

    public static Session provideClient(AppModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if buildSession returns null, so
        // callers never receive a null Session.
        return Preconditions.checkNotNullFromProvides(instance.buildSession());
    }

    @Override
    public Session get() {
        return provideClient(module);
    }
}
