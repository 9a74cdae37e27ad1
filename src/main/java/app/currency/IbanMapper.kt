package app.currency

import app.iban.BuyProcessResponse
import com.weldano.models.entity.response.iban.Address
import com.weldano.models.entity.response.iban.BankAddress
import com.weldano.models.entity.response.iban.Instructions

/**
 * Copies the response's Instructions into the entity Instructions field by field. Address and BankAddress are rebuilt from
 * the nested country, city and addressLine values.
 */
fun BuyProcessResponse.Instructions.toInstructions(): Instructions = Instructions(
        iban = iban,
        fullName = fullName,
        address = Address(
                country = address.country,
                city = address.city,
                addressLine = address.addressLine
        ),
        swift = swift,
        bankName = bankName,
        bankAddress = BankAddress(
                country = bankAddress.country,
                city = bankAddress.city,
                addressLine = bankAddress.addressLine
        )
)
