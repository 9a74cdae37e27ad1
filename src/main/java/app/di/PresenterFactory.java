package app.di;

import javax.inject.Provider;

import kotlinx.coroutines.k0_2;

import pe.Factory;

/**
 * Each get() builds a new presenter around a scope freshly taken from the provider; nothing is
 * cached between calls.
 */
public final class PresenterFactory implements Factory<CoroutinePresenter> {
  private final Provider<k0_2> provider;

  public PresenterFactory(Provider<k0_2> provider) {
    this.provider = provider;
  }

  @Override
  public CoroutinePresenter get() {
    return newInstance(provider.get());
  }

  public static PresenterFactory of(Provider<k0_2> provider) {
    return new PresenterFactory(provider);
  }

  public static CoroutinePresenter newInstance(k0_2 scope) {
    return new CoroutinePresenter(scope);
  }
}
