package app.pin;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



/**
 * Every call to apply() builds a new multicaster; none is shared between calls.
 */
public class PinViewFactory extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new PinViewMulticaster();
	}
}
