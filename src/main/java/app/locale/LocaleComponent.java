package app.locale;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;


/**
 * Each getViewState call returns a new LocaleViewBroadcaster, never a shared one.
 */
public class LocaleComponent extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LocaleViewBroadcaster();
    }
}
