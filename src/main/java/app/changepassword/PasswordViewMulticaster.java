package app.changepassword;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

/**
 * Each view call builds an event and hands it to viewCommands.beforeApply before the views in views run, and to viewCommands.afterApply after
 * them.
 */
public class PasswordViewMulticaster extends app.base.MessageViewState<PasswordChangeView> implements PasswordChangeView {
	@Override
	public void setFormValid(boolean enabled) {
		EnableSaveBtnEvent ev = new EnableSaveBtnEvent(enabled);
		// viewCommands.beforeApply receives the event even when views is null or empty; viewCommands.afterApply is then skipped.
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			// Views get the direct call, not the event's apply(), so each method and its event class
			// must forward the same argument.
			for(PasswordChangeView v : views) {
				v.setFormValid(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setSpecialCharRequirement(boolean show) {
		SpecialCharCompleteEvent ev = new SpecialCharCompleteEvent(show);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(PasswordChangeView v : views) {
				v.setSpecialCharRequirement(show);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setLengthRequirement(boolean show) {
		LengthCompleteEvent ev = new LengthCompleteEvent(show);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(PasswordChangeView v : views) {
				v.setLengthRequirement(show);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setDigitRequirement(boolean show) {
		LanguageCompleteEvent ev = new LanguageCompleteEvent(show);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty())
		{
			for(PasswordChangeView v : views) {
				v.setDigitRequirement(show);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setLoading(boolean enabled) {
		ProgressEvent ev = new ProgressEvent(enabled);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (PasswordChangeView v : views) {
				v.setLoading(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	/**
	 * The name string must equal the interface method that apply(receiver) calls.
	 */
	public class EnableSaveBtnEvent extends ViewCommand<PasswordChangeView> {
		public final boolean enabled;

		EnableSaveBtnEvent(boolean enabled) {
			super("enableSaveBtn", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(PasswordChangeView receiver) {
			receiver.setFormValid(enabled);
		}
	}
	public class SpecialCharCompleteEvent extends ViewCommand<PasswordChangeView> {
		public final boolean enabled;

		SpecialCharCompleteEvent(boolean enabled) {
			super("showSpecialCharPasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(PasswordChangeView receiver) {
			receiver.setSpecialCharRequirement(enabled);
		}
	}
	public class LengthCompleteEvent extends ViewCommand<PasswordChangeView> {
		public final boolean enabled;

		LengthCompleteEvent(boolean enabled) {
			super("showLengthPasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(PasswordChangeView receiver) {
			receiver.setLengthRequirement(enabled);
		}
	}
	public class LanguageCompleteEvent extends ViewCommand<PasswordChangeView> {
		public final boolean enabled;

		LanguageCompleteEvent(boolean enabled) {
			super("showLanguagePasswordComplete", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(PasswordChangeView receiver) {
			receiver.setDigitRequirement(enabled);
		}
	}
	/**
	 * The stored value is exactly the argument given to showProgress, so apply(receiver) repeats that
	 * call unchanged.
	 */
	public class ProgressEvent extends ViewCommand<PasswordChangeView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(PasswordChangeView receiver) {
			receiver.setLoading(enabled);
		}
	}
}
