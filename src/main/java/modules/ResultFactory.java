/*
 * Dagger factory that turns a Session from sessionProvider into a Result through
 * AppModule.buildResult on each get().
 */
package modules;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import result.Result;
import session.Session;

public final class ResultFactory implements Factory<Result> {
    private final AppModule module;

    private final Provider<Session> sessionProvider;

    public ResultFactory(AppModule module, Provider<Session> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static ResultFactory create(AppModule module, Provider<Session> sessionProvider) {
        return new ResultFactory(module, sessionProvider);
    }

    public static Result provideResult(AppModule instance, Session session) {
        // checkNotNullFromProvides throws a NullPointerException when buildResult returns null
        // instead of passing null on.
        return Preconditions.checkNotNullFromProvides(instance.buildResult(session));
    }

    @Override
    public Result get() {
        // A Session is requested from the provider on every call and never cached here.
        return provideResult(module, sessionProvider.get());
    }
}
