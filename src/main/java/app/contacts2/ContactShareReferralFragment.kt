/*
 * Shows the device contacts as a selectable list for sending a share link, once READ_CONTACTS is
 * granted. The fragment is the ContactsView side of a ContactsPresenter. Search text, select-all
 * taps and the share button are forwarded to the presenter, which calls back into setLoading,
 * showContacts and setSelectedCount. Each onResume checks the permission and then loads contacts,
 * explains the need in a dialog, or asks for it. A grant in onRequestPermissionsResult also starts
 * loading. The link travels in the fragment arguments from newInstance to the share button.
 */
package app.contacts2

import app.ui.createAlertDialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import app.ui.applyMarginInsets
import app.ui.argument
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentContactShareReferralBinding
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.GroupieViewHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module

class ContactShareReferralFragment : BaseViewBindingFragment<FragmentContactShareReferralBinding>(FragmentContactShareReferralBinding::inflate), ContactsView {

    companion object {

        private const val KEY_SHARE_LINK = "share_link_key"

        /**
         * Stores the link in the arguments bundle so it is restored with the fragment; shareLink
         * reads it back under the same key.
         */
        fun newInstance(shareLink: String): Fragment {
            return ContactShareReferralFragment().apply {
                arguments = bundleOf(
                    KEY_SHARE_LINK to shareLink
                )
            }
        }
    }

    private val shareLink: String by argument(KEY_SHARE_LINK)

    lateinit var presenter: ContactsPresenter
    private val contactsAdapter = CurrencyAdapter()

    /**
     * Built on first use; contactsAdapter is nested as a group so the items given to showContacts
     * appear in referralList.
     */
    private val selectorAdapter: GroupAdapter<GroupieViewHolder> by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(contactsAdapter)
        }
    }

    /**
     * Held from onCreateOptionsMenu so setSelectedCount can show or hide it; it stays null until
     * the menu is created.
     */
    private var selectAllItem: MenuItem? = null

    /**
     * Registers a factory, so each lookup from the fragment's Koin scope, as in resolvePresenter,
     * builds a new ContactsPresenter.
     */
    override fun getKoinModule() = module {
        factory { ContactsPresenter(get(), get()) }
    }

    /**
     * The progress bar and the list are shown in turn, never together.
     */
    override fun setLoading(loading: Boolean) {
        binding.progressBar.isVisible = loading
        binding.referralList.isVisible = !loading
    }

    override fun showContacts(list: List<ListItem>) {
        contactsAdapter.update(list)
    }

    override fun setSelectedCount(count: Int) {
        // Skips the update when there is no view, since binding is not available then.
        if (view == null) return

        // For example, count 3 hides select-all and shows the button with the plural text for 3;
        // count 0 shows select-all and hides the button.
        val hasItems = count != 0
        selectAllItem?.isVisible = !hasItems
        binding.shareButton.text = resources.getQuantityString(
            com.weldano.app.R.plurals.referral_recommendations_button_text,
            count,
            count
        )
        binding.shareButton.isVisible = hasItems
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.weldano.app.R.menu.menu_contacts, menu)
        selectAllItem = menu.findItem(com.weldano.app.R.id.selectAllAction)?.apply {
            setTitle(com.weldano.app.R.string.referral_select_all_btn)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            com.weldano.app.R.id.selectAllAction -> {
                presenter.toggleSelectAll()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 12301 is the code passed to requestPermissions in onResume; only the first result is
        // read because only READ_CONTACTS is requested.
        if (requestCode == 12301 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.loadContacts()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so contacts load whenever the screen returns with the permission
        // granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                // The dialog cannot be dismissed by back or outside taps; the user must pick a
                // button, and each button hands off to the presenter.
                createAlertDialog(requireContext()) {
                    setTitle(com.weldano.app.R.string.alert_access_contacts_title)
                    setMessage(com.weldano.app.R.string.alert_access_contacts_text)

                    setPositiveButton(com.weldano.app.R.string.alert_open_settings_title) { _, _ ->
                        presenter.openAddContact()
                    }

                    setNegativeButton(com.weldano.app.R.string.common_cancel_btn) { _, _ ->
                        presenter.goBack()
                    }

                    setCancelable(false)
                }.show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    12301
                )
            }
        } else {
            presenter.loadContacts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(
                isHasBackButton = true
            ), binding.toolbarBinding.toolbar
        )
        binding.toolbarBinding.titleText.isVisible = true
        binding.toolbarBinding.titleText.text = getString(com.weldano.app.R.string.referral_friends_title)
        binding.shareButton.setOnClickListener { presenter.sendToSelected(shareLink) }
        binding.contentLayout.applyMarginInsets(applyBottom = true)

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string.
                presenter.filter(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        binding.referralList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = selectorAdapter
        }
    }

    fun resolvePresenter(): ContactsPresenter {
        return getKoinScope().get()
    }
}
