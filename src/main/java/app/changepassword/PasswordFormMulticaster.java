package app.changepassword;

/**
 * Each view call builds an event and hands it to a.b before the views in b run, and to a.a after
 * them.
 */
public class PasswordFormMulticaster extends r0.a_2<ChangePasswordView> implements ChangePasswordView {
	@Override
	public void enableSaveBtn(boolean enabled) {
		EnableSaveBtnEvent ev = new EnableSaveBtnEvent(enabled);
		// a.b receives the event even when b is null or empty; a.a is then skipped.
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			// Views get the direct call, not the event's a(), so each method and its event class
			// must forward the same argument.
			for(ChangePasswordView v : b) {
				v.enableSaveBtn(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showSpecialCharPasswordComplete(boolean enabled) {
		SpecialCharCompleteEvent ev = new SpecialCharCompleteEvent(enabled);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(ChangePasswordView v : b) {
				v.showSpecialCharPasswordComplete(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showLengthPasswordComplete(boolean enabled) {
		LengthCompleteEvent ev = new LengthCompleteEvent(enabled);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(ChangePasswordView v : b) {
				v.showLengthPasswordComplete(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showLanguagePasswordComplete(boolean enabled) {
		LanguageCompleteEvent ev = new LanguageCompleteEvent(enabled);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(ChangePasswordView v : b) {
				v.showLanguagePasswordComplete(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showProgress(boolean loading) {
		ProgressEvent ev = new ProgressEvent(loading);
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (ChangePasswordView v : b) {
				v.showProgress(loading);
			}

			a.a(ev);
		}
	}

	/**
	 * The name string must equal the interface method that a(receiver) calls.
	 */
	public class EnableSaveBtnEvent extends r0.b_2<ChangePasswordView> {
		public final boolean enabled;

		EnableSaveBtnEvent(boolean enabled) {
			super("enableSaveBtn", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(ChangePasswordView receiver) {
			receiver.enableSaveBtn(enabled);
		}
	}
	public class SpecialCharCompleteEvent extends r0.b_2<ChangePasswordView> {
		public final boolean enabled;

		SpecialCharCompleteEvent(boolean enabled) {
			super("showSpecialCharPasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(ChangePasswordView receiver) {
			receiver.showSpecialCharPasswordComplete(enabled);
		}
	}
	public class LengthCompleteEvent extends r0.b_2<ChangePasswordView> {
		public final boolean enabled;

		LengthCompleteEvent(boolean enabled) {
			super("showLengthPasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(ChangePasswordView receiver) {
			receiver.showLengthPasswordComplete(enabled);
		}
	}
	public class LanguageCompleteEvent extends r0.b_2<ChangePasswordView> {
		public final boolean enabled;

		LanguageCompleteEvent(boolean enabled) {
			super("showLanguagePasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(ChangePasswordView receiver) {
			receiver.showLanguagePasswordComplete(enabled);
		}
	}
	/**
	 * The stored value is exactly the loading argument, so a(receiver) repeats showProgress
	 * unchanged.
	 */
	public class ProgressEvent extends r0.b_2<ChangePasswordView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(ChangePasswordView receiver) {
			receiver.showProgress(enabled);
		}
	}
}
