package app.fingerprint;

import r0.a_2;
import r0.b_2;

/**
 * Each view call is wrapped in a command holding its arguments, handed to a, then forwarded to
 * every view attached in b.
 */
public class FingerprintViewDispatcher extends a_2<FingerprintAuthView> implements FingerprintAuthView {
    /**
     * Arguments are stored in final fields when the command is created, so a later a(...) call
     * uses the value from the original call.
     */
    public class ShowFingerPrintCommand extends b_2<FingerprintAuthView> {
        public final boolean visible;

        ShowFingerPrintCommand(boolean visible) {
            // The tag string identifies the command; it need not match the view method that a(...)
            // calls.
            super("showFingerPrint", s0.b_2.class);
            this.visible = visible;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            viewInterface.setFingerprintButtonVisible(visible);
        }
    }

    @Override
    public void setFingerprintButtonVisible(boolean visible) {
        // The command goes to a.b before any view is called, even when no view is attached.
        ShowFingerPrintCommand event = new ShowFingerPrintCommand(visible);
        a.b(event);
        // With b null or empty, only a.b sees the command and a.a is never called.
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.setFingerprintButtonVisible(visible);
            }
            // a.a runs only after every attached view has handled the call.
            a.a(event);
        }
    }

    public class ClearConfirmViewCommand extends b_2<FingerprintAuthView> {
        ClearConfirmViewCommand() {
            // Uses s0.c_2, as do showConfirmPinView and openFingerPrint; every other command here
            // uses s0.b_2.
            super("clearConfirmView", s0.c_2.class);
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            // The tag is "clearConfirmView", but the view method this command calls is
            // showSuccess.
            viewInterface.showSuccess();
        }
    }

    @Override
    public void showSuccess() {
        ClearConfirmViewCommand event = new ClearConfirmViewCommand();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.showSuccess();
            }
            a.a(event);
        }
    }

    public class ShowSubtitleCommand extends b_2<FingerprintAuthView> {
        public final int subtitleId;

        ShowSubtitleCommand(int subtitleId) {
            super("showSubtitle", s0.b_2.class);
            this.subtitleId = subtitleId;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            // subtitleId carries the attempts-left count passed to showAttemptsLeft, unchanged.
            viewInterface.showAttemptsLeft(subtitleId);
        }
    }

    @Override
    public void showAttemptsLeft(int attemptsLeft) {
        ShowSubtitleCommand event = new ShowSubtitleCommand(attemptsLeft);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.showAttemptsLeft(attemptsLeft);
            }
            a.a(event);
        }
    }

    public class ShowConfirmPinViewCommand extends b_2<FingerprintAuthView> {
        ShowConfirmPinViewCommand() {
            super("showConfirmPinView", s0.c_2.class);
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            viewInterface.onCodeAccepted();
        }
    }

    @Override
    public void onCodeAccepted() {
        ShowConfirmPinViewCommand event = new ShowConfirmPinViewCommand();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.onCodeAccepted();
            }
            a.a(event);
        }
    }

    public class ShowWrongPasscodeLogoutAlertDialogCommand extends b_2<FingerprintAuthView> {
        ShowWrongPasscodeLogoutAlertDialogCommand() {
            super("showWrongPasscodeLogoutAlertDialog", s0.b_2.class);
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            // The tag names a logout dialog; the view method called is showAttemptsExceeded.
            viewInterface.showAttemptsExceeded();
        }
    }

    @Override
    public void showAttemptsExceeded() {
        ShowWrongPasscodeLogoutAlertDialogCommand event = new ShowWrongPasscodeLogoutAlertDialogCommand();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.showAttemptsExceeded();
            }
            a.a(event);
        }
    }

    public class ShowProgressCommand extends b_2<FingerprintAuthView> {
        public final boolean inProgress;

        ShowProgressCommand(boolean inProgress) {
            super("showProgress", s0.b_2.class);
            this.inProgress = inProgress;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            viewInterface.setLoading(inProgress);
        }
    }

    @Override
    public void setLoading(boolean inProgress) {
        ShowProgressCommand event = new ShowProgressCommand(inProgress);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.setLoading(inProgress);
            }
            a.a(event);
        }
    }

    public class ShowTitleCommand extends b_2<FingerprintAuthView> {
        public final CharSequence title;

        ShowTitleCommand(CharSequence title) {
            super("showTitle", s0.b_2.class);
            this.title = title;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            viewInterface.showTitle(title);
        }
    }

    @Override
    public void showTitle(CharSequence title) {
        ShowTitleCommand event = new ShowTitleCommand(title);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.showTitle(title);
            }
            a.a(event);
        }
    }

    public class ShowErrorCommand extends b_2<FingerprintAuthView> {
        public final boolean failed;

        ShowErrorCommand(boolean failed) {
            super("showError", s0.b_2.class);
            this.failed = failed;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            // The tag is "showError" and the field is named failed, but the value is passed to
            // setProgressVisible.
            viewInterface.setProgressVisible(failed);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ShowErrorCommand event = new ShowErrorCommand(visible);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.setProgressVisible(visible);
            }
            a.a(event);
        }
    }

    public class OpenFingerPrintCommand extends b_2<FingerprintAuthView> {
        public final FingerprintAuthPresenter.AuthMode callback;

        OpenFingerPrintCommand(FingerprintAuthPresenter.AuthMode callback) {
            // The AuthMode is held by reference, so a(...) passes the same object to setAuthMode.
            super("openFingerPrint", s0.c_2.class);
            this.callback = callback;
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            viewInterface.setAuthMode(callback);
        }
    }

    @Override
    public void setAuthMode(FingerprintAuthPresenter.AuthMode callback) {
        OpenFingerPrintCommand event = new OpenFingerPrintCommand(callback);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.setAuthMode(callback);
            }
            a.a(event);
        }
    }

    public class ShowSuccessCommand extends b_2<FingerprintAuthView> {
        ShowSuccessCommand() {
            super("showSuccess", s0.b_2.class);
        }

        @Override
        public void a(FingerprintAuthView viewInterface) {
            // The tag is "showSuccess", but the view method this command calls is showVerifying.
            viewInterface.showVerifying();
        }
    }

    @Override
    public void showVerifying() {
        ShowSuccessCommand event = new ShowSuccessCommand();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (FingerprintAuthView viewInterface : b) {
                viewInterface.showVerifying();
            }
            a.a(event);
        }
    }

}
