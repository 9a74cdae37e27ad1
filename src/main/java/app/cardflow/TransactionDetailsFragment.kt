/*
 * A bottom sheet that shows the details of one transaction. create() stores the transaction in the
 * fragment arguments, and a lazy property reads it back on first use. The Koin modules derive a
 * crypto currency from the transaction's currency code and, for income transactions only, also
 * register a ZenteDorUseCase in the fragment scope. On a fresh start the transaction screen is
 * opened as the first step.
 */
package app.cardflow

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.auth.AppRouter
import app.sheet.BottomSheetContainerFragment
import app.ui.LazyProperty
import app.ui.addDefaultSteps
import app.wallet3.ZenteDorUseCase
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Transaction
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.android.ext.android.getKoinScope
import app.di2.FragmentModule

class TransactionDetailsFragment : BottomSheetContainerFragment() {

    // read from the arguments set in create()
    private val transaction: Transaction by LazyProperty { fragment: Fragment ->
        val key = "transaction_key"
        // A missing argument gives null here, and the non-null cast below then throws.
        val value = fragment.arguments?.get(key)
        // A value of another type fails with a message naming the key instead of a bare cast
        // error.
        if (value != null && value !is Transaction) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Transaction
    }
    private val crypto by lazy {
        // A null currency code becomes an empty code rather than failing.
        Currency.Crypto(transaction.currency.orEmpty())
    }

    override fun getKoinModules(): List<Module> {
        return listOf(
            FragmentModule.createModule(this, getKoinScope().get()).apply {
                // Scoped, so each fragment resolves the crypto of its own transaction.
                scope<TransactionDetailsFragment> {
                    scoped {
                        crypto
                    } bind Currency.Crypto::class
                    // ZenteDorUseCase is registered only for income transactions, so resolving it
                    // on any other transaction fails. Reading transaction here requires the
                    // arguments to be set before modules are built.
                    if (transaction.isIncome()) {
                        scoped {
                            // All five constructor arguments are resolved from Koin by type.
                            ZenteDorUseCase(
                                    get(),
                                    get(),
                                    get(),
                                    get(),
                                    get()
                            )
                        }
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored children already exist after recreation, so the step is added only on a fresh
        // start.
        if (childFragmentManager.fragments.isEmpty()) {
            getNavigator().addDefaultSteps(AppRouter.openTransaction(transaction))
        }
    }

    companion object {
        fun create(transaction: Transaction): DialogFragment {
            val fragment = TransactionDetailsFragment()
            // The key must match the one the transaction property reads.
            fragment.arguments = bundleOf(
                "transaction_key" to transaction
            )
            return fragment
        }
    }
}
