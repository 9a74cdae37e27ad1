package app.pin;

/**
 * Each call: a.b gets the event, then every view in b, then a.a, the last two only when b holds
 * views.
 */
public class PinViewMulticaster extends r0.a_2<TransactionView> implements TransactionView {
	@Override
	public void showError(boolean error) {
		ErrorEvent ev = new ErrorEvent(error);
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (TransactionView v : b) {
				v.showError(error);
			}

			a.a(ev);
		}
	}

	@Override
	public void showProgress(boolean enabled) {
		ProgressEvent ev = new ProgressEvent(enabled);
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (TransactionView v : b) {
				v.showProgress(enabled);
			}

			a.a(ev);
		}
	}

	@Override
	public void showSmsOrPushText(String verification) {
		// verification is stored and forwarded as given, including null.
		SmsOrPushTextEvent ev = new SmsOrPushTextEvent(verification);
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (TransactionView v : b) {
				v.showSmsOrPushText(verification);
			}

			a.a(ev);
		}
	}

	@Override
	public void clearPinView() {
		// clearPinView takes no argument, so its event has no field to keep.
		ClearPinViewEvent ev = new ClearPinViewEvent();
		a.b(ev);
		if(b != null && !b.isEmpty()) {
			for (TransactionView v : b) {
				v.clearPinView();
			}

			a.a(ev);
		}
	}

	public class ErrorEvent extends r0.b_2<TransactionView> {
		public final boolean enabled;

		ErrorEvent(boolean enabled) {
			super("showError", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(TransactionView receiver) {
			receiver.showError(enabled);
		}
	}
	public class ProgressEvent extends r0.b_2<TransactionView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", s0.b_2.class);

			this.enabled = enabled;
		}

		@Override
		public void a(TransactionView receiver) {
			receiver.showProgress(enabled);
		}
	}
	/**
	 * Unlike the boolean events, this and ClearPinViewEvent pass s0.c_2.class to super.
	 */
	public class SmsOrPushTextEvent extends r0.b_2<TransactionView> {
		public final String text;

		SmsOrPushTextEvent(String text) {
			super("showSmsOrPushText", s0.c_2.class);

			this.text = text;
		}

		@Override
		public void a(TransactionView receiver) {
			receiver.showSmsOrPushText(text);
		}
	}

	public class ClearPinViewEvent extends r0.b_2<TransactionView> {
		ClearPinViewEvent() {
			super("clearPinView", s0.c_2.class);
		}

		@Override
		public void a(TransactionView receiver) {
			receiver.clearPinView();
		}
	}
}
