/*
 * Gives Moxy a new MultiViewProxy on each getViewState call, so no two calls share one instance.
 */
package app.changephone;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



public class ViewProxyFactory extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MultiViewProxy();
  }
}
