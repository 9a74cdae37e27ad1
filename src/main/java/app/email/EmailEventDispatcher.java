package app.email;

import java.util.Set;

import r0.a_2;
import r0.b_2;

/**
 * Each method wraps its arguments in an event, passes the event to a.b, then calls the same method
 * on every view in b.
 */
public class EmailEventDispatcher extends a_2<ChangeEmailView> implements ChangeEmailView {

    @Override
    public void showErrorOrEnableSaveButton(boolean isEnabled) {
        ShowErrorOrEnableSaveButtonEvent event = new ShowErrorOrEnableSaveButtonEvent(isEnabled);
        // a.b(event) runs before the null and empty check, so it is reached even when no view is
        // attached.
        a.b(event);
        Set<ChangeEmailView> views = b;
        // When b is null or empty, no view is called and a.a(event) is skipped. a.a runs only
        // after every view has received the call.
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.showErrorOrEnableSaveButton(isEnabled);
            }
            a.a(event);
        }
    }

    @Override
    public void setUpEmail(String text) {
        // Same order as showErrorOrEnableSaveButton: a.b first, then the views and a.a only if b
        // has entries. The text is forwarded without a null check.
        SetUpEmailEvent event = new SetUpEmailEvent(text);
        a.b(event);
        Set<ChangeEmailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.setUpEmail(text);
            }
            a.a(event);
        }
    }

    @Override
    public void showProgress(boolean visible) {
        ShowProgressEvent event = new ShowProgressEvent(visible);
        a.b(event);
        Set<ChangeEmailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.showProgress(visible);
            }
            a.a(event);
        }
    }

    @Override
    public void showCaptcha() {
        ShowCaptchaEvent event = new ShowCaptchaEvent();
        a.b(event);
        Set<ChangeEmailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.showCaptcha();
            }
            a.a(event);
        }
    }

    @Override
    public void showError() {
        ShowErrorEvent event = new ShowErrorEvent();
        a.b(event);
        Set<ChangeEmailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.showError();
            }
            a.a(event);
        }
    }

    @Override
    public void updateErrorMessage(EmailValidationState emailValidationState) {
        // The validation state is forwarded as received. Neither the event nor the views get a
        // copy of it.
        UpdateErrorMessageEvent event = new UpdateErrorMessageEvent(emailValidationState);
        a.b(event);
        Set<ChangeEmailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : b) {
                view.updateErrorMessage(emailValidationState);
            }
            a.a(event);
        }
    }

    /**
     * Each event stores the call's arguments and replays the matching view method with them in
     * a(view). The name passed to super equals that method's name.
     */
    public class UpdateErrorMessageEvent extends b_2<ChangeEmailView> {

        public final EmailValidationState message;

        UpdateErrorMessageEvent(EmailValidationState message) {
            // Every event in this class passes s0.b_2.class as the second argument.
            super("updateErrorMessage", s0.b_2.class);
            this.message = message;
        }

        @Override
        public void a(ChangeEmailView view) {
            view.updateErrorMessage(message);
        }
    }

    public class ShowErrorOrEnableSaveButtonEvent extends b_2<ChangeEmailView> {

        public final boolean isContinueEnabled;

        ShowErrorOrEnableSaveButtonEvent(boolean isContinueEnabled) {
            super("showErrorOrEnableSaveButton", s0.b_2.class);
            this.isContinueEnabled = isContinueEnabled;
        }

        @Override
        public void a(ChangeEmailView view) {
            view.showErrorOrEnableSaveButton(isContinueEnabled);
        }
    }

    /**
     * ShowCaptchaEvent and ShowErrorEvent carry no fields, so replaying them only repeats the
     * call.
     */
    public class ShowCaptchaEvent extends b_2<ChangeEmailView> {

        ShowCaptchaEvent() {
            super("showCaptcha", s0.b_2.class);
        }

        @Override
        public void a(ChangeEmailView view) {
            view.showCaptcha();
        }
    }

    public class ShowErrorEvent extends b_2<ChangeEmailView> {

        ShowErrorEvent() {
            super("showError", s0.b_2.class);
        }

        @Override
        public void a(ChangeEmailView view) {
            view.showError();
        }
    }

    public class SetUpEmailEvent extends b_2<ChangeEmailView> {

        public final String email;

        SetUpEmailEvent(String email) {
            super("setUpEmail", s0.b_2.class);
            this.email = email;
        }

        @Override
        public void a(ChangeEmailView view) {
            view.setUpEmail(email);
        }
    }

    public class ShowProgressEvent extends b_2<ChangeEmailView> {

        public final boolean isVisible;

        ShowProgressEvent(boolean isVisible) {
            super("showProgress", s0.b_2.class);
            this.isVisible = isVisible;
        }

        @Override
        public void a(ChangeEmailView view) {
            view.showProgress(isVisible);
        }
    }
}
