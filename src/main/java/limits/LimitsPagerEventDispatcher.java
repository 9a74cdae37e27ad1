package limits;

import java.util.List;

import com.weldano.models.entity.Currency;

import r0.a_2;

public class LimitsPagerEventDispatcher extends a_2<LimitsPagerView> implements LimitsPagerView {
    @Override
    public void setLoading(boolean loading) {
        SetLoadingEvent event = new SetLoadingEvent(loading);
        // Same order as ChangePhonePresenter: a.b runs before the no-view return, and a.a runs
        // only after delivery.
        a.b(event);
        if (b == null || b.isEmpty())
            return;
        for (LimitsPagerView view : b) {
            view.setLoading(loading);
        }
        a.a(event);
    }

    @Override
    public void showCryptoCurrencies(List<Currency.Crypto> cryptos, boolean selectDefault) {
        ShowCryptoCurrenciesEvent event = new ShowCryptoCurrenciesEvent(cryptos, selectDefault);
        a.b(event);
        if (b == null || b.isEmpty())
            return;
        for (LimitsPagerView view : b) {
            view.showCryptoCurrencies(cryptos, selectDefault);
        }
        a.a(event);
    }

    public class ShowCryptoCurrenciesEvent extends r0.b_2<LimitsPagerView> {
        public final List<Currency.Crypto> cryptos;
        public final boolean selectDefault;

        ShowCryptoCurrenciesEvent(List<Currency.Crypto> cryptos, boolean selectDefault) {
            // This event uses the tag "initPagers" and s0.c_2, unlike the other event here, which
            // uses s0.b_2.
            super("initPagers", s0.c_2.class);
            this.cryptos = cryptos;
            this.selectDefault = selectDefault;
        }

        @Override
        public void a(LimitsPagerView view) {
            view.showCryptoCurrencies(cryptos, selectDefault);
        }
    }
    public class SetLoadingEvent extends r0.b_2<LimitsPagerView> {
        public final boolean loading;

        SetLoadingEvent(boolean loading) {
            // The tag "showProgress" serves setLoading here, and it is the same tag as
            // ChangePhonePresenter's progress event.
            super("showProgress", s0.b_2.class);
            this.loading = loading;
        }

        @Override
        public void a(LimitsPagerView view) {
            view.setLoading(loading);
        }
    }
}
