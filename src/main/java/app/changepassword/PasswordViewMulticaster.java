package app.changepassword;

/**
 * Each view call builds an event and hands it to a.b before the views in b run, and to a.a after
 * them.
 */
public class PasswordViewMulticaster extends r0.a_2<PasswordChangeView> implements PasswordChangeView {
	@Override
	public void enableSaveBtn(boolean enabled) {
		EnableSaveBtnEvent ev = new EnableSaveBtnEvent(enabled);
		// a.b receives the event even when b is null or empty; a.a is then skipped.
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			// Views get the direct call, not the event's a(), so each method and its event class
			// must forward the same argument.
			for(PasswordChangeView v : b) {
				v.enableSaveBtn(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showSpecialCharPasswordComplete(boolean show) {
		SpecialCharCompleteEvent ev = new SpecialCharCompleteEvent(show);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(PasswordChangeView v : b) {
				v.showSpecialCharPasswordComplete(show);
			}

			a.a(ev);
		}
	}

	@Override
	public void showLengthPasswordComplete(boolean show) {
		LengthCompleteEvent ev = new LengthCompleteEvent(show);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(PasswordChangeView v : b) {
				v.showLengthPasswordComplete(show);
			}

			a.a(ev);
		}
	}

	@Override
	public void showLanguagePasswordComplete(boolean show) {
		LanguageCompleteEvent ev = new LanguageCompleteEvent(show);
		a.b(ev);
		if(b != null && !b.isEmpty())
		{
			for(PasswordChangeView v : b) {
				v.showLanguagePasswordComplete(show);
			}

			a.a(ev);
		}
	}

	@Override
	public void showProgress(boolean enabled) {
		ProgressEvent ev = new ProgressEvent(enabled);
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (PasswordChangeView v : b) {
				v.showProgress(enabled);
			}

			a.a(ev);
		}
	}

	/**
	 * The name string must equal the interface method that a(receiver) calls.
	 */
	public class EnableSaveBtnEvent extends r0.b_2<PasswordChangeView> {
		public final boolean enabled;

		EnableSaveBtnEvent(boolean enabled) {
			super("enableSaveBtn", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(PasswordChangeView receiver) {
			receiver.enableSaveBtn(enabled);
		}
	}
	public class SpecialCharCompleteEvent extends r0.b_2<PasswordChangeView> {
		public final boolean enabled;

		SpecialCharCompleteEvent(boolean enabled) {
			super("showSpecialCharPasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(PasswordChangeView receiver) {
			receiver.showSpecialCharPasswordComplete(enabled);
		}
	}
	public class LengthCompleteEvent extends r0.b_2<PasswordChangeView> {
		public final boolean enabled;

		LengthCompleteEvent(boolean enabled) {
			super("showLengthPasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(PasswordChangeView receiver) {
			receiver.showLengthPasswordComplete(enabled);
		}
	}
	public class LanguageCompleteEvent extends r0.b_2<PasswordChangeView> {
		public final boolean enabled;

		LanguageCompleteEvent(boolean enabled) {
			super("showLanguagePasswordComplete", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(PasswordChangeView receiver) {
			receiver.showLanguagePasswordComplete(enabled);
		}
	}
	/**
	 * The stored value is exactly the argument given to showProgress, so a(receiver) repeats that
	 * call unchanged.
	 */
	public class ProgressEvent extends r0.b_2<PasswordChangeView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(PasswordChangeView receiver) {
			receiver.showProgress(enabled);
		}
	}
}
