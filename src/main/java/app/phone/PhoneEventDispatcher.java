/*
 * Records each call made on a VerifyView and relays it to every attached view. Each of the
 * fourteen overridden methods builds its own nested ViewCommand subclass carrying the arguments
 * and passes it to viewCommands.beforeApply. It then calls the same method on each view in the
 * views set and passes the event to viewCommands.afterApply. An event's apply(view) repeats
 * exactly that call with its stored fields, which lets the holder of the event replay it. The
 * dispatcher declares no fields of its own; views and viewCommands are inherited. PhoneViewFactory
 * creates a new instance of this class.
 */
package app.phone;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.RemovingListUpdater;

import listupdate.AppendListUpdater;

import java.util.Set;

import app.exchange.AuthStep;

import com.weldano.models.entity.VerifyType;

import kotlin.Pair;


/**
 * Each VerifyView method here follows one pattern. It builds an event holding the arguments and
 * hands it to viewCommands.beforeApply. If views holds any views, it calls each of them directly and then passes the event
 * to viewCommands.afterApply.
 */
public class PhoneEventDispatcher extends app.base.MessageViewState<VerifyView> implements VerifyView {

    /**
     * timerTime and skipHandleEvent are neither read nor checked here; the same references go to
     * each view and into the ShowTimerMessageEvent, so a null pair is forwarded as null.
     */
    @Override
    public void showAttemptsExceeded(Pair<Pair<Integer, Integer>, Integer> timerTime, boolean skipHandleEvent) {
        ShowTimerMessageEvent event = new ShowTimerMessageEvent(timerTime, skipHandleEvent);
        // viewCommands.beforeApply(event) runs before the check, so it is reached even with no attached views.
        viewCommands.beforeApply(event);
        // One read of this.views into a local keeps the null check, the empty check and the loop
        // on the same set reference.
        Set<VerifyView> views = this.views;
        // With views null or empty, no view is called and viewCommands.afterApply(event) is skipped. viewCommands.afterApply only ever follows
        // a full pass over the views.
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showAttemptsExceeded(timerTime, skipHandleEvent);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * isLoading is stored in ShowResendProgressEvent, whose apply calls setLoading again;
     * setEnabled uses the separate ShowProgressEvent.
     */
    @Override
    public void setLoading(boolean isLoading) {
        ShowResendProgressEvent event = new ShowResendProgressEvent(isLoading);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.setLoading(isLoading);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * No phone formatting is done here despite the event's name: FormatPhoneWithCountryCodeEvent
     * only keeps errorCode and message, and its apply calls showError with both in the same order.
     */
    @Override
    public void showError(String errorCode, String message) {
        FormatPhoneWithCountryCodeEvent event = new FormatPhoneWithCountryCodeEvent(errorCode, message);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showError(errorCode, message);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The two-argument showMessage overload is recorded as ShowMessageEvent, separate from the
     * one-argument overload below; Java picks between them by argument count, so which event is
     * built depends only on how many strings the caller passes.
     */
    @Override
    public void showMessage(String message, String phoneNumber) {
        ShowMessageEvent event = new ShowMessageEvent(message, phoneNumber);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showMessage(message, phoneNumber);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * verifyType goes unchanged into InitUiWithVerifyTypeEvent, whose apply calls showVerifyType.
     */
    @Override
    public void showVerifyType(VerifyType verifyType) {
        InitUiWithVerifyTypeEvent event = new InitUiWithVerifyTypeEvent(verifyType);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showVerifyType(verifyType);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * setEnabled is recorded as ShowProgressEvent, whose isEnabled field is passed back to
     * setEnabled on replay.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        ShowProgressEvent event = new ShowProgressEvent(isEnabled);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.setEnabled(isEnabled);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Recorded as the field-less ShowCaptchaEvent; applying it calls hideKeyboard.
     */
    @Override
    public void hideKeyboard() {
        ShowCaptchaEvent event = new ShowCaptchaEvent();
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.hideKeyboard();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The AuthStep is kept as InitDescriptionsBlockEvent.descriptions and replayed through
     * showDialog.
     */
    @Override
    public void showDialog(AuthStep descriptions) {
        InitDescriptionsBlockEvent event = new InitDescriptionsBlockEvent(descriptions);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showDialog(descriptions);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The argument is named isError here and in ShowErrorEvent, yet both the direct call and the
     * replay pass it to setResendEnabled.
     */
    @Override
    public void setResendEnabled(boolean isError) {
        ShowErrorEvent event = new ShowErrorEvent(isError);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.setResendEnabled(isError);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * statusCode and statusMessage are stored together in ShowDescriptionEvent; the int is copied
     * by value, so later changes by the caller cannot reach the stored event.
     */
    @Override
    public void showErrorMessage(int statusCode, String statusMessage) {
        ShowDescriptionEvent event = new ShowDescriptionEvent(statusCode, statusMessage);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showErrorMessage(statusCode, statusMessage);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * The one-argument overload builds ShowSmsOrPushTextEvent rather than ShowMessageEvent, so the
     * two overloads are stored under different command names, showSmsOrPushText and showMessage.
     */
    @Override
    public void showMessage(String message) {
        ShowSmsOrPushTextEvent event = new ShowSmsOrPushTextEvent(message);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showMessage(message);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * showSuccess is recorded as ClearPinViewEvent, and replaying that event calls showSuccess,
     * not any pin-clearing method.
     */
    @Override
    public void showSuccess() {
        // Like hideKeyboard, this has no arguments, so the event only records that the call
        // happened.
        ClearPinViewEvent event = new ClearPinViewEvent();
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.showSuccess();
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * buttonStatus becomes EnableResendButtonEvent.buttonStatus; its apply calls setSubmitEnabled,
     * while setResendEnabled is served by ShowErrorEvent.
     */
    @Override
    public void setSubmitEnabled(boolean buttonStatus) {
        EnableResendButtonEvent event = new EnableResendButtonEvent(buttonStatus);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.setSubmitEnabled(buttonStatus);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * visibility is stored in ShowZhLabelEvent and handed back to setProgressVisible on replay.
     */
    @Override
    public void setProgressVisible(boolean visibility) {
        ShowZhLabelEvent event = new ShowZhLabelEvent(visibility);
        viewCommands.beforeApply(event);
        Set<VerifyView> views = this.views;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : views) {
                view.setProgressVisible(visibility);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Holds both strings of the two-argument showMessage; apply passes them back in the order
     * message, phoneNumber, so swapping the constructor arguments would swap them on replay too.
     */
    public class ShowMessageEvent extends ViewCommand<VerifyView> {

        public final String message;
        public final String phoneNumber;

        ShowMessageEvent(String message, String phoneNumber) {
            // showMessage, clearPinView and showSmsOrPushText pass RemovingListUpdater.class, while every other
            // event here passes AppendListUpdater.class. Keep that split when adding or renaming events.
            super("showMessage", RemovingListUpdater.class);
            this.message = message;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void apply(VerifyView view) {
            view.showMessage(message, phoneNumber);
        }
    }

    /**
     * Holds the AuthStep given to showDialog; the reference is stored as is, not copied.
     */
    public class InitDescriptionsBlockEvent extends ViewCommand<VerifyView> {

        public final AuthStep descriptions;

        InitDescriptionsBlockEvent(AuthStep descriptions) {
            super("initDescriptionsBlock", AppendListUpdater.class);
            this.descriptions = descriptions;
        }

        @Override
        public void apply(VerifyView view) {
            view.showDialog(descriptions);
        }
    }

    /**
     * Holds showErrorMessage's status code and message; apply passes them back in that order, and
     * any int, including zero or a negative code, passes through unchanged.
     */
    public class ShowDescriptionEvent extends ViewCommand<VerifyView> {

        public final int statusCode;
        public final String statusMessage;

        ShowDescriptionEvent(int statusCode, String statusMessage) {
            super("showDescription", AppendListUpdater.class);
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
        }

        @Override
        public void apply(VerifyView view) {
            view.showErrorMessage(statusCode, statusMessage);
        }
    }

    /**
     * Holds showVerifyType's argument for replay.
     */
    public class InitUiWithVerifyTypeEvent extends ViewCommand<VerifyView> {

        public final VerifyType verifyType;

        InitUiWithVerifyTypeEvent(VerifyType verifyType) {
            super("initUiWithVerifyType", AppendListUpdater.class);
            this.verifyType = verifyType;
        }

        @Override
        public void apply(VerifyView view) {
            view.showVerifyType(verifyType);
        }
    }

    /**
     * Holds setProgressVisible's flag under the command name showZhLabel.
     */
    public class ShowZhLabelEvent extends ViewCommand<VerifyView> {

        public final boolean visibility;

        ShowZhLabelEvent(boolean visibility) {
            super("showZhLabel", AppendListUpdater.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(VerifyView view) {
            view.setProgressVisible(visibility);
        }
    }

    /**
     * Field-less event for showSuccess; every instance replays the same call.
     */
    public class ClearPinViewEvent extends ViewCommand<VerifyView> {

        ClearPinViewEvent() {
            super("clearPinView", RemovingListUpdater.class);
        }

        @Override
        public void apply(VerifyView view) {
            view.showSuccess();
        }
    }

    /**
     * The field is named text, but it is passed back as the single argument of showMessage,
     * the same value the dispatcher received as message.
     */
    public class ShowSmsOrPushTextEvent extends ViewCommand<VerifyView> {

        public final String text;

        ShowSmsOrPushTextEvent(String text) {
            super("showSmsOrPushText", RemovingListUpdater.class);
            this.text = text;
        }

        @Override
        public void apply(VerifyView view) {
            view.showMessage(text);
        }
    }

    /**
     * Holds the two strings from showError, either of which may be null since nothing checks them.
     */
    public class FormatPhoneWithCountryCodeEvent extends ViewCommand<VerifyView> {

        public final String errorCode;
        public final String message;

        FormatPhoneWithCountryCodeEvent(String errorCode, String message) {
            super("formatPhoneWithCountryCode", AppendListUpdater.class);
            this.errorCode = errorCode;
            this.message = message;
        }

        @Override
        public void apply(VerifyView view) {
            view.showError(errorCode, message);
        }
    }

    /**
     * Holds setSubmitEnabled's flag.
     */
    public class EnableResendButtonEvent extends ViewCommand<VerifyView> {

        public final boolean buttonStatus;

        EnableResendButtonEvent(boolean buttonStatus) {
            super("enableResendButton", AppendListUpdater.class);
            this.buttonStatus = buttonStatus;
        }

        @Override
        public void apply(VerifyView view) {
            view.setSubmitEnabled(buttonStatus);
        }
    }

    /**
     * The only event here whose payload is a nested generic type; both fields are final, so a
     * stored event always replays the pair and flag it was built with.
     */
    public class ShowTimerMessageEvent extends ViewCommand<VerifyView> {

        /**
         * The nested Pair is kept exactly as given. a(view) passes it back with skipHandleEvent in
         * the original argument order.
         */
        public final Pair<Pair<Integer, Integer>, Integer> timerTime;
        public final boolean skipHandleEvent;

        ShowTimerMessageEvent(Pair<Pair<Integer, Integer>, Integer> timerTime, boolean skipHandleEvent) {
            // The command name showTimerMessage labels this event; apply ignores the name and
            // relies only on the two fields.
            super("showTimerMessage", AppendListUpdater.class);
            this.timerTime = timerTime;
            this.skipHandleEvent = skipHandleEvent;
        }

        @Override
        public void apply(VerifyView view) {
            view.showAttemptsExceeded(timerTime, skipHandleEvent);
        }
    }

    /**
     * Shares the class name and the showCaptcha command name with an event in
     * EmailEventDispatcher, but is a separate nested class typed to VerifyView, whose apply calls
     * hideKeyboard.
     */
    public class ShowCaptchaEvent extends ViewCommand<VerifyView> {

        ShowCaptchaEvent() {
            super("showCaptcha", AppendListUpdater.class);
        }

        @Override
        public void apply(VerifyView view) {
            view.hideKeyboard();
        }
    }

    /**
     * Holds setResendEnabled's flag as isError.
     */
    public class ShowErrorEvent extends ViewCommand<VerifyView> {

        public final boolean isError;

        ShowErrorEvent(boolean isError) {
            super("showError", AppendListUpdater.class);
            this.isError = isError;
        }

        @Override
        public void apply(VerifyView view) {
            view.setResendEnabled(isError);
        }
    }

    /**
     * Holds setLoading's flag for replay.
     */
    public class ShowResendProgressEvent extends ViewCommand<VerifyView> {

        public final boolean isLoading;

        ShowResendProgressEvent(boolean isLoading) {
            super("showResendProgress", AppendListUpdater.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(VerifyView view) {
            view.setLoading(isLoading);
        }
    }

    /**
     * Holds setEnabled's flag; its command name is showProgress.
     */
    public class ShowProgressEvent extends ViewCommand<VerifyView> {

        public final boolean isEnabled;

        ShowProgressEvent(boolean isEnabled) {
            super("showProgress", AppendListUpdater.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(VerifyView view) {
            view.setEnabled(isEnabled);
        }
    }
}
