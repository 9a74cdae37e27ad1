/*
 * Describes a conversion between two endpoint kinds for analytics, giving the pair as a map or a
 * Bundle keyed "source" and "recipient", and makes it Parcelable. Each endpoint is one of the
 * singleton objects of the sealed Type, and its name string is what the map and Bundle carry.
 * Parceling writes source and then recipient through writeParcelable, which hands off to each
 * Type's own writeToParcel. CREATOR reads them back in the same order through the matching Type
 * creators, which return the existing singleton. Because of that, a round-tripped instance equals
 * the original under the field-by-field equals below.
 */
package com.weldano.analytics

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf

/**
 * Holds a fixed pair of endpoints that are non-null and set once, so equality and hashing stay
 * stable for the object's life.
 */
class ConverterTypeAnalytics(
    private val source: Type,
    private val recipient: Type
) : AnalyticsObject() {

    /**
     * Values are the Type name strings, not the objects. For example, source Card and recipient
     * Wallet give {"source"="card", "recipient"="wallet"}.
     */
    fun toMap(): HashMap<String, Any> = hashMapOf(
        "source" to source.name,
        "recipient" to recipient.name
    )

    /**
     * Same keys and values as toMap, for APIs that take a Bundle; keep the two in step when adding
     * a field.
     */
    fun toBundle(): Bundle = bundleOf(
        "source" to source.name,
        "recipient" to recipient.name
    )

    override fun describeContents(): Int = 0

    /**
     * Compares both endpoints; since each Type is a singleton object without its own equals, this
     * comes down to identity checks on the two objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConverterTypeAnalytics) return false

        if (source != other.source) return false
        if (recipient != other.recipient) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combine over the same two fields as equals, so swapping source
     * and recipient generally gives a different hash.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + recipient.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConverterTypeAnalytics(source=$source, recipient=$recipient)"
    }

    /**
     * Order is part of the format: source is written first and createFromParcel takes the first
     * value as source, so changing one side without the other swaps the pair.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(source, flags)
        parcel.writeParcelable(recipient, flags)
    }

    companion object CREATOR : Parcelable.Creator<ConverterTypeAnalytics> {
        /**
         * This class's class loader is passed so the nested Type classes and their creators can be
         * found; the !! makes a null entry throw instead of building an instance with a missing
         * endpoint.
         */
        override fun createFromParcel(parcel: Parcel): ConverterTypeAnalytics {
            return ConverterTypeAnalytics(
                parcel.readParcelable(ConverterTypeAnalytics::class.java.classLoader)!!,
                parcel.readParcelable(ConverterTypeAnalytics::class.java.classLoader)!!
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<ConverterTypeAnalytics?> {
            return arrayOfNulls(size)
        }
    }

    // Each type is a singleton; its parcel holds only a marker int.
    sealed class Type private constructor(val name: String) : Parcelable {
        /**
         * Every object below follows the same pattern: writeToParcel emits the int 1 and its
         * CREATOR reads and discards that int before returning the singleton, so the read must
         * stay paired with the write or later values in the parcel would be read from the wrong
         * position.
         */
        object Wallet : Type("wallet") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Wallet> {
                override fun createFromParcel(parcel: Parcel): Wallet {
                    parcel.readInt()
                    return Wallet
                }
                override fun newArray(size: Int) = arrayOfNulls<Wallet>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object FiatWallet : Type("fiat_wallet") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FiatWallet> {
                override fun createFromParcel(parcel: Parcel): FiatWallet {
                    parcel.readInt()
                    return FiatWallet
                }
                override fun newArray(size: Int) = arrayOfNulls<FiatWallet>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object Card : Type("card") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel): Card {
                    parcel.readInt()
                    return Card
                }
                override fun newArray(size: Int) = arrayOfNulls<Card>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object Buy : Type("buy") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Buy> {
                override fun createFromParcel(parcel: Parcel): Buy {
                    parcel.readInt()
                    return Buy
                }
                override fun newArray(size: Int) = arrayOfNulls<Buy>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object Sell : Type("sell") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sell> {
                override fun createFromParcel(parcel: Parcel): Sell {
                    parcel.readInt()
                    return Sell
                }
                override fun newArray(size: Int) = arrayOfNulls<Sell>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * The object name and the analytics name differ here; what reaches toMap and toBundle is
         * the string "fiat_buy".
         */
        object ValreNor : Type("fiat_buy") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ValreNor> {
                override fun createFromParcel(parcel: Parcel): ValreNor {
                    parcel.readInt()
                    return ValreNor
                }
                override fun newArray(size: Int) = arrayOfNulls<ValreNor>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object FiatSell : Type("fiat_sell") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FiatSell> {
                override fun createFromParcel(parcel: Parcel): FiatSell {
                    parcel.readInt()
                    return FiatSell
                }
                override fun newArray(size: Int) = arrayOfNulls<FiatSell>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object FiatDeposit : Type("fiat_deposit") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FiatDeposit> {
                override fun createFromParcel(parcel: Parcel): FiatDeposit {
                    parcel.readInt()
                    return FiatDeposit
                }
                override fun newArray(size: Int) = arrayOfNulls<FiatDeposit>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object FriendWallet : Type("friend_wallet") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FriendWallet> {
                override fun createFromParcel(parcel: Parcel): FriendWallet {
                    parcel.readInt()
                    return FriendWallet
                }
                override fun newArray(size: Int) = arrayOfNulls<FriendWallet>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object FriendIbanWallet : Type("friend_iban_wallet") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FriendIbanWallet> {
                override fun createFromParcel(parcel: Parcel): FriendIbanWallet {
                    parcel.readInt()
                    return FriendIbanWallet
                }
                override fun newArray(size: Int) = arrayOfNulls<FriendIbanWallet>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * As above, the value reported to analytics is "iban_payout", not the object name.
         */
        object MelbeRex : Type("iban_payout") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MelbeRex> {
                override fun createFromParcel(parcel: Parcel): MelbeRex {
                    parcel.readInt()
                    return MelbeRex
                }
                override fun newArray(size: Int) = arrayOfNulls<MelbeRex>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        object IbanTransfer : Type("iban_transfer") {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IbanTransfer> {
                override fun createFromParcel(parcel: Parcel): IbanTransfer {
                    parcel.readInt()
                    return IbanTransfer
                }
                override fun newArray(size: Int) = arrayOfNulls<IbanTransfer>(size)
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }
    }
}
