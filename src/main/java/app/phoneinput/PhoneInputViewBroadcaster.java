/*
 * Stands between a presenter and its ExchangeView screens. Every ExchangeView call is wrapped in a
 * ViewCommand, handed to viewCommands, pushed to each attached view, and then passed to
 * afterApply. The kept command lets Moxy replay the call onto a view that attaches later through
 * apply, which calls the same view method with the saved arguments. Each command names a list
 * updater class for viewCommands; all use AppendListUpdater except the showAmount command, which
 * uses RemovingListUpdater.
 */
package app.phoneinput;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import com.weldano.models.entity.Country;

import java.util.Iterator;
import java.util.List;

import listupdate.AppendListUpdater;
import listupdate.RemovingListUpdater;


/**
 * Records each command and forwards it to the attached views.
 */
public class PhoneInputViewBroadcaster extends app.base.MessageViewState<ExchangeView> implements ExchangeView {
    @Override
    public void setProgressVisible(boolean visible) {
        // Recording happens before the attached-view check, so a progress change made with no view
        // attached is still stored for later replay.
        ViewCommand event = new ShowProgressCommand(visible);
        viewCommands.beforeApply(event);
        // views can be null or empty before any view attaches. Then delivery and afterApply are
        // both skipped, and only the recorded command remains.
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.setProgressVisible(visible);
            }

            // afterApply passes the command to viewCommands a second time, only after every
            // attached view has received the call.
            viewCommands.afterApply(event);
        }

    }

    @Override
    public void clearInput() {
        // clearInput is recorded as the command named showCaptcha, and that command's apply calls
        // clearInput again on replay.
        ViewCommand event = new ShowCaptchaCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.clearInput();
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void showError(String message) {
        // The message string is held in the command, so a replayed view receives the same text.
        ViewCommand event = new ShowErrorCommand(message);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.showError(message);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // The flag is stored in the command, so a view attached afterwards gets setButtonEnabled
        // with the value passed here.
        ViewCommand event = new EnableGetCodeButtonCommand(enabled);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.setButtonEnabled(enabled);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void showCountries(List<Country> countries) {
        // The command keeps this same List reference, not a copy, so changes made to that list
        // later show up when the command is replayed.
        ViewCommand event = new MatchCountryCommand(countries);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.showCountries(countries);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void setRefreshing(boolean enabled) {
        // setRefreshing is recorded under the name enablePhoneInput. On replay,
        // EnablePhoneInputCommand calls setRefreshing with the stored flag.
        ViewCommand event = new EnablePhoneInputCommand(enabled);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.setRefreshing(enabled);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void showAmount(String amount) {
        // showAmount is the only call whose command uses RemovingListUpdater, recorded under the
        // name showDialCode.
        ViewCommand event = new ShowDialCodeCommand(amount);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.showAmount(amount);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void showCurrency(String currency) {
        // The currency string travels in ShowCountryCommand's country field and comes back out
        // through showCurrency on replay.
        ViewCommand event = new ShowCountryCommand(currency);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.showCurrency(currency);
            }

            viewCommands.afterApply(event);
        }

    }

    @Override
    public void showRate(String currency, String mask) {
        // Both arguments are kept in order, the first as code and the second as mask, and replay
        // calls showRate(code, mask).
        ViewCommand event = new SetCountryCodeAndMaskCommand(currency, mask);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                ExchangeView view = (ExchangeView) iterator.next();
                view.showRate(currency, mask);
            }

            viewCommands.afterApply(event);
        }

    }

    public class ShowDialCodeCommand extends ViewCommand<ExchangeView> {
        public final String dialCode;

        ShowDialCodeCommand(String dialCode) {
            // The first super argument is the command's tag string and the second is the updater
            // class that viewCommands applies to it.
            super("showDialCode", RemovingListUpdater.class);
            this.dialCode = dialCode;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showAmount(this.dialCode);
        }
    }

    public class ShowCaptchaCommand extends ViewCommand<ExchangeView> {

        ShowCaptchaCommand() {
            super("showCaptcha", AppendListUpdater.class);
        }

        @Override
        public void apply(ExchangeView view) {
            view.clearInput();
        }
    }

    public class MatchCountryCommand extends ViewCommand<ExchangeView> {
        public final List<Country> countries;

        MatchCountryCommand(List<Country> countries) {
            super("matchCountry", AppendListUpdater.class);
            this.countries = countries;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showCountries(this.countries);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ExchangeView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AppendListUpdater.class);
            this.message = message;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showError(this.message);
        }
    }

    /**
     * Stores the visibility flag; replaying showProgress(true) sets the progress visible again on
     * a newly attached view.
     */
    public class ShowProgressCommand extends ViewCommand<ExchangeView> {
        public final boolean visible;

        ShowProgressCommand(boolean visible) {
            super("showProgress", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void apply(ExchangeView view) {
            view.setProgressVisible(this.visible);
        }
    }

    public class ShowCountryCommand extends ViewCommand<ExchangeView> {
        public final String country;

        ShowCountryCommand(String country) {
            super("showCountry", AppendListUpdater.class);
            this.country = country;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showCurrency(this.country);
        }
    }

    public class SetCountryCodeAndMaskCommand extends ViewCommand<ExchangeView> {
        public final String code;
        public final String mask;

        SetCountryCodeAndMaskCommand(String code, String mask) {
            super("setCountryCodeAndMask", AppendListUpdater.class);
            this.code = code;
            this.mask = mask;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showRate(this.code, this.mask);
        }
    }

    /**
     * Named enablePhoneInput, yet its apply calls setRefreshing, so the tag and the view method
     * differ.
     */
    public class EnablePhoneInputCommand extends ViewCommand<ExchangeView> {
        public final boolean enabled;

        EnablePhoneInputCommand(boolean enabled) {
            super("enablePhoneInput", AppendListUpdater.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ExchangeView view) {
            view.setRefreshing(this.enabled);
        }
    }


    /**
     * Tagged enableGetCodeBtn. Its apply feeds the stored flag back to setButtonEnabled.
     */
    public class EnableGetCodeButtonCommand extends ViewCommand<ExchangeView> {
        public final boolean enabled;

        EnableGetCodeButtonCommand(boolean enabled) {
            super("enableGetCodeBtn", AppendListUpdater.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ExchangeView view) {
            view.setButtonEnabled(this.enabled);
        }
    }
}
