package app.kyc3;

import p0.g;
import p0.k_2;
import r0.a_2;

public class KycFlowProvider extends k_2 {
    @Override
    public a_2<? extends g> a() {
        // Each call returns a new KycFlowNotifier.
        return new KycFlowNotifier();
    }
}
