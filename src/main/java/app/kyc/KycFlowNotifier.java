package app.kyc;

import com.sumsub.sns.core.data.model.SNSException;
import com.sumsub.sns.core.data.model.SNSSDKState;

import java.util.Set;

import app.kyc2.KycAccess;
import pi.d0_2;
import zi.l_2;
import zi.p_2;

/**
 * Each IbanView call is handed to every view in b and wrapped in an event. That event's a(v)
 * repeats the same call with the same arguments, so it can be applied to a view again.
 */
public class KycFlowNotifier extends r0.a_2<IbanView> implements IbanView {

    @Override
    public void showIntro() {
        ShowCompleteEvent event = new ShowCompleteEvent();
        // a.b receives the event even when b is null or empty. a.a runs only after at least one
        // view has received the call.
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showIntro();
            }
            a.a(event);
        }
    }

    @Override
    public void showDocumentsUpload() {
        ShowPoaEvent event = new ShowPoaEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showDocumentsUpload();
            }
            a.a(event);
        }
    }

    @Override
    public void showReady() {
        Kyc2InitialEvent event = new Kyc2InitialEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showReady();
            }
            a.a(event);
        }
    }

    @Override
    public void showWaiting() {
        KycFinalFailEvent event = new KycFinalFailEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showWaiting();
            }
            a.a(event);
        }
    }

    /**
     * Every argument is passed through unchanged, both to the views and into the event.
     */
    @Override
    public void initKycFlow(KycAccess context, pc.i_2 options, l_2<? super SNSException, d0_2> onError, p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged, p_2<? super qc.l_2, ? super SNSSDKState, d0_2> onMessage) {
        InitKycFlowEvent event = new InitKycFlowEvent(context, options, onError, onStateChanged, onMessage);
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.initKycFlow(context, options, onError, onStateChanged, onMessage);
            }
            a.a(event);
        }
    }

    @Override
    public void showFailed() {
        Kyc2FailEvent event = new Kyc2FailEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showFailed();
            }
            a.a(event);
        }
    }

    @Override
    public void showPhoneInput() {
        ShowRetryEvent event = new ShowRetryEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showPhoneInput();
            }
            a.a(event);
        }
    }

    @Override
    public void showReview() {
        Kyc2ProgressEvent event = new Kyc2ProgressEvent();
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.showReview();
            }
            a.a(event);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        LoadingEvent event = new LoadingEvent(loading);
        a.b(event);
        Set<IbanView> local = b;
        if (local != null && !local.isEmpty()) {
            for (IbanView v : b) {
                v.setLoading(loading);
            }
            a.a(event);
        }
    }

    /**
     * The event keeps references to the context, the options and all three callbacks for as long
     * as it is held.
     */
    public class InitKycFlowEvent extends r0.b_2<IbanView> {
        public final KycAccess context;
        public final pc.i_2 options;
        public final l_2<? super SNSException, d0_2> onError;
        public final p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged;
        public final p_2<? super qc.l_2, ? super SNSSDKState, d0_2> onMessage;

        InitKycFlowEvent(KycAccess context, pc.i_2 options, l_2<? super SNSException, d0_2> onError, p_2<? super SNSSDKState, ? super SNSSDKState, d0_2> onStateChanged, p_2<? super qc.l_2, ? super SNSSDKState, d0_2> onMessage) {
            // This is the only event in this class built with s0.c_2. Every other event uses
            // s0.b_2.
            super("initKycFlow", s0.c_2.class);
            this.context = context;
            this.options = options;
            this.onError = onError;
            this.onStateChanged = onStateChanged;
            this.onMessage = onMessage;
        }

        @Override
        public void a(IbanView v) {
            v.initKycFlow(context, options, onError, onStateChanged, onMessage);
        }
    }

    /**
     * Tagged "isLoading". It stores the flag, so repeating it passes the same true or false.
     */
    public class LoadingEvent extends r0.b_2<IbanView> {
        public final boolean loading;

        LoadingEvent(boolean loading) {
            super("isLoading", s0.b_2.class);
            this.loading = loading;
        }

        @Override
        public void a(IbanView v) {
            v.setLoading(loading);
        }
    }

    /**
     * The tags do not follow the method names. showComplete repeats showIntro.
     */
    public class ShowCompleteEvent extends r0.b_2<IbanView> {

        ShowCompleteEvent() {
            super("showComplete", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showIntro();
        }
    }

    /**
     * Tag showRetry repeats showPhoneInput.
     */
    public class ShowRetryEvent extends r0.b_2<IbanView> {

        ShowRetryEvent() {
            super("showRetry", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showPhoneInput();
        }
    }

    /**
     * Tag showPOA repeats showDocumentsUpload.
     */
    public class ShowPoaEvent extends r0.b_2<IbanView> {

        ShowPoaEvent() {
            super("showPOA", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showDocumentsUpload();
        }
    }

    /**
     * Tag kycFinalFail repeats showWaiting, not showFailed.
     */
    public class KycFinalFailEvent extends r0.b_2<IbanView> {

        KycFinalFailEvent() {
            super("kycFinalFail", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showWaiting();
        }
    }

    /**
     * Tag kyc2Fail repeats showFailed.
     */
    public class Kyc2FailEvent extends r0.b_2<IbanView> {

        Kyc2FailEvent() {
            super("kyc2Fail", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showFailed();
        }
    }

    /**
     * Tag kyc2progress repeats showReview.
     */
    public class Kyc2ProgressEvent extends r0.b_2<IbanView> {

        Kyc2ProgressEvent() {
            super("kyc2progress", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showReview();
        }
    }

    /**
     * Tag kyc2initial repeats showReady.
     */
    public class Kyc2InitialEvent extends r0.b_2<IbanView> {

        Kyc2InitialEvent() {
            super("kyc2initial", s0.b_2.class);
        }

        @Override
        public void a(IbanView v) {
            v.showReady();
        }
    }
}
