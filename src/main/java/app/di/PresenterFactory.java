/*
 * Dagger factory that builds a new CoroutinePresenter on every get, asking the provider for a
 * CoroutineScope each time and caching nothing. of wraps a provider, and newInstance builds
 * directly from a scope already in hand.
 */
package app.di;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<CoroutinePresenter> {
  private final Provider<CoroutineScope> provider;

  public PresenterFactory(Provider<CoroutineScope> provider) {
    this.provider = provider;
  }

  @Override
  public CoroutinePresenter get() {
    return newInstance(provider.get());
  }

  public static PresenterFactory of(Provider<CoroutineScope> provider) {
    return new PresenterFactory(provider);
  }

  public static CoroutinePresenter newInstance(CoroutineScope scope) {
    return new CoroutinePresenter(scope);
  }
}
