/*
 * Shows a success screen with a title, a subtitle and an optional icon, then hands control to a
 * navigation command passed in through its arguments. create packs these values into a Bundle, and
 * the delegated properties read them back. A Koin module feeds the command to SuccessPresenter,
 * which runs it when the screen is tapped or when its timer ends.
 */
package app.errors

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import base.BaseViewBindingFragment
import app.sheet.SheetControl
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import com.weldano.core.databinding.FragmentSuccessBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module

class SuccessFragment :
    BaseViewBindingFragment<FragmentSuccessBinding>(FragmentSuccessBinding::inflate),
    SuccessContract {

    companion object {
        fun create(
            subTitle: String,
            nextCommand: NavigationCommand,
            type: TitleProvider = TitleProvider.DefaultTitle,
            image: Int? = null
        ): Fragment =
            SuccessFragment().apply {
                val args = Bundle()
                // The type and the command go in as Serializable values, which NavigationCommand
                // supports by extending Serializable.
                args.putSerializable(TYPE_KEY, type)
                args.putSerializable(NEXT_COMMAND_KEY, nextCommand)
                args.putString(SUB_TITLE_KEY, subTitle)
                // The image key is written only when an icon is given, so the image property reads
                // it back only when one was passed in.
                image?.let {
                    args.putInt(IMAGE, image)
                }
                arguments = args
            }

        private const val TYPE_KEY = "type_key"
        private const val NEXT_COMMAND_KEY = "next_command_key"
        private const val SUB_TITLE_KEY = "sub_title_key"
        private const val IMAGE = "image"
    }

    private val nextCommand: NavigationCommand by argument(NEXT_COMMAND_KEY)
    private val subTitle: String by argument(SUB_TITLE_KEY, "")
    private val type: TitleProvider by argument(TYPE_KEY)
    private val image: Int? by argument(IMAGE)

    lateinit var presenter: SuccessPresenter

    fun providePresenter(): SuccessPresenter = getKoinScope().get()

    override fun getKoinModule() = module {
        // Returns the command read from this fragment's arguments, so the get() for nextCommand
        // below resolves to it.
        factory<NavigationCommand> {
            nextCommand
        }
        // A factory builds a new presenter on each lookup, with the router taken from the scope
        // and the command taken from the factory above.
        factory {
            SuccessPresenter(
                router = get(),
                nextCommand = get()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()
        (parentFragment as? SheetControl)?.let {
            it.setIconActive(false)
            val backStackFragmentsCount = parentFragment?.childFragmentManager?.backStackEntryCount
                ?: 0
            it.setCloseVisible(backStackFragmentsCount > 0)
        }

        binding.titleText.setText(type.titleRes())
        // A tap anywhere on the screen runs the next command at once, without waiting for the
        // timer.
        binding.root.setOnClickListener { onNavigateBack() }
        binding.subtitleText.text = subTitle
        image?.let(binding.iconImage::setImageResource)
    }

    override fun onNavigateBack() {
        presenter.executeNextCommand()
    }

    /** Moxy looks the presenter binder up by name: SuccessFragment$$PresentersBinder. */
    class `$PresentersBinder` : PresenterModule()
}
