/*
 * Describes the first screen of a top-up or transfer flow as a parcelable value, so the choice can
 * sit in a Bundle or saved state and become a navigation destination later. Each subclass holds
 * the currencies or card it needs, and createDestination passes them to one AppRouter factory to
 * get a Cicerone Screen. Each subclass writes its fields with writeParcelable and reads them back
 * in the same order in its CREATOR, so writes and reads must stay matched. A null entry met while
 * reading fails with a NullPointerException from the !!.
 */
package com.weldano.ui.transaction.topup

import com.github.terrakok.cicerone.Screen

import android.os.Parcel
import android.os.Parcelable
import app.auth.AppRouter
import com.weldano.models.entity.Card
import com.weldano.models.entity.Currency

/**
 * Callers hold a TransactionInitialScreen and call createDestination without knowing the subclass;
 * being sealed, its subclasses are fixed at compile time, so a when over it needs no else branch.
 */
sealed class TransactionInitialScreen : Parcelable {
	abstract fun createDestination(): Screen

	class IbanSelector(private val currency: Currency.Fiat) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openFiatRecipient(currency)
		}

		/**
		 * Zero means the parcel carries no file descriptors; every subclass here returns the same.
		 */
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// writeParcelable stores the class name ahead of the data, which is why
			// createFromParcel needs a class loader to read it back.
			parcel.writeParcelable(currency, flags)
		}

		companion object CREATOR : Parcelable.Creator<IbanSelector> {
			override fun createFromParcel(
				parcel: Parcel
			): IbanSelector {
				// The class loader of this class resolves the Currency.Fiat class named in the
				// parcel; the !! turns a null entry into a NullPointerException rather than a null
				// field.
				return IbanSelector(
					parcel.readParcelable(IbanSelector::class.java.classLoader)!!
				)
			}

			/**
			 * Parcel uses newArray when reading arrays of this type; arrayOfNulls gives slots that
			 * are filled in afterwards.
			 */
			override fun newArray(size: Int): Array<IbanSelector?> {
				return arrayOfNulls(size)
			}
		}
	}

	class Selector(private val currency: Currency.Crypto) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openCryptoTopUp(currency)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(currency, flags)
		}

		companion object CREATOR : Parcelable.Creator<Selector> {
			override fun createFromParcel(
				parcel: Parcel
			): Selector {
				return Selector(
					parcel.readParcelable(Selector::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<Selector?> {
				return arrayOfNulls(size)
			}
		}
	}

	class ValreNor(
		private val fiat: Currency.Fiat,
		private val crypto: Currency.Crypto
	) : TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openFiatCrypto(fiat, crypto)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// fiat is written before crypto, and createFromParcel reads the first value into fiat
			// and the second into crypto, so changing the order on one side only would put each
			// currency in the wrong field.
			parcel.writeParcelable(fiat, flags)
			parcel.writeParcelable(crypto, flags)
		}

		companion object CREATOR : Parcelable.Creator<ValreNor> {
			override fun createFromParcel(
				parcel: Parcel
			): ValreNor {
				// Kotlin evaluates arguments left to right, so the first readParcelable call gets
				// the fiat written first.
				return ValreNor(
					parcel.readParcelable(ValreNor::class.java.classLoader)!!,
					parcel.readParcelable(ValreNor::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<ValreNor?> {
				return arrayOfNulls(size)
			}
		}
	}

	class FromCard(
		private val card: Card,
		private val currency: Currency.Crypto
	) : TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openCardBuy(card, currency)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// Same two-field layout as ValreNor: card first, then the crypto currency, read back
			// in that order.
			parcel.writeParcelable(card, flags)
			parcel.writeParcelable(currency, flags)
		}

		companion object CREATOR : Parcelable.Creator<FromCard> {
			override fun createFromParcel(
				parcel: Parcel
			): FromCard {
				return FromCard(
					parcel.readParcelable(FromCard::class.java.classLoader)!!,
					parcel.readParcelable(FromCard::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FromCard?> {
				return arrayOfNulls(size)
			}
		}
	}

	class FromBankAccountToWallet(private val fiat: Currency.Fiat) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			// Builds the same destination as FromWalletToIban; the two differ only by class, so
			// code that checks the subclass can still tell them apart.
			return AppRouter.openFiatSell(fiat)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(fiat, flags)
		}

		companion object CREATOR : Parcelable.Creator<FromBankAccountToWallet> {
			override fun createFromParcel(
				parcel: Parcel
			): FromBankAccountToWallet {
				return FromBankAccountToWallet(
					parcel.readParcelable(FromBankAccountToWallet::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FromBankAccountToWallet?> {
				return arrayOfNulls(size)
			}
		}
	}

	class FromIbanToWallet(private val currency: Currency.Fiat) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openValreNor(currency)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(currency, flags)
		}

		companion object CREATOR : Parcelable.Creator<FromIbanToWallet> {
			override fun createFromParcel(
				parcel: Parcel
			): FromIbanToWallet {
				return FromIbanToWallet(
					parcel.readParcelable(FromIbanToWallet::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FromIbanToWallet?> {
				return arrayOfNulls(size)
			}
		}
	}

	class FromWalletToIban(private val fiat: Currency.Fiat) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openFiatSell(fiat)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(fiat, flags)
		}

		companion object CREATOR : Parcelable.Creator<FromWalletToIban> {
			override fun createFromParcel(
				parcel: Parcel
			): FromWalletToIban {
				return FromWalletToIban(
					parcel.readParcelable(FromWalletToIban::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FromWalletToIban?> {
				return arrayOfNulls(size)
			}
		}
	}

	class FromWallet(private val currency: Currency.Crypto) :
		TransactionInitialScreen() {
		override fun createDestination(): Screen {
			return AppRouter.openQrFriend(currency)
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeParcelable(currency, flags)
		}

		companion object CREATOR : Parcelable.Creator<FromWallet> {
			override fun createFromParcel(
				parcel: Parcel
			): FromWallet {
				return FromWallet(
					parcel.readParcelable(FromWallet::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FromWallet?> {
				return arrayOfNulls(size)
			}
		}
	}
}
