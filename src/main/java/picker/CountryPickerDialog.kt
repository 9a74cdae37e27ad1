/*
 * The countries travel in the fragment arguments as a HashMap, so onCreateDialog rebuilds the list
 * from them each time the dialog is recreated.
 */
package picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.country.Country
import com.sumsub.sns.core.data.model.AppConfig

/** Lists the config's countries by name; a tap reports the country and closes the dialog. */
class CountryPickerDialog : DialogFragment() {

    /**
     * Not kept in the arguments, so after recreation it is null until set again, and taps then
     * report nothing.
     */
    private var onCountryPicked: ((Country) -> Unit)? = null

    fun setOnCountryPicked(listener: (Country) -> Unit) {
        onCountryPicked = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument, or one that is not a map, yields an empty map.
        @Suppress("UNCHECKED_CAST")
        val countries = Country.mapOf(arguments?.getSerializable(KEY_COUNTRIES) as? Map<String, String> ?: emptyMap())
        return AlertDialog.Builder(requireContext())
            .setItems(countries.map { it.name }.toTypedArray()) { _, index ->
                onCountryPicked?.invoke(countries[index])
            }
            .create()
    }

    companion object {
        private const val KEY_COUNTRIES = "countries"

        fun newInstance(appConfig: AppConfig): CountryPickerDialog = CountryPickerDialog().apply {
            // Copied into a HashMap so the bundle can store it as Serializable; a null country map
            // is stored as an empty one.
            arguments = bundleOf(KEY_COUNTRIES to HashMap(appConfig.countries.orEmpty()))
        }
    }
}
