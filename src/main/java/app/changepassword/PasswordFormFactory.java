package app.changepassword;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



/**
 * Every call to apply() builds a new multicaster; none is shared between calls.
 */
public class PasswordFormFactory extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new PasswordFormMulticaster();
	}
}
