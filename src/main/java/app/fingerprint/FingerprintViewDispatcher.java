/*
 * Records and forwards each FingerprintAuthView call. Every interface method builds a ViewCommand
 * subclass that captures its arguments and passes it to viewCommands.beforeApply. The same method
 * is then called on each attached view, and the command finishes with viewCommands.afterApply. The
 * inherited viewCommands and views fields are the state all methods share, and a stored command's
 * apply(...) repeats its call on whatever view it is given. A command's tag does not always match
 * the view method it replays, so the tag cannot be used to find that method.
 */
package app.fingerprint;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.RemovingListUpdater;

import listupdate.AppendListUpdater;


/**
 * Each view call is wrapped in a command holding its arguments, handed to a, then forwarded to
 * every view attached in views.
 */
public class FingerprintViewDispatcher extends app.base.MessageViewState<FingerprintAuthView> implements FingerprintAuthView {
    /**
     * Arguments are stored in final fields when the command is created, so a later apply(...) call
     * uses the value from the original call.
     */
    public class ShowFingerPrintCommand extends ViewCommand<FingerprintAuthView> {
        public final boolean visible;

        ShowFingerPrintCommand(boolean visible) {
            // The tag string identifies the command; it need not match the view method that apply(...)
            // calls.
            super("showFingerPrint", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.setFingerprintButtonVisible(visible);
        }
    }

    /**
     * Example: setFingerprintButtonVisible(false) builds a ShowFingerPrintCommand with visible
     * false, and each attached view receives false directly. Applying the stored command to a view
     * later calls setFingerprintButtonVisible(false) on it.
     */
    @Override
    public void setFingerprintButtonVisible(boolean visible) {
        // The command goes to viewCommands.beforeApply before any view is called, even when no view is attached.
        ShowFingerPrintCommand event = new ShowFingerPrintCommand(visible);
        viewCommands.beforeApply(event);
        // With views null or empty, only viewCommands.beforeApply sees the command and viewCommands.afterApply is never called.
        if (views != null && !views.isEmpty()) {
            // If a view throws, the loop stops, the remaining views miss the call and afterApply
            // is skipped, even though beforeApply has already seen the command; the same holds in
            // every method below.
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.setFingerprintButtonVisible(visible);
            }
            // viewCommands.afterApply runs only after every attached view has handled the call.
            viewCommands.afterApply(event);
        }
    }

    /**
     * Tagged "clearConfirmView", yet apply(...) calls showSuccess() on the view; this is the
     * command that showSuccess() below records.
     */
    public class ClearConfirmViewCommand extends ViewCommand<FingerprintAuthView> {
        ClearConfirmViewCommand() {
            // Uses RemovingListUpdater, as do showConfirmPinView and openFingerPrint; every other command here
            // uses AppendListUpdater.
            super("clearConfirmView", RemovingListUpdater.class);
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.showSuccess();
        }
    }

    /**
     * Takes no arguments, so every recorded ClearConfirmViewCommand is alike and replay only
     * repeats showSuccess().
     */
    @Override
    public void showSuccess() {
        ClearConfirmViewCommand event = new ClearConfirmViewCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.showSuccess();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Holds the int under the name subtitleId; apply(...) passes it to showAttemptsLeft.
     */
    public class ShowSubtitleCommand extends ViewCommand<FingerprintAuthView> {
        public final int subtitleId;

        ShowSubtitleCommand(int subtitleId) {
            super("showSubtitle", AppendListUpdater.class);
            this.subtitleId = subtitleId;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.showAttemptsLeft(subtitleId);
        }
    }

    /**
     * Example: showAttemptsLeft(2) records a ShowSubtitleCommand with subtitleId 2 and forwards 2
     * to each attached view, and a later apply(...) calls showAttemptsLeft(2). The int is passed
     * on unchecked, so zero or negative counts go through as given.
     */
    @Override
    public void showAttemptsLeft(int attemptsLeft) {
        ShowSubtitleCommand event = new ShowSubtitleCommand(attemptsLeft);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.showAttemptsLeft(attemptsLeft);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Tagged "showConfirmPinView"; apply(...) replays onCodeAccepted().
     */
    public class ShowConfirmPinViewCommand extends ViewCommand<FingerprintAuthView> {
        ShowConfirmPinViewCommand() {
            super("showConfirmPinView", RemovingListUpdater.class);
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.onCodeAccepted();
        }
    }

    /**
     * Records a ShowConfirmPinViewCommand, which carries no arguments, then forwards
     * onCodeAccepted() to each attached view.
     */
    @Override
    public void onCodeAccepted() {
        ShowConfirmPinViewCommand event = new ShowConfirmPinViewCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.onCodeAccepted();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * apply(...) replays showAttemptsExceeded(); whatever the tag suggests, the command only calls
     * that one view method.
     */
    public class ShowWrongPasscodeLogoutAlertDialogCommand extends ViewCommand<FingerprintAuthView> {
        ShowWrongPasscodeLogoutAlertDialogCommand() {
            super("showWrongPasscodeLogoutAlertDialog", AppendListUpdater.class);
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.showAttemptsExceeded();
        }
    }

    /**
     * Keeps no count of its own: each call records one more command and forwards the call once to
     * each attached view.
     */
    @Override
    public void showAttemptsExceeded() {
        ShowWrongPasscodeLogoutAlertDialogCommand event = new ShowWrongPasscodeLogoutAlertDialogCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.showAttemptsExceeded();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Stores the flag as inProgress and hands it to setLoading on replay.
     */
    public class ShowProgressCommand extends ViewCommand<FingerprintAuthView> {
        public final boolean inProgress;

        ShowProgressCommand(boolean inProgress) {
            super("showProgress", AppendListUpdater.class);
            this.inProgress = inProgress;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.setLoading(inProgress);
        }
    }

    /**
     * Example: setLoading(true) followed by setLoading(false) records two ShowProgressCommand
     * objects, with inProgress true and then false, and passes them to viewCommands.beforeApply in
     * that order.
     */
    @Override
    public void setLoading(boolean inProgress) {
        ShowProgressCommand event = new ShowProgressCommand(inProgress);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.setLoading(inProgress);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The CharSequence is kept by reference, so a mutable value such as a StringBuilder that
     * changes after the call is replayed with its new contents.
     */
    public class ShowTitleCommand extends ViewCommand<FingerprintAuthView> {
        public final CharSequence title;

        ShowTitleCommand(CharSequence title) {
            super("showTitle", AppendListUpdater.class);
            this.title = title;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.showTitle(title);
        }
    }

    /**
     * A null title is not checked: it is stored and forwarded as null.
     */
    @Override
    public void showTitle(CharSequence title) {
        ShowTitleCommand event = new ShowTitleCommand(title);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.showTitle(title);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Tagged "showError", with a field named failed, but apply(...) passes that flag to
     * setProgressVisible.
     */
    public class ShowErrorCommand extends ViewCommand<FingerprintAuthView> {
        public final boolean failed;

        ShowErrorCommand(boolean failed) {
            super("showError", AppendListUpdater.class);
            this.failed = failed;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.setProgressVisible(failed);
        }
    }

    /**
     * Example: setProgressVisible(true) creates a ShowErrorCommand with failed true, so replaying
     * it calls setProgressVisible(true).
     */
    @Override
    public void setProgressVisible(boolean visible) {
        ShowErrorCommand event = new ShowErrorCommand(visible);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.setProgressVisible(visible);
            }
            viewCommands.afterApply(event);
        }
    }

    public class OpenFingerPrintCommand extends ViewCommand<FingerprintAuthView> {
        public final FingerprintAuthPresenter.AuthMode callback;

        OpenFingerPrintCommand(FingerprintAuthPresenter.AuthMode callback) {
            // The AuthMode is held by reference, so apply(...) passes the same object to setAuthMode.
            super("openFingerPrint", RemovingListUpdater.class);
            this.callback = callback;
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.setAuthMode(callback);
        }
    }

    /**
     * The AuthMode argument is not checked for null; it is forwarded unchanged to every attached
     * view and kept in OpenFingerPrintCommand for replay.
     */
    @Override
    public void setAuthMode(FingerprintAuthPresenter.AuthMode callback) {
        OpenFingerPrintCommand event = new OpenFingerPrintCommand(callback);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.setAuthMode(callback);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Tagged "showSuccess", but apply(...) replays showVerifying(); the showSuccess() method
     * records ClearConfirmViewCommand instead.
     */
    public class ShowSuccessCommand extends ViewCommand<FingerprintAuthView> {
        ShowSuccessCommand() {
            super("showSuccess", AppendListUpdater.class);
        }

        @Override
        public void apply(FingerprintAuthView viewInterface) {
            viewInterface.showVerifying();
        }
    }

    /**
     * Records a ShowSuccessCommand, whose replay calls showVerifying() again, then forwards
     * showVerifying() to each attached view.
     */
    @Override
    public void showVerifying() {
        ShowSuccessCommand event = new ShowSuccessCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (FingerprintAuthView viewInterface : views) {
                viewInterface.showVerifying();
            }
            viewCommands.afterApply(event);
        }
    }

}
