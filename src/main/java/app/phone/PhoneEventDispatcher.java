package app.phone;

import java.util.Set;

import app.exchange.AuthStep;

import com.weldano.models.entity.VerifyType;

import pi.q_2;

import r0.a_2;
import r0.b_2;

/**
 * Each VerifyView method here follows one pattern. It builds an event holding the arguments and
 * hands it to a.b. If b holds any views, it calls each of them directly and then passes the event
 * to a.a.
 */
public class PhoneEventDispatcher extends a_2<VerifyView> implements VerifyView {

    @Override
    public void showTimerMessage(q_2<q_2<Integer, Integer>, Integer> timerTime, boolean skipHandleEvent) {
        ShowTimerMessageEvent event = new ShowTimerMessageEvent(timerTime, skipHandleEvent);
        // a.b(event) runs before the check, so it is reached even with no attached views.
        a.b(event);
        Set<VerifyView> views = b;
        // With b null or empty, no view is called and a.a(event) is skipped. a.a only ever follows
        // a full pass over the views.
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showTimerMessage(timerTime, skipHandleEvent);
            }
            a.a(event);
        }
    }

    @Override
    public void showResendProgress(boolean isLoading) {
        ShowResendProgressEvent event = new ShowResendProgressEvent(isLoading);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showResendProgress(isLoading);
            }
            a.a(event);
        }
    }

    @Override
    public void formatPhoneWithCountryCode(String errorCode, String message) {
        // errorCode and message keep this order in the view call and in the event. Swapping them
        // would hand the message over as the error code.
        FormatPhoneWithCountryCodeEvent event = new FormatPhoneWithCountryCodeEvent(errorCode, message);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.formatPhoneWithCountryCode(errorCode, message);
            }
            a.a(event);
        }
    }

    @Override
    public void showMessage(String message, String phoneNumber) {
        ShowMessageEvent event = new ShowMessageEvent(message, phoneNumber);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showMessage(message, phoneNumber);
            }
            a.a(event);
        }
    }

    @Override
    public void initUiWithVerifyType(VerifyType verifyType) {
        InitUiWithVerifyTypeEvent event = new InitUiWithVerifyTypeEvent(verifyType);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.initUiWithVerifyType(verifyType);
            }
            a.a(event);
        }
    }

    @Override
    public void showProgress(boolean isEnabled) {
        ShowProgressEvent event = new ShowProgressEvent(isEnabled);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showProgress(isEnabled);
            }
            a.a(event);
        }
    }

    @Override
    public void showCaptcha() {
        ShowCaptchaEvent event = new ShowCaptchaEvent();
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showCaptcha();
            }
            a.a(event);
        }
    }

    @Override
    public void initDescriptionsBlock(AuthStep descriptions) {
        InitDescriptionsBlockEvent event = new InitDescriptionsBlockEvent(descriptions);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.initDescriptionsBlock(descriptions);
            }
            a.a(event);
        }
    }

    @Override
    public void showError(boolean isError) {
        ShowErrorEvent event = new ShowErrorEvent(isError);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showError(isError);
            }
            a.a(event);
        }
    }

    @Override
    public void showDescription(int statusCode, String statusMessage) {
        ShowDescriptionEvent event = new ShowDescriptionEvent(statusCode, statusMessage);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showDescription(statusCode, statusMessage);
            }
            a.a(event);
        }
    }

    @Override
    public void showSmsOrPushText(String message) {
        ShowSmsOrPushTextEvent event = new ShowSmsOrPushTextEvent(message);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showSmsOrPushText(message);
            }
            a.a(event);
        }
    }

    @Override
    public void clearPinView() {
        // Like showCaptcha, this has no arguments, so the event only records that the call
        // happened.
        ClearPinViewEvent event = new ClearPinViewEvent();
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.clearPinView();
            }
            a.a(event);
        }
    }

    @Override
    public void enableResendButton(boolean buttonStatus) {
        EnableResendButtonEvent event = new EnableResendButtonEvent(buttonStatus);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.enableResendButton(buttonStatus);
            }
            a.a(event);
        }
    }

    @Override
    public void showZhLabel(boolean visibility) {
        ShowZhLabelEvent event = new ShowZhLabelEvent(visibility);
        a.b(event);
        Set<VerifyView> views = b;
        if (views != null && !views.isEmpty()) {
            for (VerifyView view : b) {
                view.showZhLabel(visibility);
            }
            a.a(event);
        }
    }

    /**
     * Event constructors have no access modifier, so only code in app.phone can create them. Their
     * public final fields can be read anywhere.
     */
    public class ShowMessageEvent extends b_2<VerifyView> {

        public final String message;
        public final String phoneNumber;

        ShowMessageEvent(String message, String phoneNumber) {
            // showMessage, clearPinView and showSmsOrPushText pass s0.c_2.class, while every other
            // event here passes s0.b_2.class. Keep that split when adding or renaming events.
            super("showMessage", s0.c_2.class);
            this.message = message;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void a(VerifyView view) {
            view.showMessage(message, phoneNumber);
        }
    }

    public class InitDescriptionsBlockEvent extends b_2<VerifyView> {

        public final AuthStep descriptions;

        InitDescriptionsBlockEvent(AuthStep descriptions) {
            super("initDescriptionsBlock", s0.b_2.class);
            this.descriptions = descriptions;
        }

        @Override
        public void a(VerifyView view) {
            view.initDescriptionsBlock(descriptions);
        }
    }

    /**
     * statusCode is a primitive int, so a replay always passes a number. statusMessage may still
     * be null if null was passed in.
     */
    public class ShowDescriptionEvent extends b_2<VerifyView> {

        public final int statusCode;
        public final String statusMessage;

        ShowDescriptionEvent(int statusCode, String statusMessage) {
            super("showDescription", s0.b_2.class);
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
        }

        @Override
        public void a(VerifyView view) {
            view.showDescription(statusCode, statusMessage);
        }
    }

    public class InitUiWithVerifyTypeEvent extends b_2<VerifyView> {

        public final VerifyType verifyType;

        InitUiWithVerifyTypeEvent(VerifyType verifyType) {
            super("initUiWithVerifyType", s0.b_2.class);
            this.verifyType = verifyType;
        }

        @Override
        public void a(VerifyView view) {
            view.initUiWithVerifyType(verifyType);
        }
    }

    public class ShowZhLabelEvent extends b_2<VerifyView> {

        public final boolean visibility;

        ShowZhLabelEvent(boolean visibility) {
            super("showZhLabel", s0.b_2.class);
            this.visibility = visibility;
        }

        @Override
        public void a(VerifyView view) {
            view.showZhLabel(visibility);
        }
    }

    public class ClearPinViewEvent extends b_2<VerifyView> {

        ClearPinViewEvent() {
            super("clearPinView", s0.c_2.class);
        }

        @Override
        public void a(VerifyView view) {
            view.clearPinView();
        }
    }

    /**
     * The field is named text, but it is passed back as the single argument of showSmsOrPushText,
     * the same value the dispatcher received as message.
     */
    public class ShowSmsOrPushTextEvent extends b_2<VerifyView> {

        public final String text;

        ShowSmsOrPushTextEvent(String text) {
            super("showSmsOrPushText", s0.c_2.class);
            this.text = text;
        }

        @Override
        public void a(VerifyView view) {
            view.showSmsOrPushText(text);
        }
    }

    public class FormatPhoneWithCountryCodeEvent extends b_2<VerifyView> {

        public final String errorCode;
        public final String message;

        FormatPhoneWithCountryCodeEvent(String errorCode, String message) {
            super("formatPhoneWithCountryCode", s0.b_2.class);
            this.errorCode = errorCode;
            this.message = message;
        }

        @Override
        public void a(VerifyView view) {
            view.formatPhoneWithCountryCode(errorCode, message);
        }
    }

    public class EnableResendButtonEvent extends b_2<VerifyView> {

        public final boolean buttonStatus;

        EnableResendButtonEvent(boolean buttonStatus) {
            super("enableResendButton", s0.b_2.class);
            this.buttonStatus = buttonStatus;
        }

        @Override
        public void a(VerifyView view) {
            view.enableResendButton(buttonStatus);
        }
    }

    public class ShowTimerMessageEvent extends b_2<VerifyView> {

        /**
         * The nested q_2 is kept exactly as given. a(view) passes it back with skipHandleEvent in
         * the original argument order.
         */
        public final q_2<q_2<Integer, Integer>, Integer> timerTime;
        public final boolean skipHandleEvent;

        ShowTimerMessageEvent(q_2<q_2<Integer, Integer>, Integer> timerTime, boolean skipHandleEvent) {
            super("showTimerMessage", s0.b_2.class);
            this.timerTime = timerTime;
            this.skipHandleEvent = skipHandleEvent;
        }

        @Override
        public void a(VerifyView view) {
            view.showTimerMessage(timerTime, skipHandleEvent);
        }
    }

    /**
     * These ShowCaptchaEvent and ShowErrorEvent classes are separate from the ones in
     * EmailEventDispatcher and replay onto VerifyView. This ShowErrorEvent also carries the
     * isError flag.
     */
    public class ShowCaptchaEvent extends b_2<VerifyView> {

        ShowCaptchaEvent() {
            super("showCaptcha", s0.b_2.class);
        }

        @Override
        public void a(VerifyView view) {
            view.showCaptcha();
        }
    }

    public class ShowErrorEvent extends b_2<VerifyView> {

        public final boolean isError;

        ShowErrorEvent(boolean isError) {
            super("showError", s0.b_2.class);
            this.isError = isError;
        }

        @Override
        public void a(VerifyView view) {
            view.showError(isError);
        }
    }

    public class ShowResendProgressEvent extends b_2<VerifyView> {

        public final boolean isLoading;

        ShowResendProgressEvent(boolean isLoading) {
            super("showResendProgress", s0.b_2.class);
            this.isLoading = isLoading;
        }

        @Override
        public void a(VerifyView view) {
            view.showResendProgress(isLoading);
        }
    }

    public class ShowProgressEvent extends b_2<VerifyView> {

        public final boolean isEnabled;

        ShowProgressEvent(boolean isEnabled) {
            super("showProgress", s0.b_2.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void a(VerifyView view) {
            view.showProgress(isEnabled);
        }
    }
}
