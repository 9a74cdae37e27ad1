package app.kyc3;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import app.exchange.VerificationStatus;
import app.kyc2.KycAccess;

import com.sumsub.sns.core.data.model.SNSException;
import com.sumsub.sns.core.data.model.SNSSDKState;

import java.util.Set;

import com.sumsub.sns.core.data.model.SNSCompletionResult;
import listupdate.AppendListUpdater;
import listupdate.RemovingListUpdater;
import kotlin.Unit;
import com.sumsub.sns.core.data.listener.TokenExpirationHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fans each KycView call out to every listener in views. Each call also builds an event object that
 * goes to viewCommands.beforeApply before dispatch and to viewCommands.afterApply after it.
 */
public class KycFlowNotifier extends app.base.BaseViewState<KycView> implements KycView {
    @Override
    public void onKycCompleted() {
        SumsubCompletedEvent event = new SumsubCompletedEvent();
        // Runs before the listener check, so viewCommands.beforeApply gets the event even when nobody listens.
        viewCommands.beforeApply(event);
        Set<KycView> views = this.views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.onKycCompleted();
        }
        // Reached only after at least one listener was called; with no listeners, viewCommands.afterApply never gets
        // the event.
        viewCommands.afterApply(event);
    }

    @Override
    public void showStatus(VerificationStatus status) {
        StatusChangedEvent event = new StatusChangedEvent(status);
        // Same order as onKycCompleted: viewCommands.beforeApply always, viewCommands.afterApply only after dispatch.
        viewCommands.beforeApply(event);
        Set<KycView> views = this.views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.showStatus(status);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showKycFlow(KycAccess handler, TokenExpirationHandler settings, Function1<? super SNSException, Unit> onError, Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged, Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onVerificationState) {
        // Holds all five arguments so a(listener) can repeat the call unchanged.
        InitKycFlowEvent event = new InitKycFlowEvent(handler, settings, onError, onStateChanged, onVerificationState);
        viewCommands.beforeApply(event);
        Set<KycView> views = this.views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.showKycFlow(handler, settings, onError, onStateChanged, onVerificationState);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void setReadOnly(boolean isVisible) {
        KycBannerEvent event = new KycBannerEvent(isVisible);
        viewCommands.beforeApply(event);
        Set<KycView> views = this.views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.setReadOnly(isVisible);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void renderState(VerificationStatus state) {
        VerificationStateEvent event = new VerificationStateEvent(state);
        viewCommands.beforeApply(event);
        Set<KycView> views = this.views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.renderState(state);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Replays onKycCompleted on one listener; the name string is the tag onSumsubCompleted.
     */
    public class SumsubCompletedEvent extends ViewCommand<KycView> {
        SumsubCompletedEvent() {
            super("onSumsubCompleted", AppendListUpdater.class);
        }

        @Override
        public void apply(KycView listener) {
            listener.onKycCompleted();
        }
    }

    public class StatusChangedEvent extends ViewCommand<KycView> {
        public final VerificationStatus state;

        StatusChangedEvent(VerificationStatus state) {
            // AppendListUpdater appends every instance, and its remove does nothing, so status
            // events are never taken out through it.
            super("onStatusChanged", AppendListUpdater.class);
            this.state = state;
        }

        @Override
        public void apply(KycView listener) {
            listener.showStatus(state);
        }
    }

    public class VerificationStateEvent extends ViewCommand<KycView> {
        public final VerificationStatus state;

        VerificationStateEvent(VerificationStatus state) {
            // Same updater as the status event, but this one calls renderState instead
            // of showStatus.
            super("showVerificationState", AppendListUpdater.class);
            this.state = state;
        }

        @Override
        public void apply(KycView listener) {
            listener.renderState(state);
        }
    }

    public class InitKycFlowEvent extends ViewCommand<KycView> {
        public final KycAccess handler;
        public final TokenExpirationHandler settings;
        public final Function1<? super SNSException, Unit> onError;
        public final Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged;
        public final Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onVerificationState;

        InitKycFlowEvent(KycAccess handler, TokenExpirationHandler settings, Function1<? super SNSException, Unit> onError, Function2<? super SNSSDKState, ? super SNSSDKState, Unit> onStateChanged, Function2<? super SNSCompletionResult, ? super SNSSDKState, Unit> onVerificationState) {
            // Unlike the other events here, this uses RemovingListUpdater, whose remove deletes
            // the first equal entry from the list.
            super("initKycFlow", RemovingListUpdater.class);
            this.handler = handler;
            this.settings = settings;
            this.onError = onError;
            this.onStateChanged = onStateChanged;
            this.onVerificationState = onVerificationState;
        }

        @Override
        public void apply(KycView listener) {
            listener.showKycFlow(handler, settings, onError, onStateChanged, onVerificationState);
        }
    }

    public class KycBannerEvent extends ViewCommand<KycView> {
        public final boolean visible;

        KycBannerEvent(boolean isVisible) {
            super("showKycBanner", AppendListUpdater.class);
            visible = isVisible;
        }

        @Override
        public void apply(KycView listener) {
            listener.setReadOnly(visible);
        }
    }
}
