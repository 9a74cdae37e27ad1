package app.locale;

import mvp.Component;
import mvp.ScreenFactory;
import dispatch.EventDispatcher;

/**
 * Each createDispatcher call returns a new LocaleViewBroadcaster, never a shared one.
 */
public class LocaleComponent extends ScreenFactory {

    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        return new LocaleViewBroadcaster();
    }
}
