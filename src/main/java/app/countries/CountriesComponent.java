package app.countries;

import mvp.Component;
import mvp.ScreenFactory;
import dispatch.EventDispatcher;

/**
 * Each createDispatcher call returns a new CountriesViewBroadcaster, never a shared one.
 */
public class CountriesComponent extends ScreenFactory {

    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        return new CountriesViewBroadcaster();
    }
}
