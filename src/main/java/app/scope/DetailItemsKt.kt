/*
 * Turns an account response into an ordered list of title/value rows. The full-name row always
 * comes first. Each optional field then adds a row only when it is non-null, in the fixed order
 * written below. The swift and address rows are the only ones that set isDividerVisible.
 */
package app.scope

import app.currency.AccountsResponse
import app.currency.RequisiteData
import requisites.RequisiteTitles

fun AccountsResponse.buildItems(): List<RequisiteData> {
        val list = mutableListOf<RequisiteData>()

        // Added without a null check: the value is the English first and last names joined by one
        // space.
        list.add(
                RequisiteData(RequisiteTitles.fullName, "%s %s".format(firstNameEn, lastNameEn))
        )

        // The iban, country, state, city and bank-name rows keep the default divider setting.
        iban?.let {
                list.add(RequisiteData(RequisiteTitles.iban, it))
        }

        swift?.let {
                list.add(
                        RequisiteData(
                                title = RequisiteTitles.swift,
                                name = it,
                                isDividerVisible = true
                        )
                )
        }

        beneficiaryCountry?.let {
                list.add(RequisiteData(RequisiteTitles.country, it))
        }

        beneficiaryState?.let {
                list.add(RequisiteData(RequisiteTitles.state, it))
        }

        beneficiaryCity?.let {
                list.add(RequisiteData(RequisiteTitles.city, it))
        }

        beneficiaryAddressLine?.let {
                list.add(
                        RequisiteData(
                                title = RequisiteTitles.address,
                                name = it,
                                isDividerVisible = true
                        )
                )
        }

        beneficiaryBankName?.let {
                list.add(RequisiteData(RequisiteTitles.bankName, it))
        }

        // If every optional field is null, the list holds only the full-name row.
        return list
}
