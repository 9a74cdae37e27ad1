package ui.citizenship

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import com.weldano.models.entity.Country
import moxy.MvpView
import moxy.viewstate.strategy.*

/** CountryChooseView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `CountryChooseView$$State` : CommandViewState<CountryChooseView>(), CountryChooseView {
    override fun showSelectedCountry(country: Country) =
        command("showSelectedCountry", AddToEndSingleStrategy::class) { it.showSelectedCountry(country) }

    override fun matchCountry(list: List<Country>) =
        command("matchCountry", AddToEndSingleStrategy::class) { it.matchCountry(list) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
