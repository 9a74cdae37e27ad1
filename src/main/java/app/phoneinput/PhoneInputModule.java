package app.phoneinput;

import mvp.Component;
import mvp.ScreenFactory;

import dispatch.EventDispatcher;

/**
 * Every createDispatcher call builds a new PhoneInputViewBroadcaster, and none is shared.
 */
public class PhoneInputModule extends ScreenFactory {
    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        return new PhoneInputViewBroadcaster();
    }
}
