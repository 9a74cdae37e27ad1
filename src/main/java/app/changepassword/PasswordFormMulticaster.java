package app.changepassword;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

/**
 * Each view call builds an event and hands it to viewCommands.beforeApply before the views in views run, and to viewCommands.afterApply after
 * them.
 */
public class PasswordFormMulticaster extends app.base.MessageViewState<ChangePasswordView> implements ChangePasswordView {
	@Override
	public void setFormValid(boolean enabled) {
		EnableSaveBtnEvent ev = new EnableSaveBtnEvent(enabled);
		// viewCommands.beforeApply receives the event even when views is null or empty; viewCommands.afterApply is then skipped.
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			// Views get the direct call, not the event's apply(), so each method and its event class
			// must forward the same argument.
			for(ChangePasswordView v : views) {
				v.setFormValid(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setSpecialCharRequirement(boolean enabled) {
		SpecialCharCompleteEvent ev = new SpecialCharCompleteEvent(enabled);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(ChangePasswordView v : views) {
				v.setSpecialCharRequirement(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setLengthRequirement(boolean enabled) {
		LengthCompleteEvent ev = new LengthCompleteEvent(enabled);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(ChangePasswordView v : views) {
				v.setLengthRequirement(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setDigitRequirement(boolean enabled) {
		LanguageCompleteEvent ev = new LanguageCompleteEvent(enabled);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(ChangePasswordView v : views) {
				v.setDigitRequirement(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setLoading(boolean loading) {
		ProgressEvent ev = new ProgressEvent(loading);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (ChangePasswordView v : views) {
				v.setLoading(loading);
			}

			viewCommands.afterApply(ev);
		}
	}

	/**
	 * The name string must equal the interface method that apply(receiver) calls.
	 */
	public class EnableSaveBtnEvent extends ViewCommand<ChangePasswordView> {
		public final boolean enabled;

		EnableSaveBtnEvent(boolean enabled) {
			super("enableSaveBtn", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(ChangePasswordView receiver) {
			receiver.setFormValid(enabled);
		}
	}
	public class SpecialCharCompleteEvent extends ViewCommand<ChangePasswordView> {
		public final boolean enabled;

		SpecialCharCompleteEvent(boolean enabled) {
			super("showSpecialCharPasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(ChangePasswordView receiver) {
			receiver.setSpecialCharRequirement(enabled);
		}
	}
	public class LengthCompleteEvent extends ViewCommand<ChangePasswordView> {
		public final boolean enabled;

		LengthCompleteEvent(boolean enabled) {
			super("showLengthPasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(ChangePasswordView receiver) {
			receiver.setLengthRequirement(enabled);
		}
	}
	public class LanguageCompleteEvent extends ViewCommand<ChangePasswordView> {
		public final boolean enabled;

		LanguageCompleteEvent(boolean enabled) {
			super("showLanguagePasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(ChangePasswordView receiver) {
			receiver.setDigitRequirement(enabled);
		}
	}
	/**
	 * The stored value is exactly the loading argument, so apply(receiver) repeats showProgress
	 * unchanged.
	 */
	public class ProgressEvent extends ViewCommand<ChangePasswordView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(ChangePasswordView receiver) {
			receiver.setLoading(enabled);
		}
	}
}
