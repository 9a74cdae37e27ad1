/*
 * Adds an optional total count and transaction type to the generic ApiResponse; Gson fills them
 * from the "total" and "type" keys.
 */
package com.weldano.models.entity.response.iban

import com.google.gson.annotations.SerializedName

import app.exchange.ApiResponse

open class IbanPage<T>(
    @SerializedName("total")
    private val total: Int? = null,
    @SerializedName("type")
    private val type: IbanTransaction.TransactionType? = null
) : ApiResponse<T>()
