// Stand-in for the identity-check SDK's picker form (not served by any registry here): the texts
// its header and button show.
package picker

object FormView {

    sealed class Labels {
        data class Resources(val title: CharSequence, val subtitle: CharSequence, val button: CharSequence) : Labels()
    }
}
