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
import pi.d0_2;
import com.sumsub.sns.core.data.listener.TokenExpirationHandler;
import zi.l_2;
import zi.p_2;

/**
 * Fans each KycView call out to every listener in views. Each call also builds an event object that
 * goes to viewCommands.beforeApply before dispatch and to viewCommands.afterApply after it.
 */
public class KycFlowNotifier extends MvpViewState<KycView> implements KycView {
    @Override
    public void onSumsubCompleted() {
        SumsubCompletedEvent event = new SumsubCompletedEvent();
        // Runs before the listener check, so viewCommands.beforeApply gets the event even when nobody listens.
        viewCommands.beforeApply(event);
        Set<KycView> views = views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.onSumsubCompleted();
        }
        // Reached only after at least one listener was called; with no listeners, viewCommands.afterApply never gets
        // the event.
        viewCommands.afterApply(event);
    }

    @Override
    public void onStatusChanged(VerificationStatus status) {
        StatusChangedEvent event = new StatusChangedEvent(status);
        // Same order as onSumsubCompleted: viewCommands.beforeApply always, viewCommands.afterApply only after dispatch.
        viewCommands.beforeApply(event);
        Set<KycView> views = views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.onStatusChanged(status);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void initKycFlow(KycAccess handler, TokenExpirationHandler settings, l_2<? super SNSException, d0_2> onError, p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged, p_2<? super SNSCompletionResult, ? super SNSSDKState, d0_2> onVerificationState) {
        // Holds all five arguments so a(listener) can repeat the call unchanged.
        InitKycFlowEvent event = new InitKycFlowEvent(handler, settings, onError, onStateChanged, onVerificationState);
        viewCommands.beforeApply(event);
        Set<KycView> views = views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.initKycFlow(handler, settings, onError, onStateChanged, onVerificationState);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showKycBanner(boolean isVisible) {
        KycBannerEvent event = new KycBannerEvent(isVisible);
        viewCommands.beforeApply(event);
        Set<KycView> views = views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.showKycBanner(isVisible);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showVerificationState(VerificationStatus state) {
        VerificationStateEvent event = new VerificationStateEvent(state);
        viewCommands.beforeApply(event);
        Set<KycView> views = views;
        if (views == null || views.isEmpty()) {
            return; // no one is listening, skip dispatching
        }

        for (KycView listener : views) {
            listener.showVerificationState(state);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Replays onSumsubCompleted on one listener; the name string matches the KycView method.
     */
    public class SumsubCompletedEvent extends ViewCommand<KycView> {
        SumsubCompletedEvent() {
            super("onSumsubCompleted", AppendListUpdater.class);
        }

        @Override
        public void apply(KycView listener) {
            listener.onSumsubCompleted();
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
            listener.onStatusChanged(state);
        }
    }

    public class VerificationStateEvent extends ViewCommand<KycView> {
        public final VerificationStatus state;

        VerificationStateEvent(VerificationStatus state) {
            // Same updater as the status event, but this one calls showVerificationState instead
            // of onStatusChanged.
            super("showVerificationState", AppendListUpdater.class);
            this.state = state;
        }

        @Override
        public void apply(KycView listener) {
            listener.showVerificationState(state);
        }
    }

    public class InitKycFlowEvent extends ViewCommand<KycView> {
        public final KycAccess handler;
        public final TokenExpirationHandler settings;
        public final l_2<? super SNSException, d0_2> onError;
        public final p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged;
        public final p_2<? super SNSCompletionResult, ? super SNSSDKState, d0_2> onVerificationState;

        InitKycFlowEvent(KycAccess handler, TokenExpirationHandler settings, l_2<? super SNSException, d0_2> onError, p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged, p_2<? super SNSCompletionResult, ? super SNSSDKState, d0_2> onVerificationState) {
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
            listener.initKycFlow(handler, settings, onError, onStateChanged, onVerificationState);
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
            listener.showKycBanner(visible);
        }
    }
}
