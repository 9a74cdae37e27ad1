/*
 * Moxy view state for LimitsPagerView. setLoading and showCryptoCurrencies each build a
 * ViewCommand, hand it to viewCommands and forward the call to every attached view. The command's
 * apply() repeats that call for replay. The two commands carry different tags and different
 * strategy classes, so each is kept under its own rule.
 */
package limits;

import app.limits.LimitsPagerView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.RemovingListUpdater;

import listupdate.AppendListUpdater;

import java.util.List;

import com.weldano.models.entity.Currency;


public class LimitsPagerEventDispatcher extends app.base.BaseViewState<LimitsPagerView> implements LimitsPagerView {
    @Override
    public void setLoading(boolean loading) {
        SetLoadingEvent event = new SetLoadingEvent(loading);
        // Same order as ChangePhonePresenter: viewCommands.beforeApply runs before the no-view return, and viewCommands.afterApply runs
        // only after delivery.
        viewCommands.beforeApply(event);
        if (views == null || views.isEmpty())
            return;
        for (LimitsPagerView view : views) {
            view.setLoading(loading);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showCryptoCurrencies(List<Currency.Crypto> cryptos, boolean selectDefault) {
        // selectDefault travels into the command with the crypto list, so a replay passes the same
        // pair.
        ShowCryptoCurrenciesEvent event = new ShowCryptoCurrenciesEvent(cryptos, selectDefault);
        viewCommands.beforeApply(event);
        if (views == null || views.isEmpty())
            return;
        for (LimitsPagerView view : views) {
            view.showCryptoCurrencies(cryptos, selectDefault);
        }
        viewCommands.afterApply(event);
    }

    public class ShowCryptoCurrenciesEvent extends ViewCommand<LimitsPagerView> {
        public final List<Currency.Crypto> cryptos;
        public final boolean selectDefault;

        ShowCryptoCurrenciesEvent(List<Currency.Crypto> cryptos, boolean selectDefault) {
            // This event uses the tag "initPagers" and RemovingListUpdater, unlike the other event here, which
            // uses AppendListUpdater.
            super("initPagers", RemovingListUpdater.class);
            this.cryptos = cryptos;
            this.selectDefault = selectDefault;
        }

        @Override
        public void apply(LimitsPagerView view) {
            view.showCryptoCurrencies(cryptos, selectDefault);
        }
    }
    /**
     * The tag is showProgress while the view method is setLoading; the tag is only a string key,
     * so renaming the method leaves it unchanged.
     */
    public class SetLoadingEvent extends ViewCommand<LimitsPagerView> {
        public final boolean loading;

        SetLoadingEvent(boolean loading) {
            super("showProgress", AppendListUpdater.class);
            this.loading = loading;
        }

        @Override
        public void apply(LimitsPagerView view) {
            view.setLoading(loading);
        }
    }
}
