/*
 * Passes each IbanView call to the attached views and also hands it to viewCommands as an event.
 * The calls are the screen switches, such as showIntro, showReady or showReview, the loading flag,
 * and initKycFlow, which carries a KycAccess, a TokenExpirationHandler and three callbacks. Every
 * method runs the same steps: build the event, call viewCommands.beforeApply, call the method on
 * each view in views, then call afterApply. Events with arguments keep them in public final fields
 * so that apply can repeat the call. Several event class names and tags differ from the method
 * they replay, so read the pairing from each apply rather than from the names.
 */
package app.kyc;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.RemovingListUpdater;

import listupdate.AppendListUpdater;

import com.sumsub.sns.core.data.model.SNSException;
import com.sumsub.sns.core.data.model.SNSSDKState;
import com.sumsub.sns.core.data.model.SNSCompletionResult;
import com.sumsub.sns.core.data.listener.TokenExpirationHandler;

import java.util.Set;

import app.kyc2.KycAccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each IbanView call is handed to every view in views and wrapped in an event. That event's a(v)
 * repeats the same call with the same arguments, so it can be applied to a view again.
 */
public class KycFlowNotifier extends app.base.MessageViewState<IbanView> implements IbanView {

    @Override
    public void showIntro() {
        // ShowCompleteEvent, tagged "showComplete", is the event whose apply replays showIntro.
        ShowCompleteEvent event = new ShowCompleteEvent();
        // viewCommands.beforeApply receives the event even when views is null or empty. viewCommands.afterApply runs only after at least one
        // view has received the call.
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showIntro();
            }
            // afterApply receives the same event object that beforeApply was given.
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showDocumentsUpload() {
        // ShowPoaEvent, tagged "showPOA", replays showDocumentsUpload.
        ShowPoaEvent event = new ShowPoaEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showDocumentsUpload();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showReady() {
        // Kyc2InitialEvent, tagged "kyc2initial", replays showReady.
        Kyc2InitialEvent event = new Kyc2InitialEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showReady();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showWaiting() {
        // KycFinalFailEvent, tagged "kycFinalFail", replays showWaiting.
        KycFinalFailEvent event = new KycFinalFailEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showWaiting();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void initKycFlow(KycAccess context, TokenExpirationHandler options, Function1<? super SNSException, Unit> onError, Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged, Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onMessage) {
        // All five arguments go into the event unchanged, so a replay hands a view the same
        // KycAccess, handler and callback objects as this call.
        InitKycFlowEvent event = new InitKycFlowEvent(context, options, onError, onStateChanged, onMessage);
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                // Every attached view receives the very same handler and callback objects, not a
                // separate set for each view.
                v.initKycFlow(context, options, onError, onStateChanged, onMessage);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showFailed() {
        // Kyc2FailEvent, tagged "kyc2Fail", replays showFailed.
        Kyc2FailEvent event = new Kyc2FailEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showFailed();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showPhoneInput() {
        // ShowRetryEvent, tagged "showRetry", replays showPhoneInput.
        ShowRetryEvent event = new ShowRetryEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showPhoneInput();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showReview() {
        // Kyc2ProgressEvent, tagged "kyc2progress", replays showReview.
        Kyc2ProgressEvent event = new Kyc2ProgressEvent();
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.showReview();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        LoadingEvent event = new LoadingEvent(loading);
        viewCommands.beforeApply(event);
        Set<IbanView> local = views;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : views) {
                v.setLoading(loading);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Holds the five arguments of one initKycFlow call; apply passes them back in the same order
     * they were received.
     */
    public class InitKycFlowEvent extends ViewCommand<IbanView> {
        public final KycAccess context;
        public final TokenExpirationHandler options;
        public final Function1<? super SNSException, Unit> onError;
        public final Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged;
        public final Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onMessage;

        InitKycFlowEvent(KycAccess context, TokenExpirationHandler options, Function1<? super SNSException, Unit> onError, Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged, Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onMessage) {
            // This is the only event in this class built with RemovingListUpdater. Every other event uses
            // AppendListUpdater.
            super("initKycFlow", RemovingListUpdater.class);
            // References are stored with no null checks, so a null callback reaches the view as
            // null on every replay.
            this.context = context;
            this.options = options;
            this.onError = onError;
            this.onStateChanged = onStateChanged;
            this.onMessage = onMessage;
        }

        @Override
        public void apply(IbanView v) {
            v.initKycFlow(context, options, onError, onStateChanged, onMessage);
        }
    }

    /**
     * Tag "isLoading"; the flag passed in is the one apply hands to setLoading, whether true or
     * false.
     */
    public class LoadingEvent extends ViewCommand<IbanView> {
        public final boolean loading;

        LoadingEvent(boolean loading) {
            super("isLoading", AppendListUpdater.class);
            this.loading = loading;
        }

        @Override
        public void apply(IbanView v) {
            v.setLoading(loading);
        }
    }

    /**
     * Carries no fields, so each apply makes the same showIntro call. The other no-argument events
     * below follow this pattern, each with its own tag and method.
     */
    public class ShowCompleteEvent extends ViewCommand<IbanView> {

        ShowCompleteEvent() {
            super("showComplete", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showIntro();
        }
    }

    public class ShowRetryEvent extends ViewCommand<IbanView> {

        ShowRetryEvent() {
            // The tag "showRetry" pairs with showPhoneInput in apply.
            super("showRetry", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showPhoneInput();
        }
    }

    public class ShowPoaEvent extends ViewCommand<IbanView> {

        ShowPoaEvent() {
            super("showPOA", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showDocumentsUpload();
        }
    }

    public class KycFinalFailEvent extends ViewCommand<IbanView> {

        KycFinalFailEvent() {
            // The tag "kycFinalFail" pairs with showWaiting in apply.
            super("kycFinalFail", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showWaiting();
        }
    }

    public class Kyc2FailEvent extends ViewCommand<IbanView> {

        Kyc2FailEvent() {
            super("kyc2Fail", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showFailed();
        }
    }

    public class Kyc2ProgressEvent extends ViewCommand<IbanView> {

        Kyc2ProgressEvent() {
            // The tag "kyc2progress" pairs with showReview in apply.
            super("kyc2progress", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showReview();
        }
    }

    /**
     * Tag "kyc2initial"; apply calls showReady on the view it is given.
     */
    public class Kyc2InitialEvent extends ViewCommand<IbanView> {

        Kyc2InitialEvent() {
            super("kyc2initial", AppendListUpdater.class);
        }

        @Override
        public void apply(IbanView v) {
            v.showReady();
        }
    }
}
