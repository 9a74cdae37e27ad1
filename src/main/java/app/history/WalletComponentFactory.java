package app.history;

public class WalletComponentFactory extends p0.k_2 {

    /**
     * Returns a new WalletNotifier on every call.
     */
    @Override
    public r0.a_2<? extends p0.g> a() {
        return new WalletNotifier();
    }
}
