package com.weldano.ui.redirect;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



/**
 * Supplies the command dispatcher for the redirect view.
 */
public class RedirectPresenterFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new dispatcher on each call; it implements RedirectView, standing in for views.
        return new RedirectPresenter2();
    }

}
