package app.kyc;

public class FlowComponentFactory extends p0.k_2 {

    /**
     * Returns a new KycFlowNotifier per call, so notifiers never share view sets.
     */
    @Override
    public r0.a_2<? extends p0.g> a() {
        return new KycFlowNotifier();
    }
}
