/*
 * Records each call made on a ChangeEmailView and relays it to every attached view. Each of the
 * six overridden methods builds its own nested ViewCommand subclass holding the arguments and
 * hands it to viewCommands.beforeApply. It then calls the same method on each view in the
 * inherited views set and hands the event to viewCommands.afterApply. Each event's apply(view)
 * repeats the matching call with its stored values, so whatever keeps the event can replay the
 * call on a view. EmailViewFactory creates a new instance of this class.
 */
package app.email;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

import java.util.Set;


/**
 * Each method wraps its arguments in an event, passes the event to viewCommands.beforeApply, then calls the same method
 * on every view in views.
 */
public class EmailEventDispatcher extends app.base.BaseViewState<ChangeEmailView> implements ChangeEmailView {

    /**
     * Stores isEnabled as isContinueEnabled in a ShowErrorOrEnableSaveButtonEvent; that event's
     * apply passes it back to setContinueEnabled unchanged, so a stored true replays as true.
     */
    @Override
    public void setContinueEnabled(boolean isEnabled) {
        ShowErrorOrEnableSaveButtonEvent event = new ShowErrorOrEnableSaveButtonEvent(isEnabled);
        // viewCommands.beforeApply(event) runs before the null and empty check, so it is reached even when no view is
        // attached.
        viewCommands.beforeApply(event);
        // Reading this.views once into a local means the null check, the empty check and the loop
        // all see the same set reference.
        Set<ChangeEmailView> views = this.views;
        // When views is null or empty, no view is called and viewCommands.afterApply(event) is skipped. viewCommands.afterApply runs only
        // after every view has received the call.
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.setContinueEnabled(isEnabled);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Recorded as a SetUpEmailEvent under the command name setUpEmail; its apply calls
     * setEmailText with the same string.
     */
    @Override
    public void setEmailText(String text) {
        // Same order as showErrorOrEnableSaveButton: viewCommands.beforeApply first, then the views and viewCommands.afterApply only if b
        // has entries. The text is forwarded without a null check.
        SetUpEmailEvent event = new SetUpEmailEvent(text);
        viewCommands.beforeApply(event);
        Set<ChangeEmailView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.setEmailText(text);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * visible becomes ShowProgressEvent.isVisible, and replaying that event calls setLoading, not
     * any other progress method.
     */
    @Override
    public void setLoading(boolean visible) {
        ShowProgressEvent event = new ShowProgressEvent(visible);
        viewCommands.beforeApply(event);
        Set<ChangeEmailView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.setLoading(visible);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * close() is recorded as a ShowCaptchaEvent with no fields; applying it calls close() on the
     * given view, so the command name showCaptcha is the only thing that labels it.
     */
    @Override
    public void close() {
        ShowCaptchaEvent event = new ShowCaptchaEvent();
        viewCommands.beforeApply(event);
        Set<ChangeEmailView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.close();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Like close(), this records a field-less event, ShowErrorEvent, whose apply calls
     * resetEmailField.
     */
    @Override
    public void resetEmailField() {
        ShowErrorEvent event = new ShowErrorEvent();
        viewCommands.beforeApply(event);
        Set<ChangeEmailView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.resetEmailField();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The EmailValidationState is passed through unchanged and kept as
     * UpdateErrorMessageEvent.message.
     */
    @Override
    public void showValidationState(EmailValidationState emailValidationState) {
        UpdateErrorMessageEvent event = new UpdateErrorMessageEvent(emailValidationState);
        viewCommands.beforeApply(event);
        Set<ChangeEmailView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (ChangeEmailView view : views) {
                view.showValidationState(emailValidationState);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Each nested event class here has its own command name string, and each apply calls exactly
     * one ChangeEmailView method with the fields set in its constructor.
     */
    public class UpdateErrorMessageEvent extends ViewCommand<ChangeEmailView> {

        public final EmailValidationState message;

        UpdateErrorMessageEvent(EmailValidationState message) {
            // Every event in this class passes AppendListUpdater.class as the second argument.
            super("updateErrorMessage", AppendListUpdater.class);
            this.message = message;
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.showValidationState(message);
        }
    }

    public class ShowErrorOrEnableSaveButtonEvent extends ViewCommand<ChangeEmailView> {

        public final boolean isContinueEnabled;

        ShowErrorOrEnableSaveButtonEvent(boolean isContinueEnabled) {
            super("showErrorOrEnableSaveButton", AppendListUpdater.class);
            this.isContinueEnabled = isContinueEnabled;
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.setContinueEnabled(isContinueEnabled);
        }
    }

    public class ShowCaptchaEvent extends ViewCommand<ChangeEmailView> {

        ShowCaptchaEvent() {
            super("showCaptcha", AppendListUpdater.class);
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.close();
        }
    }

    public class ShowErrorEvent extends ViewCommand<ChangeEmailView> {

        ShowErrorEvent() {
            super("showError", AppendListUpdater.class);
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.resetEmailField();
        }
    }

    /**
     * Holds the text from setEmailText under the name email.
     */
    public class SetUpEmailEvent extends ViewCommand<ChangeEmailView> {

        public final String email;

        SetUpEmailEvent(String email) {
            super("setUpEmail", AppendListUpdater.class);
            this.email = email;
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.setEmailText(email);
        }
    }

    /**
     * Holds setLoading's flag; the field is final, so a stored event always replays the value it
     * was built with.
     */
    public class ShowProgressEvent extends ViewCommand<ChangeEmailView> {

        public final boolean isVisible;

        ShowProgressEvent(boolean isVisible) {
            super("showProgress", AppendListUpdater.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ChangeEmailView view) {
            view.setLoading(isVisible);
        }
    }
}
