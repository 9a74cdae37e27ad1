package app.addcard;

import mvp.Component;
import mvp.ScreenFactory;

import viewstate.EventDispatcher;

/**
 * Each call returns a new command dispatcher for the add-card view.
 */
public class PinCodeViewStateFactory extends ScreenFactory {
    public PinCodeViewStateFactory() {
    }

    @Override
    public EventDispatcher<? extends Component> createViewState() {
        return new PinCodeViewCommands();
    }
}
