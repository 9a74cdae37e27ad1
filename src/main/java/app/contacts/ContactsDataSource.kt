/*
 * Reads device contacts through the ContentResolver and turns them into Contact items, one for
 * each usable phone number. getContacts first runs queryAccountContacts, which keeps only rows
 * whose account type is the Google type. It falls back to queryContacts only when that query
 * errors, not when it returns an empty list. Each ContactInfo is then expanded by
 * loadPhoneNumbers, which queries and normalizes that contact's numbers on the loading scheduler.
 * The resulting items are collected into one list delivered on the success scheduler.
 */
package app.contacts

import android.content.ContentResolver
import android.provider.ContactsContract
import app.api2.ResultFactory
import items.Contact
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger2

class ContactsDataSource(
    private val contentResolver: ContentResolver,
    private val schedulers: ResultFactory
) {

    /**
     * Includes RawContacts.ACCOUNT_TYPE so queryAccountContacts can filter each row by account
     * type.
     */
    private val contactsProjection = arrayOf(
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts.HAS_PHONE_NUMBER,
        ContactsContract.RawContacts.ACCOUNT_TYPE
    )
    /**
     * Used by the fallback query, which has no account column and keeps every row.
     */
    private val basicProjection = arrayOf(
        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts.HAS_PHONE_NUMBER
    )
    /**
     * Shared by both contact queries, so rows come back sorted by display name ascending; the
     * later flatMap over phone loads running on another scheduler may not keep that order in the
     * final list.
     */
    private var sortOrder: String = ContactsContract.Contacts.DISPLAY_NAME + " ASC"

    // Google account contacts first; on error all contacts are queried instead
    fun getContacts(): Single<List<Contact>> =
        queryAccountContacts()
            .onErrorResumeNext { _: Throwable -> queryContacts() }
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMap { contactInfo ->
                loadPhoneNumbers(contactInfo.contactId)
                    .map { Contact(contactInfo.contactId, contactInfo.contactName, it) }
            }
            .toList()
            .subscribeOn(schedulers.loading())
            .observeOn(schedulers.success())

    /**
     * Lists every contact from Contacts.CONTENT_URI; a null display name becomes an empty string
     * and a null cursor yields an empty list.
     */
    private fun queryContacts(): Single<List<ContactInfo>> =
        Single.create<List<ContactInfo>> { emitter ->
            contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                basicProjection,
                null,
                null,
                sortOrder,
                null
            )?.run {
                val contacts = mutableListOf<ContactInfo>()
                // moveToFirst returns false on an empty cursor, so the do-while body never runs
                // and an empty list is emitted.
                if (moveToFirst()) {
                    do {
                        contacts.add(
                            ContactInfo(
                                getInt(getColumnIndex(ContactsContract.Contacts._ID)),
                                getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                            )
                        )
                    } while (moveToNext())
                }

                // Closed before onSuccess, so the cursor is released even when no rows were read.
                close()
                emitter.onSuccess(contacts)
            } ?: emitter.onSuccess(emptyList())
        }

    private fun queryAccountContacts(): Single<List<ContactInfo>> =
        Single.create { emitter ->
            contentResolver.query(ContactsContract.Contacts.CONTENT_URI, contactsProjection, null, null, sortOrder, null)
                ?.let { cursor ->
                    val contacts = mutableListOf<ContactInfo>()
                    if (cursor.moveToFirst()) {
                        do {
                            val contactId =
                                cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID))

                            val contactName =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                            val accountType =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
                            Logger2.log("Account id = $contactId, name = $contactName, type = $accountType")

                            // Only rows whose account type equals "com.google" are kept; a null
                            // account type does not match and is dropped, though it is still
                            // logged above.
                            if (accountType == "com.google") {
                                contacts.add(ContactInfo(contactId, contactName))
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                    emitter.onSuccess(contacts)
                } ?: emitter.onSuccess(mutableListOf())
        }

    /**
     * A contact with no usable number takes the Observable.empty() branch instead of carrying an
     * empty list.
     */
    private fun loadPhoneNumbers(contactId: Int): Observable<String> =
        Single.fromCallable { queryPhoneNumbers(contactId) }
            .flatMapObservable { numbers ->
                if (numbers.isEmpty()) {
                    Observable.empty()
                } else {
                    Observable.fromIterable(numbers)
                }
            }
            .subscribeOn(schedulers.loading())

    /**
     * Returns the contact's distinct normalized numbers after filtering by length and dialing
     * characters; the selection inlines the integer contactId into the SQL text.
     */
    private fun queryPhoneNumbers(contactId: Int): MutableList<String> {
        val phones = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = $contactId",
            null,
            null
        )

        // Logs 0 when the query returned a null cursor.
        Logger2.log("Phones count = ${phones?.count ?: 0} for contactId = $contactId ")

        val phoneNumbers = mutableListOf<String>()
        // A null cursor returns the empty list, which loadPhoneNumbers turns into no Contact items
        // for this contact.
        if (phones == null) {
            return phoneNumbers
        } else if (phones.moveToFirst()) {
            do {
                val raw = phones.getString(
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                )

                // Strips dashes, spaces and parentheses, so "(12) 345-678" becomes "12345678";
                // other characters such as a leading plus sign are kept.
                val phone = raw
                    .replace("-", "")
                    .replace(" ", "")
                    .replace("(", "")
                    .replace(")", "")

                // Keeps numbers of at least 8 characters with no star or hash that are not already
                // listed: "12345678" passes at length 8, "1234567" and "*123#" are dropped, and a
                // later entry that normalizes to the same string is skipped.
                if (phone.length >= 8 && !phone.contains("*") && !phone.contains("#") && !phoneNumbers.contains(phone)) {
                    phoneNumbers.add(phone)
                }
            } while (phones.moveToNext())
        }
        // Reached only for a non-null cursor, including one with no rows.
        phones.close()
        return phoneNumbers
    }
}
