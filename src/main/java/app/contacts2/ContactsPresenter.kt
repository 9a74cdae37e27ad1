package app.contacts2

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.base.BasePresenter
import app.contacts.ContactsDataSource
import com.weldano.app.R
import items.ContactItem
import items.EmptyListItem
import kh.Observable2
import logging.Logger2
import io.reactivex.disposables.Disposable

internal class ContactsPresenter(
    private val router: Router,
    private val contactInteractor: ContactsDataSource
) : BasePresenter<ContactsView>() {

    /**
     * One shared callback, so the items rebuilt by toggleSelectAll report to the same handler.
     */
    private val onToggle: (ContactItem) -> Unit = { onContactChange(it) }

    // Replacing the subscription disposes the previous one
    private var disposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    private val contacts = ArrayList<ContactItem>()
    private val selectedNames = ArrayList<String>()

    fun loadContacts() {
        // This runs only once. After a success the subscription stays set, so only an error, which
        // clears it, allows another load.
        if (disposable != null) return

        disposable = contactInteractor.getContacts()
            .flatMapObservable { Observable2.fromIterable(it) }
            .map { ContactItem(it, false, onToggle) }
            .toList()
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({ list ->
                contacts.clear()
                contacts.addAll(list)
                // An empty result shows a single placeholder item instead of an empty list.
                viewState.showContacts(if (contacts.isEmpty()) listOf(EmptyListItem(R.string.contacts_empty_list_text)) else contacts)
            }, {
                disposable = null
                Logger2.d(it)
            })
    }

    fun goBack() {
        router.exit()
    }

    fun filter(query: String) {
        // This is skipped while no contacts are loaded, so the list on screen stays as it is.
        if (contacts.isEmpty()) return

        val filteredList = contacts.filter { it.contact.name.contains(query, ignoreCase = true) }
        viewState.showContacts(filteredList)
    }

    fun toggleSelectAll() {
        if (contacts.isEmpty()) return

        // This inverts each item rather than selecting all. The selection is rebuilt from the
        // items that were unchecked, stored by phone.
        val tempContacts = ArrayList(contacts)
        selectedNames.clear()
        contacts.clear()
        tempContacts.forEach {
            contacts.add(ContactItem(contact = it.contact, isChecked = !it.isChecked, onClick = onToggle))
            if (!it.isChecked) {
                selectedNames.add(it.contact.phone)
            }
        }
        viewState.showContacts(contacts)
        viewState.setSelectedCount(selectedNames.size)
    }

    fun openAddContact() {
        router.navigateTo(AppRouter.openAppSettings())
    }

    fun sendToSelected(btnText: String) {
        router.navigateTo(AppRouter.openPhoneShare(phones = selectedNames, sendMethod = btnText))
    }

    private fun onContactChange(item: ContactItem) {
        if (item.isChecked) {
            selectedNames.add(item.contact.phone)
        } else {
            selectedNames.remove(item.contact.phone)
        }
        viewState.setSelectedCount(selectedNames.size)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Re-sends the count so a reattached view shows the kept selection.
     */
    override fun onAttach() {
        super.onAttach()
        viewState.setSelectedCount(selectedNames.size)
    }
}
