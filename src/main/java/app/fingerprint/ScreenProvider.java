package app.fingerprint;

import p0.g;
import p0.k_2;

import r0.a_2;

public class ScreenProvider extends k_2 {
    @Override
    public a_2<? extends g> a() {
        // Returns a new dispatcher on every call; nothing is cached here.
        return new FingerprintViewDispatcher();
    }
}
