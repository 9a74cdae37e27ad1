/*
 * Records each SignInView call as a command and forwards it to attached views. Every method here
 * uses AddToEndSingleStrategy, so only the latest call of each method name is kept and replayed to
 * a view that attaches later.
 */
package app.signin

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import com.weldano.models.entity.Country
import moxy.MvpView
import moxy.viewstate.strategy.*

/** SignInView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `SignInView$$State` : CommandViewState<SignInView>(), SignInView {
    override fun setProgressVisible(visible: Boolean) =
        command("setProgressVisible", AddToEndSingleStrategy::class) { it.setProgressVisible(visible) }

    override fun showCountryPicker() =
        command("showCountryPicker", AddToEndSingleStrategy::class) { it.showCountryPicker() }

    override fun setEmailError(error: String?) =
        command("setEmailError", AddToEndSingleStrategy::class) { it.setEmailError(error) }

    override fun setNextEnabled(enabled: Boolean) =
        command("setNextEnabled", AddToEndSingleStrategy::class) { it.setNextEnabled(enabled) }

    override fun detectCountry(countries: List<Country>) =
        command("detectCountry", AddToEndSingleStrategy::class) { it.detectCountry(countries) }

    // The last message is kept like the other calls, so a view that reattaches, such as after a
    // screen rotation, shows it again until another showMessage call replaces it.
    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
