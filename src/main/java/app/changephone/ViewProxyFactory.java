package app.changephone;

import p0.Component;
import p0.ScreenFactory;

import r0.EventDispatcher;

/**
 * Every call returns a new MultiViewProxy, so no proxy is shared between calls.
 */
public class ViewProxyFactory extends ScreenFactory {
  @Override
  public EventDispatcher<? extends Component> createView() {
    return new MultiViewProxy();
  }
}
