/*
 * Holds a bound card as read from JSON by Gson under the @SerializedName keys, and as a Parcelable
 * for passing between Android components. Most getters return fields as stored, while getFormat,
 * type and displayName fall back to CardFormat.UNKNOWN when the payment system is null. Card
 * writes its Bank with writeParcelable, and Bank writes its Color the same way. So each CREATOR
 * must read in exactly the order its writeToParcel wrote.
 */
package com.weldano.models.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.card.format.CardFormat;
import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/**
 * A bank card the user has bound: its masked number, expiry, payment system and issuing bank.
 */
public class Card implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("created_at")
    private DateTime createdAt;
    @SerializedName("card_number")
    private String number;
    @SerializedName("card_expiration_month")
    private String month;
    @SerializedName("card_expiration_year")
    private String year;
    @SerializedName("payment_system")
    private CardFormat paymentSystem;
    @SerializedName("bank")
    private Bank bank;
    /** The card's place in the user's list. */
    @SerializedName("position")
    private int position;

    public int getPosition() { return position; }

    /**
     * position is neither a constructor argument nor written to the parcel, so a Card made here or
     * read from a parcel has position 0; only JSON parsing sets it.
     */
    public Card(String id, DateTime createdAt, String number, String month, String year, CardFormat paymentSystem, Bank bank) {
        this.id = id;
        this.createdAt = createdAt;
        this.number = number;
        this.month = month;
        this.year = year;
        this.paymentSystem = paymentSystem;
        this.bank = bank;
    }

    public String getId() { return id; }

    public DateTime getCreatedAt() { return createdAt; }

    public String getNumber() { return number; }

    public String getMonth() { return month; }

    public String getYear() { return year; }

    public CardFormat getPaymentSystem() { return paymentSystem; }

    public Bank getBank() { return bank; }

    /** The payment system, UNKNOWN when the server names none. */
    public CardFormat getFormat() { return paymentSystem != null ? paymentSystem : CardFormat.UNKNOWN; }

    /** The card's type is its payment system. */
    public CardFormat type() { return getFormat(); }

    /** When the card was added. */
    public DateTime date() { return createdAt; }

    /**
     * Gives the same text as displayName.
     */
    public String name() { return displayName(); }

    /** The payment system and the last four digits, e.g. "VISA 1234". */
    public String displayName() {
        // Keeps the last four characters: "411111******1234" gives "1234". A three-character
        // number is kept whole, since Math.max stops the start index going below 0, and null gives
        // "".
        String digits = number == null ? "" : number.substring(Math.max(0, number.length() - 4));
        // trim drops the space left over when there are no digits or the format name is empty, so
        // "VISA " becomes "VISA".
        return (getFormat().getFormatName() + " " + digits).trim();
    }

    @Override
    public int describeContents() { return 0; }

    /** A missing date or payment system is written as a -1 / null marker and read back as null. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        // A date exactly 1 ms before the epoch also has millis -1, so it would read back as null.
        parcel.writeLong(createdAt == null ? -1L : createdAt.getMillis());
        parcel.writeString(number);
        parcel.writeString(month);
        parcel.writeString(year);
        // Written by enum constant name so that CREATOR can rebuild it with valueOf. A name that
        // CardFormat lacks throws IllegalArgumentException on read.
        parcel.writeString(paymentSystem == null ? null : paymentSystem.name());
        parcel.writeParcelable(bank, flags);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            // Each read must follow writeToParcel's order: id, millis, number, month, year, format
            // name, bank.
            String id = in.readString();
            long millis = in.readLong();
            String number = in.readString();
            String month = in.readString();
            String year = in.readString();
            String format = in.readString();
            // Bank's class loader is passed so that the Bank class named in the parcel can be
            // loaded on the reading side.
            Bank bank = in.readParcelable(Bank.class.getClassLoader());
            return new Card(id, millis == -1L ? null : new DateTime(millis), number, month, year,
                    format == null ? null : CardFormat.valueOf(format), bank);
        }

        @Override
        public Card[] newArray(int size) { return new Card[size]; }
    };

    public static class Bank implements Parcelable {
        @SerializedName("title")
        private String title;
        @SerializedName("icon")
        private String iconUrl;
        @SerializedName("color")
        private Color color;

        public Bank(String title, String iconUrl, Color color) {
            this.title = title;
            this.iconUrl = iconUrl;
            this.color = color;
        }

        public String getTitle() { return title; }

        public String getIconUrl() { return iconUrl; }

        public Color getColor() { return color; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(title);
            parcel.writeString(iconUrl);
            parcel.writeParcelable(color, flags);
        }

        public static final Creator<Bank> CREATOR = new Creator<Bank>() {
            @Override
            public Bank createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so title and iconUrl are read in the
                // order they were written.
                return new Bank(in.readString(), in.readString(), in.readParcelable(Color.class.getClassLoader()));
            }

            @Override
            public Bank[] newArray(int size) { return new Bank[size]; }
        };
    }

    public static class Color implements Parcelable {
        @SerializedName("background")
        private String background;
        @SerializedName("foreground")
        private String foreground;

        public Color(String background, String foreground) {
            this.background = background;
            this.foreground = foreground;
        }

        public String getBackground() { return background; }

        public String getForeground() { return foreground; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(background);
            parcel.writeString(foreground);
        }

        public static final Creator<Color> CREATOR = new Creator<Color>() {
            @Override
            public Color createFromParcel(Parcel in) { return new Color(in.readString(), in.readString()); }

            @Override
            public Color[] newArray(int size) { return new Color[size]; }
        };
    }
}
