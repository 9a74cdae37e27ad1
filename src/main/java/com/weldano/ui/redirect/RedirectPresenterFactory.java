package com.weldano.ui.redirect;

import presenter.Component;
import presenter.ScreenFactory;

import event.EventDispatcher;

/**
 * Supplies the command dispatcher for the redirect view.
 */
public class RedirectPresenterFactory extends ScreenFactory {

    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        // A new dispatcher on each call; it implements RedirectView, standing in for views.
        return new RedirectPresenter2();
    }

}
