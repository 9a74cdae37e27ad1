package app.errors;

import mvp.Component;
import mvp.ScreenFactory;

import dispatch.EventDispatcher;

/**
 * Every createDispatcher call returns a new ErrorMessageViewBroadcaster instance.
 */
public class ErrorMessageModule extends ScreenFactory {
    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        return new ErrorMessageViewBroadcaster();
    }
}
