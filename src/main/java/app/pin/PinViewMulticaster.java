/*
 * Passes four TransactionView calls from a presenter to every attached view and wraps each call in
 * a ViewCommand given to viewCommands. Each command's apply() calls the same TransactionView
 * method with the stored argument, so a view that receives the command later gets an identical
 * call.
 */
package app.pin;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.RemovingListUpdater;

import listupdate.AppendListUpdater;

/**
 * Each call: viewCommands.beforeApply gets the event, then every view in views, then viewCommands.afterApply, the last two only when views holds
 * views.
 */
public class PinViewMulticaster extends app.base.MessageViewState<TransactionView> implements TransactionView {
	@Override
	public void setLoadingState(boolean error) {
		// The error flag is stored in the event's enabled field, and apply() passes it back to
		// setLoadingState unchanged.
		ErrorEvent ev = new ErrorEvent(error);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (TransactionView v : views) {
				v.setLoadingState(error);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void setProcessing(boolean enabled) {
		ProgressEvent ev = new ProgressEvent(enabled);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (TransactionView v : views) {
				v.setProcessing(enabled);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void fillCode(String verification) {
		// The verification string reaches the event and each view as it is; null is not checked
		// here.
		SmsOrPushTextEvent ev = new SmsOrPushTextEvent(verification);
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (TransactionView v : views) {
				v.fillCode(verification);
			}

			viewCommands.afterApply(ev);
		}
	}

	@Override
	public void onProcessingDone() {
		// onProcessingDone takes no argument, so its event has no field to keep.
		ClearPinViewEvent ev = new ClearPinViewEvent();
		viewCommands.beforeApply(ev);
		if(views != null && !views.isEmpty()) {
			for (TransactionView v : views) {
				v.onProcessingDone();
			}

			viewCommands.afterApply(ev);
		}
	}

	/**
	 * The boolean command for setLoadingState: apply() hands the stored flag to the receiver, so
	 * true or false matches the original call.
	 */
	public class ErrorEvent extends ViewCommand<TransactionView> {
		public final boolean enabled;

		ErrorEvent(boolean enabled) {
			super("showError", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(TransactionView receiver) {
			receiver.setLoadingState(enabled);
		}
	}
	public class ProgressEvent extends ViewCommand<TransactionView> {
		public final boolean enabled;

		ProgressEvent(boolean enabled) {
			super("showProgress", AppendListUpdater.class);

			this.enabled = enabled;
		}

		@Override
		public void apply(TransactionView receiver) {
			receiver.setProcessing(enabled);
		}
	}
	/**
	 * Unlike the boolean events, this and ClearPinViewEvent pass RemovingListUpdater.class to super.
	 */
	public class SmsOrPushTextEvent extends ViewCommand<TransactionView> {
		/**
		 * Holds the code string exactly as it was passed to fillCode; apply() gives this same
		 * reference to the receiver.
		 */
		public final String text;

		SmsOrPushTextEvent(String text) {
			super("showSmsOrPushText", RemovingListUpdater.class);

			this.text = text;
		}

		@Override
		public void apply(TransactionView receiver) {
			receiver.fillCode(text);
		}
	}

	public class ClearPinViewEvent extends ViewCommand<TransactionView> {
		/**
		 * With no field, every ClearPinViewEvent is alike; only its name and updater class set it
		 * apart for viewCommands.
		 */
		ClearPinViewEvent() {
			super("clearPinView", RemovingListUpdater.class);
		}

		@Override
		public void apply(TransactionView receiver) {
			receiver.onProcessingDone();
		}
	}
}
